// Stand-in for the Baidu push SDK's PushMessageReceiver: the base of an app's push receiver. It
// turns the push service's broadcasts into calls: action ...RECEIVE with method "method_bind"
// becomes onBind (error_msg, app_id, user_id, channel_id, request_id extras), action ...MESSAGE
// becomes onMessage (message_string and custom_content_string extras).
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
	static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
	static final String METHOD_BIND = "method_bind";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION_RECEIVE.equals(intent.getAction())) {
			if (METHOD_BIND.equals(intent.getStringExtra("method"))) {
				onBind(context, intent.getIntExtra("error_msg", 0), intent.getStringExtra("app_id"),
						intent.getStringExtra("user_id"), intent.getStringExtra("channel_id"),
						intent.getStringExtra("request_id"));
			}
		} else if (ACTION_MESSAGE.equals(intent.getAction())) {
			onMessage(context, intent.getStringExtra("message_string"),
					intent.getStringExtra("custom_content_string"));
		}
	}

	public abstract void onBind(Context context, int errorCode, String appid, String userId,
			String channelId, String requestId);

	public abstract void onMessage(Context context, String message, String customContentString);
}
