/*
 * Reads device and app facts from Android system services and build constants. It also offers two
 * plain string checks: a dotted version comparison and a phone-number shape test. getImei and
 * getVersion use the shared MyApplication.mAppContext, so that context must be set before they are
 * called.
 */
package com.velsabex.mcrmtemp.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.telephony.TelephonyManager;

import com.velsabex.mcrmtemp.application.MyApplication;

import java.math.BigInteger;

public class PhoneUtils {
	
	/**
	 * GPS状态判断
	 * **/
	public static boolean getGpsStatus(Context context) {
		LocationManager locationManager  = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// True only when the GPS provider itself is enabled; other location providers are not
		// considered.
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
	
	/**
	 * 系统版本
	 * **/
	public static String getSDKVersion(){
		return android.os.Build.VERSION.RELEASE;
	}
	
	/**
	 * 机器名
	 * **/
	public static String getModel(){
		return android.os.Build.MODEL;
	}
	
	/**
	 * 获得手机的IMEI
	 */
	public static String getImei() {
		TelephonyManager telephonyManager = (TelephonyManager) MyApplication.mAppContext.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = telephonyManager.getDeviceId();
		if (StringUtil.isNullOrEmpty(imei)) {
			// Null and empty device IDs both come back as "", so callers never get null here.
			imei = "";
		}
		return imei;
	}
	
	/**
	 * 获得App版本号
	 */
	public static String getVersion() {
		String versionName = null;

		try {

			PackageManager packageManager = MyApplication.mAppContext.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(
					MyApplication.mAppContext.getPackageName(), 0);

			versionName = packageInfo.versionName;

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Stays null if the package lookup throws, since the exception is only printed.
		return versionName;
	}

	/**
	 * Compares two dotted version names part by part, numerically where both parts are digits
	 * (so "1.10" is newer than "1.9"), a missing part counting as "0".
	 */
	public static int compareVersion(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String x = i < pa.length ? pa[i].trim() : "0";
			String y = i < pb.length ? pb[i].trim() : "0";
			int c;
			if (x.matches("\\d+") && y.matches("\\d+")) {
				// BigInteger keeps long digit runs from overflowing. For example, "1.2" against
				// "1.2.0" compares 1 with 1, then 2 with 2, then "0" with "0", and returns 0.
				c = new BigInteger(x).compareTo(new BigInteger(y));
			} else {
				// A part with any non-digit falls back to lexical order, so "1.a" sorts before
				// "1.b". Results are signs, not only -1, 0 or 1.
				c = x.compareTo(y);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}
	
	/**
	 * 验证手机号码的基本合法性
	 */
	public static boolean isMobileNO(String mobiles) {
		boolean isValid = false;
		if (mobiles == null || "".equals(mobiles))
			return false;
		else { 
			// Only the leading "1" and a length of exactly 11 are tested.
			if (mobiles.startsWith("1") && mobiles.length() == 11) {
				isValid = true;
			}
			return isValid;
		}
	}
}
