/*
 * Turns push broadcasts into status-bar notifications. onReceive reads the JSON message from the
 * intent extra and copies customContent into a Customcontent holder. For key values "1", "3" and
 * "4" it asks getNotification for a notification. getNotification picks the activity to open from
 * the stored user type and the key. It returns null when there is nothing to open, and then
 * nothing is posted. Other keys and unparsable JSON also post nothing.
 */
package com.velsabex.mcrmtemp.broadcastreceiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.NotificationCompat;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.activity.LoginActivity;
import com.velsabex.mcrmtemp.activity.MyMessageActivity;
import com.velsabex.mcrmtemp.activity.WarnHistoryActivity;
import com.velsabex.mcrmtemp.activity.ZMcrmActivity;
import com.velsabex.mcrmtemp.sdk.controller.DBController;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CarListResModel;
import com.velsabex.mcrmtemp.sdk.db.AppConstant;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends BroadcastReceiver {

	/**
	 * Every notification uses this one id, so a new message replaces the previous one in the
	 * status bar instead of stacking.
	 */
	public static final int NOTIF_ID_MSG	=	1001;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			String message	=	intent.getStringExtra(AppConstant.BAIDUPUSH_EXTRA_MSG);
			try{
				JSONObject jObject	=	new JSONObject(message);
				// Missing fields yield an empty string rather than an exception. A message without
				// a key therefore matches none of the accepted values and is ignored.
				String key	=	jObject.optString("key");
				String title	=	jObject.optString("title");
				String description	=	jObject.optString("description");
				JSONObject jsCustomcontent	=	jObject.optJSONObject("customContent");
				Customcontent mCustomcontent	=	null;
				if(jsCustomcontent != null){
					mCustomcontent	=	new Customcontent();
					mCustomcontent.type	=	jsCustomcontent.optString("type");
					mCustomcontent.cnum	=	jsCustomcontent.optString("cnum");
				}
				if("3".equals(key) || "1".equals(key) || "4".equals(key)){
					NotificationManager mgr	=	(NotificationManager) context.getSystemService(
							Context.NOTIFICATION_SERVICE);
					Notification noti	=	getNotification(context,key,title,description,mCustomcontent);
					if (mgr != null && noti != null) 
						mgr.notify(NOTIF_ID_MSG, noti);
				}
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
	}
	/**
	 * 构造Notification
	 * @param context
	 * @param title
	 * @param content
	 * @return
	 */
	private Notification getNotification(Context context,String msgType,String title,String content,Customcontent customContent){
		Intent nextIntent	=	null;
		int userType = SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE);
		// A stored user type of 0 sends every message type to the login screen, before the key is
		// looked at.
		if(userType == 0){
			nextIntent	=	new Intent(context,LoginActivity.class);
		}else if("3".equals(msgType)){
			// If the main activity is running, the message list opens directly. Otherwise the app
			// restarts from the main activity, and CLEAR_TOP removes any activities above an
			// existing instance of it.
			if(ZMcrmActivity.sIsAlive){//取得ZMcrmActivity是否存在
				nextIntent	=	new Intent(context,MyMessageActivity.class);
			}else{
				nextIntent	=	new Intent(context,ZMcrmActivity.class);
				nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
		}else if("1".equals(msgType)){
			//如果车列表中没有这辆车就不跳转
			if(customContent == null)
				return null;
			String cnum	=	customContent.cnum;
			DBController db	=	new DBController();
			List<CarListResModel> mCars	=	db.getCarListFromDB();
			if(mCars == null)
				return null;
			// Entries with a null or empty number are skipped. A match sets the intent to the
			// warning history, with the number as the "cnum" extra; for example, cnum "A123"
			// matching the second car opens that car's history.
			for(int i=0;i<mCars.size();i++){
				CarListResModel car	=	mCars.get(i);
				if(car.getCnum()==null || "".equals(car.getCnum()))
					continue;
				if(car.getCnum().equals(cnum)){
					nextIntent	=	new Intent(context,WarnHistoryActivity.class);
					nextIntent.putExtra("cnum", cnum);
				}
			}
			if(nextIntent == null)
				return null;
		}else if("4".equals(msgType)){
			// Key "4" gets an intent that names no component.
			nextIntent	=	new Intent();
		}
		if (nextIntent != null) {
			// addFlags keeps earlier flags, such as the CLEAR_TOP set for
			// ZMcrmActivity.
			nextIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}
		// With request code 0 and FLAG_UPDATE_CURRENT, a later notification that targets the same
		// activity reuses the existing PendingIntent and replaces its extras, for example with the
		// cnum of the newest warning.
		PendingIntent pending = PendingIntent.getActivity(context, 0,
				nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification	=	new Notification(R.drawable.icon_57, "您有一条新消息", System.currentTimeMillis());
		notification.defaults = Notification.DEFAULT_ALL;
		// FLAG_AUTO_CANCEL removes the notification once it is tapped.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.setLatestEventInfo(context, title, content, pending);
		return notification;
	}
	public class Customcontent{
		public String type;
		public String cnum;
	}

	@Deprecated
	public Notification getNotification2(Context context,String title,String content){
		long when	=	System.currentTimeMillis();
		
		String tickerText	=	"您有一条新消息";
		
		Intent nextIntent	=	new Intent(context,MyMessageActivity.class);
		PendingIntent intent	=	PendingIntent.getActivity(context, 0, nextIntent, 
				PendingIntent.FLAG_UPDATE_CURRENT);
		
		Resources r = context.getResources();
		BitmapDrawable bmpDrawable = (BitmapDrawable) r.getDrawable(R.drawable.ic_launcher);
		Bitmap largeIcon = bmpDrawable.getBitmap(); //Bitmap对应位图
		
		@SuppressWarnings("deprecation")
		Notification notication	=	new NotificationCompat.Builder(context)
						.setContentTitle(title)
						.setContentText(content)
						.setTicker(tickerText)
						.setSmallIcon(R.drawable.ic_launcher_small)
						.setDefaults(Notification.DEFAULT_ALL)
						.setLargeIcon(largeIcon)
						.setWhen(when)
						.setContentIntent(intent)
						.setAutoCancel(true)
						.build();
				
		return notication;
	}

}
