/*
 * Shows one custom-layout message notification with sound, auto-cancel and a green light, which
 * opens RomoteControlActivity when tapped. addNotification builds it on a new thread. Every
 * message uses the same id 333, so a new one replaces the previous one, and cancelNotification
 * removes it whatever its argument is.
 */
package com.velsabex.mcrmtemp.activity.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.activity.RomoteControlActivity;
import com.velsabex.mcrmtemp.application.MyApplication;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class MsgNotification{

	private static final int MSG_NOTIFICATION_ID = 333;
	/**
	 * Read from MyApplication when the class loads, so MyApplication.mAppContext must be set
	 * before this class is first used.
	 */
	private static Context context = MyApplication.mAppContext;

	public static void addNotification(final String msgBody, final String userName, final String according) {
		new Thread() {
			@Override
			public void run() {
				synchronized (this) {
					addNotificationRun(msgBody, userName, according);
				}
			}
		}.start();
	}
	
	/**
	 * Last body and user name passed in, overwritten on each call.
	 */
	private static String msgBody = "";
	private static String userName = "";
	
	public static void addNotificationRun(final String msgBody, final String userName, String according) {
		MsgNotification.msgBody = msgBody;
		MsgNotification.userName = userName;

		Intent notifyIntent = new Intent(context, RomoteControlActivity.class);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent and updates it on
		// each call.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification();
		RemoteViews contentView = new RemoteViews(context.getPackageName(),
				R.layout.custom_notification);
		contentView.setImageViewResource(R.id.image, R.drawable.icon_57);
		contentView.setTextViewText(R.id.text3, getSystemDate());
		contentView.setTextViewText(R.id.text, msgBody);
		// A null or empty according hides the second text line instead of leaving a blank row.
		if (TextUtils.isEmpty(according)) {
			contentView.setViewVisibility(R.id.text2, View.GONE);
		} else {
			contentView.setTextViewText(R.id.text2, according);
		}
		notification.contentView = contentView;
		
		notification.icon = R.drawable.icon_57;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_SOUND;
		
		notification.ledARGB = Color.GREEN;
		// The light is on for 1 s and off for 5 s; it takes effect only with FLAG_SHOW_LIGHTS.
		notification.ledOnMS = 1000;//闪光时间，毫秒
		notification.ledOffMS = 5000;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		
		 //打开呼吸灯，如果设备支持的话
		
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notification.contentIntent = pendingIntent;
		manager.notify(MSG_NOTIFICATION_ID, notification);
	}

	public static void cancelNotification(long uuidOrGroupId) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(MSG_NOTIFICATION_ID);
	}

	/**
	 * Current time as 24-hour hours and minutes in the default time zone, for example 14:05.
	 */
	protected static String getSystemDate() {
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		Date curDate = new Date(System.currentTimeMillis());
		return formatter.format(curDate);
	}

}
