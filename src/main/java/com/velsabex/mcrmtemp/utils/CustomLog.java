/*
 * Sends info, warning and error messages to android.util.Log in debug builds and drops them in
 * release builds.
 */
package com.velsabex.mcrmtemp.utils;

import android.util.Log;

import com.velsabex.mcrmtemp.BuildConfig;

public class CustomLog {

	public static void i(String tag, String msg) {
		// String.valueOf logs a null msg as the text "null".
		if (BuildConfig.DEBUG) Log.i(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		if (BuildConfig.DEBUG) Log.w(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		if (BuildConfig.DEBUG) Log.e(tag, String.valueOf(msg));
	}
}
