/*
 * Converts between H:M[:S] strings and a count of seconds.
 */
package com.velsabex.mcrmtemp.utils;

public class DateTimeUtils {

	public static final String TAG = "TimeUtils";

	public static int changeTime(String time) {
		int x = 0;
		// Splitting with -1 keeps empty fields, so ":30" counts as 1800 seconds and "01:02:03"
		// gives 3723; input without a colon throws ArrayIndexOutOfBoundsException.
		if (!"".equals(time.split(":", -1)[0]))
			x = Integer.parseInt(time.split(":", -1)[0]) * 60 * 60;
		int y = 0;
		if (!"".equals(time.split(":", -1)[1]))
			y = Integer.parseInt(time.split(":", -1)[1]) * 60;

		int z = 0;
		if (time.split(":").length == 3) {

			if (!"".equals(time.split(":")[2]))
				z = Integer.parseInt(time.split(":")[2]);

		}
		return x + y + z;
	}

	public static String changeTimeBack(int count) {
		int h = count / 3600;
		int m = (count - h * 3600) / 60;
		// For 3723, h=1, m=2 and s=3, printed as 01:02:03; hours above 99 print in full.
		int s = count % 60;
		return changeToString(h) + ":" + changeToString(m) + ":"
				+ changeToString(s);
	}

	public static String changeToString(int num) {
		return num > 9 ? String.valueOf(num) : "0" + String.valueOf(num);
	}

}
