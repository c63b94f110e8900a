// Stand-in for the Umeng social share SDK's SocializeConfig: a share service's settings, here only
// the lookup of single-sign-on handlers by request code. The app registers none, so there is none
// to give.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
