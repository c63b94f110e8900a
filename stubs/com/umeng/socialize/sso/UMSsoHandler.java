// Stand-in for the Umeng social share SDK's UMSsoHandler: a platform's single-sign-on handler,
// which takes the sign-on activity's result.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

	public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
