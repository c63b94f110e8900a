/*
 * Wraps common activity launches: an explicit class with optional flags, a Serializable or Bundle
 * extra, and a direct phone call. Overloads taking isFinish also finish the calling screen after
 * starting the new one.
 */
package com.velsabex.mcrmtemp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.Serializable;

/**
 * 系统Intent 封装工具类
 * 
 * */
public class IntentUtils {
	public static final String TAG = "IntentUtils";

	public static void intentActivity(Context context, Class<?> cls) {
		Intent intent = new Intent();
		intent.setClass(context, cls);
		context.startActivity(intent);
	}

	/**
	 * 按指定flags跳转页面，可选择结束当前页面
	 * 
	 * */
	public static void intentActivity(Context context, Class<?> cls, int flags, boolean isFinish) {
		Intent intent = new Intent();
		intent.setClass(context, cls);
		// setFlags replaces any flags rather than adding to them.
		intent.setFlags(flags);
		context.startActivity(intent);
		// Context must be an Activity when isFinish is true, or the cast throws
		// ClassCastException.
		if (isFinish) {
			((Activity) context).finish();
		}
	}

	public static void intentActivity(Context context, Class<?> cls, String key, Serializable obj, int flags,
			boolean isFinish) {
		Intent intent = new Intent();
		intent.putExtra(key, obj);
		intent.setClass(context, cls);
		intent.setFlags(flags);
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}
	
	/**
	 * 用户参数是bundle
	 * @param context
	 * @param cls
	 * @param key
	 * @param obj
	 */
	public static void intentActivity(Context context, Class<?> cls, String key,Bundle obj) {
		Intent intent = new Intent();
		// The Bundle is stored as one nested extra under key, not merged into the intent's extras.
		intent.putExtra(key, obj);
		intent.setClass(context, cls);
		context.startActivity(intent);
	}
	
	/**
	 * 用户参数是bundle
	 * @param context
	 * @param cls
	 * @param key
	 * @param obj
	 * @param flags
	 * @param isFinish
	 */
	public static void intentActivity(Context context, Class<?> cls, String key,Bundle obj,
			int flags, boolean isFinish) {
		Intent intent = new Intent();
		intent.putExtra(key, obj);
		intent.setClass(context, cls);
		intent.setFlags(flags);
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}
	
	/**
	 * @param context
	 * @param tel
	 */
	public static void intentCallActivity(Context context,String tel){
		// ACTION_CALL places the call without the dialer confirming it, which requires the
		// CALL_PHONE permission. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
		Intent i=new Intent(Intent.ACTION_CALL);
		i.setData(Uri.fromParts("tel", tel, null));
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}
}
