/*
 * Detects repeated clicks from one static timestamp that every caller shares.
 */
package com.velsabex.mcrmtemp.utils;

public class DoubleClickUtils {

	private static long lastClickTime = 0;

	/** 500毫秒内的第二次点击视为连击 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long interval = time - lastClickTime;
		// The timestamp is updated on every call, so clicks at 0, 400 and 800 ms give false, true,
		// true.
		lastClickTime = time;
		return interval >= 0 && interval < 500;
	}
}
