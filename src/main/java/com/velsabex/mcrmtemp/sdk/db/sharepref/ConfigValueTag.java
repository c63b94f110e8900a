/*
 * Lists the keys under which app settings are stored in shared preferences. Each constant carries
 * a string equal to its own name, and SharedPreferencesHelper reads that string through getValue()
 * as the stored key. Constants are grouped into system settings, vehicle details, push identifiers
 * and violation query history.
 */
package com.velsabex.mcrmtemp.sdk.db.sharepref;

public enum ConfigValueTag {

    //系统配置
    ACCOUNT_PHONENUM("PHONENUM"),//登录用户手机号
    UUID("UUID"),//手机DBID

    //车辆信息
    USERTYPE("USERTYPE"),//用户类型
    CNUM("CNUM"),//车Cnum
    LICENSE("LICENSE"),//车牌号
    DEALERID("DEALERID"),//车经销商ID
    DEALERNAME("DEALERNAME"),//车经销商名称
    ISSUPPORTEDREMOTECTRL("ISSUPPORTEDREMOTECTRL"),//车启动远程功能
    ISSUPPORTEDREMOTECTRL_ANYCAR("ISSUPPORTEDREMOTECTRL_ANYCAR"),//启动管理的其它车是否支持远程
    SERVICETEL("SERVICETEL"),//经销商电话
    INSURANCETEL("INSURANCETEL"),//保险电话
    BINDEDCARNUM("BINDEDCARNUM"),//车辆个数
    SUBSCRIBEDDEALERISSIGNED("SUBSCRIBEDDEALERISSIGNED"),//经销商是否签约
    SUBSCRIBEDDEALERSHORTNAME("SUBSCRIBEDDEALERSHORTNAME"),//经销商简称
    NICKNAME("NICKNAME"),//车辆昵称
    /**
     * Stored as a long timestamp, and clearSharePref resets it to 0 along with CTRLPWDHOMETIME.
     */
    CTRLPWDTIME("CTRLPWDTIME"),//安全口令输入时间
    CTRLPWDHOMETIME("CTRLPWDHOMETIME"),//安全口令在首页输入的时候记录的时间戳
    CURRENTPAGE("CURRENTPAGE"),
    CURRENTPAGE2("CURRENTPAGE2"),
    HASREMOTECTRLPWD("HASREMOTECTRLPWD"),//车辆是否设置了远程密码
    ISSUPPORTEDDRIVINGHABBIT("ISSUPPORTEDDRIVINGHABBIT"),//车辆是否支持驾驶习惯功能
    UPLOADUSERINFOSUCC("UPLOADUSERINFOSUCC"),//上传用户信息成功
    UPLOADUSERINFOSUCC4GUEST("UPLOADUSERINFOSUCC4GUEST"),//游客上传用户信息成功

    //推送
    BaiduPush_UserId("BaiduPush_UserId"),
    BaiduPush_ChannelId("BaiduPush_ChannelId"),
    //违章查询历史
    VIOLATION_SUCC_PLATE("VIOLATION_SUCC_PLATE"),
    VIOLATION_SUCC_CNUM("VIOLATION_SUCC_CNUM"),
    /**
     * The trailing comma before the semicolon is legal, so new constants can go right before it.
     */
    VIOLATION_SUCC_ENGINENO("VIOLATION_SUCC_ENGINENO"),;

    /**
     * This is the persisted key, so changing it would strand values already saved under the old
     * string.
     */
    private String value;

    public String getValue() {
        return value;
    }

    private ConfigValueTag(String v) {
        this.value = v;
    }
}
