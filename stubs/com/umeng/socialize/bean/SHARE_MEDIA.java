// Stand-in for the Umeng social share SDK's SHARE_MEDIA: the platform a share goes to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	SINA
}
