// Stand-in for the WeChat SDK's WXAPIFactory: makes the handle to the WeChat client. There is no
// client here: registerApp and sendReq accept and report success; getWXAppSupportAPI gives the
// client's API level from the integer system property wx.support.api (default 0x21020001).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public boolean sendReq(SendMessageToWX.Req req) {
				return true;
			}

			@Override
			public int getWXAppSupportAPI() {
				return Integer.getInteger("wx.support.api", 0x21020001);
			}
		};
	}
}
