/*
 * Numeric codes shared between controllers and their delegates: negative final constants for
 * failures, plus login outcomes and two result codes.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

public class CtrlRetCode {
	/**
	 * Negative values are passed to OnNetRequestError or, as with NOCITY in ViolationController,
	 * set as a ControllerResult retCode.
	 */
	public static final int CTRLRET_ERR_DATA = -1;
	public static final int CTRLRET_ERR_NOLOGINORRULES = -2;
	public static final int CTRLRET_ERR_NET = -3;
	public static final int CTRLRET_ERR_NONET = -4;
	public static final int CTRLRET_ERR_GETVIOLATIONINFO_TIMEOUT = -4;//查询超时
	public static final int CTRLRET_ERR_GETVIOLATIONINFO_NOCITY = -5;//该城市暂未开通查询
	public static final int CTRLRET_ERR_CONVLNGLAT_PARAMSERR = -6;//坐标转换参数出错
	public static final int CTRLRET_ERR_FEEDBACK_IMEIERR = -7;//imei错误，找不到车辆
	public static final int CTRLRET_ERR_ALREADYORDERACTIVITY = -8;//你已经报名参加了该活动
	public static final int CTRLRET_ERR_GETVIOLATIONINFO_CARINFOERR = -9;//车型或车身信息错误
	public static final int CTRLRET_ERR_NODATA = -10;
	public static final int CTRLRET_ERR_GETVIOLATIONINFO_CARPOSITIONERR = -11;//车辆定位信息错误
	public static final int CTRLRET_ERR_REMOTECTRL_PWDLOCKED = -12;//遥控密码被锁定
	public static final int CTRLRET_ERR_REMOTECTRL_NORULESTOACCES = -13;//没有权限远程操作该车
	public static final int CTRLRET_ERR_REMOTECTRL_DEVICENOTONLINE = -14;//远控设备离线
	public static final int CTRLRET_ERR_REMOTECTRL_DEVICENOTSUPPORTED = -15;//远控设备不支持该车
	public static final int CTRLRET_ERR_REMOTECTRL_IGNITIONTIMEERR = -16;//参数错误，不在远程启停的合理范围内
	public static final int CTRLRET_ERR_REMOTECTRL_AUTOFLAMEOUTABORTED = -17;//自动熄火失败，转人工操作
	public static final int CTRLRET_ERR_CAROPTIMIZE_ERRCONDITION = -18;//程序优化：有错误提示不用出toast，直接转未登录或者弹车辆信息未完成界面
	public static final int CTRLRET_ERR_NORULEACCESS = -19;//程序优化：有错误提示不用出toast，直接转不允许进入主界面
	public static final int CTRLRET_ERR_REMOTECTRL_DEVICENOTONLINE_NEEDWAKE = -20;//远控设备离线，需要唤醒
	
	/**
	 * Unlike the error codes, these are static but not final, so they are not compile-time
	 * constants. They cannot serve as switch case labels, and any code can reassign them.
	 */
	public static int LOGIN_SUCCESS = 1;
	public static int LOGIN_FAILED = 0;
	public static int LOGIN_FAILED_VERIFYERR = 2;
	
	/**
	 * ViolationController sets CTRLRET_UPDATEOBJ on each result that carries data.
	 */
	public static int CTRLRET_ERROR = 0;
	public static int CTRLRET_UPDATEOBJ = 1;
}
