// Stand-in for the Baidu push SDK's PushManager (a push service). startWork "binds" at once: it
// sends the app an explicit broadcast (action com.baidu.android.pushservice.action.RECEIVE, to the
// context's package) with method "method_bind", error_msg 0 and a user id and channel id computed
// from the api key and the package name, as the SDK reports a bind to the app's push receiver.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PushManager {

	public static void startWork(Context context, int loginType, String apiKey) {
		String pkg = context.getPackageName();
		Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE);
		intent.setPackage(pkg);
		intent.putExtra("method", PushMessageReceiver.METHOD_BIND);
		intent.putExtra("error_msg", 0);
		intent.putExtra("app_id", number(apiKey));
		intent.putExtra("user_id", number(apiKey + "/" + pkg + "/user"));
		intent.putExtra("channel_id", number(apiKey + "/" + pkg + "/channel"));
		context.sendBroadcast(intent);
	}

	/** A stable decimal id made from the text. */
	private static String number(String text) {
		UUID uuid = UUID.nameUUIDFromBytes(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
		return String.valueOf(uuid.getMostSignificantBits() & Long.MAX_VALUE);
	}
}
