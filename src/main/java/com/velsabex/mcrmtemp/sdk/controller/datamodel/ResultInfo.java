/*
 * Wraps the outcome of one network request: an int result code, the payload as an untyped Object,
 * a request id and two web strings. The constants list the result code values. Several of them
 * share one number, so a code is only meaningful together with the request that produced it.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

/**
 * @ClassName: ResultInfo
 * @Description: 网络请求Result返回信息
 */

public class ResultInfo {

    public static final int RET_ERR = 0;// 失败
    public static final int RET_OK = 1;// 成功
    public static final int RET_NOLOGINORNORULES = 2;// 未登陆或者没有权限访问
    public static final int RET_LOGINVERIFYERR = 3;// 登录信息验证错误

    /**
     * The value 3 is also used by RET_LOGINVERIFYERR, RET_FEEDBACK_IMEIERR, RET_CARCHANGED,
     * RET_ALREADYORDERACTIVITY, RET_REMOTECTRL_DEVICENOTONLINE and RET_CONVLNGLAT_PARAMSERR. A
     * switch on resultCode can therefore list only one of these names per case.
     */
    public static final int RET_GETVIOLATIONINFO_TIMEOUT = 3;// 获取车辆违章信息，超时
    public static final int RET_GETVIOLATIONINFO_NOCITY = 4;// 获取车辆违章信息，无法定位所在城市
    public static final int RET_GETVIOLATIONINFO_CARINFOERR = 5;// 获取车辆违章信息，获取车辆信息失败
    public static final int RET_GETVIOLATIONINFO_CARPOSITIONERR = 6;// 获取车辆违章信息，获取车辆位置失败
    public static final int RET_FEEDBACK_IMEIERR = 3;// 提交反馈信息，获取IMEI失败

    public static final int RET_CARCHANGED = 3;// 主页获取车辆基本信息，车辆信息已被其他APP修改

    public static final int RET_CAROPTIMIZE_ERRCONDITION = 301;// 车辆超级养护，车辆状态异常，不符合执行条件

    public static final int RET_ALREADYORDERACTIVITY = 3;// 预约参加活动，已经预约过该活动

    public static final int RET_DEVICENOTONLINE_NEEDWAKE = 13;  //设备不在线,需要唤醒

    public static final int RET_REMOTECTRL_DEVICENOTONLINE = 3;//设备不在线
    public static final int RET_REMOTECTRL_DEVICENOTSUPPORTED = 4;//设备不支持
    public static final int RET_REMOTECTRL_IGNITIONTIMEERR = 5;//点火时间不正确
    public static final int RET_REMOTECTRL_AUTOFLAMEOUTABORTED = 6;//自动熄火中止

    /**
     * The value 4 is the same as RET_REMOTECTRL_DEVICENOTSUPPORTED and
     * RET_GETVIOLATIONINFO_NOCITY.
     */
    public static final int RET_REMOTECTRL_PWDLOCKED = 4;        // 操作密码锁定

    public static final int RET_NODATA= 9;// 无数据
    public static final int RET_NORULESTOACCES= 10;// 权限不足
    /**
     * The value 10 is the same as RET_NORULESTOACCES, so the two cannot be told apart by code
     * alone.
     */
    public static final int RET_REMOTECTRL_NORULESTOACCES= 10;// 远程控制权限不足
    public static final int RET_CONVLNGLAT_PARAMSERR= 3;// 经纬度转换时,参数不正确

    /**
     * The payload is typed as Object, so readers must cast it to the type the request returns. It
     * stays null until it is set.
     */
    private Object resultObject = null;
    /**
     * An int field defaults to 0, which equals RET_ERR, so a ResultInfo whose code was never set
     * reads as a failure.
     */
    private int resultCode;
    private int requestID;

    private String webOrder;
    private String webReason;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public Object getResultObject() {
        return resultObject;
    }

    public void setResultObject(Object resultObject) {
        this.resultObject = resultObject;
    }

    public int getRequestID() {
        return requestID;
    }

    public void setRequestID(int requestID) {
        this.requestID = requestID;
    }

    public String getWebOrder() {
        return webOrder;
    }

    public void setWebOrder(String webOrder) {
        this.webOrder = webOrder;
    }

    public String getWebReason() {
        return webReason;
    }

    public void setWebReason(String webReason) {
        this.webReason = webReason;
    }
}
