/*
 * Shared constants for the socket endpoint, the push-message extra key and grouped ECU id codes,
 * plus one helper that writes or resets the logged-in user's values in shared preferences.
 */
package com.velsabex.mcrmtemp.sdk.db;

import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;

public class AppConstant {

	/** 远程控制服务器 */
	public static final String WEBSOCKET_URL = "ws://ws.example:18090/websocket";

	/** 百度推送消息的JSON在转发Intent中的键 */
	public static final String BAIDUPUSH_EXTRA_MSG = "baidupush_extra_msg";

	// 体检ECU分组: 变速系统, 底盘系统, 舒适系统, 电子系统1, 电子系统2
	public static final String[] TRANSMISSION_ECUID = {"01", "02"};
	public static final String[] CHASSIS_ECUID = {"03", "44"};
	public static final String[] COMFORT_ECUID = {"08", "46"};
	public static final String[] ELECTRONIC1_ECUID = {"09", "17"};
	public static final String[] ELECTRONIC2_ECUID = {"15", "19"};

	/**
	 * 保存(或清空)登录用户: 用户类型, 手机号, uuid, 是否已设置远程控制密码.
	 */
	public static void setIsLoginer(boolean isLogin, String phoneNum, String uuid, String type, String controlpwdflag) {
		SharedPreferencesHelper sp = SharedPreferencesHelper.getInstance();
		if (isLogin) {
			// type must be a decimal integer string: "2" stores 2, while null or non-numeric text
			// throws NumberFormatException before any value is written.
			sp.setIntValue(ConfigValueTag.USERTYPE, Integer.parseInt(type));
			sp.setStringValue(ConfigValueTag.ACCOUNT_PHONENUM, phoneNum);
			sp.setStringValue(ConfigValueTag.UUID, uuid);
			sp.setStringValue(ConfigValueTag.HASREMOTECTRLPWD, controlpwdflag);
		} else {
			// Logout writes the reset values first and then calls clearSharePref; ZBaseFragment
			// reads this USERTYPE value when it is created.
			sp.setIntValue(ConfigValueTag.USERTYPE, 0);
			sp.setStringValue(ConfigValueTag.ACCOUNT_PHONENUM, "");
			sp.setStringValue(ConfigValueTag.UUID, "");
			sp.clearSharePref();
		}
	}
}
