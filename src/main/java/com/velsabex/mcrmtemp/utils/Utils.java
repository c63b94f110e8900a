/*
 * Reads a string meta-data value from the app's own manifest and checks whether a push channel id
 * has been saved in shared preferences.
 */
package com.velsabex.mcrmtemp.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;

public class Utils {

	/** 读取AndroidManifest中application的meta-data */
	public static String getMetaValue(Context context, String metaKey) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = ai.metaData;
			// Returns null when the application has no meta-data or the key is absent;
			// Bundle.getString also returns null for a value that is not a String.
			return metaData == null ? null : metaData.getString(metaKey);
		} catch (PackageManager.NameNotFoundException e) {
			// The lookup uses the app's own package name, so this branch is not expected to run;
			// it returns null.
			return null;
		}
	}

	/** 百度推送是否已绑定(已保存channel id) */
	public static boolean hasBind(Context context) {
		// Bound means the stored channel id is neither null nor empty.
		return !StringUtil.isNullOrEmpty(SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.BaiduPush_ChannelId));
	}
}
