/*
 * Push receiver: a successful bind saves the push user id and channel id through
 * SharedPreferencesHelper. Each incoming message is rebroadcast as ACTION_PUSH_MESSAGE, with the
 * message text as an extra, to this app's package only.
 */
package com.velsabex.mcrmtemp.broadcastreceiver;

import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.velsabex.mcrmtemp.sdk.db.AppConstant;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.velsabex.mcrmtemp.utils.CustomLog;

/**
 * 推送消息接收: keeps the bind result (sent with uploaduserinfo.do) and hands each message's JSON
 * on to MessageReceiver, which builds the notification.
 */
public class PushMessageReceiverImpl extends PushMessageReceiver {

	private static final String TAG = "PushMessageReceiverImpl";

	/**
	 * The action MessageReceiver is registered for in the manifest.
	 */
	public static final String ACTION_PUSH_MESSAGE = "com.velsabex.mcrmtemp.action.PUSH_MESSAGE";

	@Override
	public void onBind(Context context, int errorCode, String appid, String userId, String channelId,
			String requestId) {
		CustomLog.i(TAG, "onBind errorCode=" + errorCode + " userId=" + userId + " channelId=" + channelId);
		// 绑定成功
		if (errorCode == 0) {
			SharedPreferencesHelper.getInstance().setStringValue(ConfigValueTag.BaiduPush_UserId, userId);
			SharedPreferencesHelper.getInstance().setStringValue(ConfigValueTag.BaiduPush_ChannelId, channelId);
		}
	}

	@Override
	public void onMessage(Context context, String message, String customContentString) {
		CustomLog.i(TAG, "onMessage message=" + message);
		Intent intent = new Intent(ACTION_PUSH_MESSAGE);
		// setPackage limits delivery to receivers in this app; customContentString is not
		// forwarded.
		intent.setPackage(context.getPackageName());
		// The raw message string goes under AppConstant.BAIDUPUSH_EXTRA_MSG, which the receiving
		// side must read with the same key.
		intent.putExtra(AppConstant.BAIDUPUSH_EXTRA_MSG, message);
		context.sendBroadcast(intent);
	}
}
