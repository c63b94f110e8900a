package com.velsabex.mcrmtemp.sdk.controller.datamodel;

/**
 * 网络请求类型枚举
 *
 */
public enum NetRequestType {

    /**
     * 登录：获取临时账户密码
     */
    TYPE_GETPASSWORD,
    /**
     * 登录：用户等登录
     */
    TYPE_LOGIN,
    /**
     * 登出
     */
    TYPE_LOGOUT,
    /**
     * 获取车辆列表
     */
    TYPE_GETCARLIST,
    /**
     * 获取车辆4s店基本信息
     */
    TYPE_GETDEALERINFO,

    /**
     * 获取车辆4s店详细信息
     */
    TYPE_GETDEALERDETAIL,
    /**
     * 获取预约咨询信息列表
     */
    TYPE_GETDEALERCONSULT,

    /**
     * 主页：获取车辆基本信息
     */
    TYPE_GETBASECARSTATUS,

    /**
     * 主页：获取广告信息
     */
    TYPE_GETMAINADVERTISEMENT,

    /**
     * 验证该设备是否支持驾驶习惯
     */
    TYPE_VERIFYDRIVINGDEVICESUPPORT,

    /**
     * 获取当前区间驾驶行为
     */
    TYPE_GETDRIVINGHABBIT,

    /**
     * 获取驾驶行为列表
     */
    TYPE_GETDRIVINGHABBITLIST,

    /**
     * 获取驾驶行程详情
     */
    TYPE_GETDRIVINGHABBITDETAIL,

    /**
     * 车主通：获取车主通信息
     */
    TYPE_CARSOS,

    /**
     * 车主通：上传当前GPS坐标
     */
    TYPE_UPLOADGPS,

    /**
     * 车主通：上传用户信息
     */
    TYPE_UPLOADUSERINFO,

    /**
     * 车主通：获取有车辆违章信息的城市列表
     */
    TYPE_GETVIOLATIONCITYS,

    /**
     * 车主通：获取VIP车主违章信息
     */
    TYPE_GETVIOLATIONINFOVIP,

    /**
     * 车主通：获取非VIP车主违章信息
     */
    TYPE_GETVIOLATIONINFO,

    /**
     * 更新默认车辆
     */
    TYPE_UPDATEDEFAULTCAR,

    /**
     * 获取车辆诊断信息
     */
    TYPE_GETCARDIAGNOSIS,

    /**
     * 获取车辆GPS信息
     */
    TYPE_GETCARGPS,

    /**
     * 将地理坐标(GPS/GCJ-02/百度)转换为百度地理坐标参考系
     */
    TYPE_CONVLNGLAT,

    /**
     * 获取3km范围的经销商
     */
    TYPE_GETDEALERWITHIN3KM,

    /**
     * 获取车系车型
     */
    TYPE_GETCARMODELLIST,

    /**
     * 获取车辆配置
     */
    TYPE_GETMODELCONFIG,

    /**
     * 获取车辆状态
     */
    TYPE_GETCARSTATUS,

    /**
     * 获取预警历史记录
     */
    TYPE_GETWARNHISTORY,

    /**
     * 获取车辆保养列表数据
     */
    TYPE_GETSERVICELIST,

    /**
     * 获取车辆保养信息
     */
    TYPE_GETSERVICEINFO,

    /**
     * 获取优惠活动列表
     */
    TYPE_GETPROMOTIONLIST,

    /**
     * 获取下单成功活动优惠信息
     */
    TYPE_GETPROMOTIONINFO,

    /**
     * 获取优惠活动报名信息
     */
    TYPE_GETJOINACTIVITYINFO,

    /**
     * 优惠活动下单
     */
    TYPE_SUBMITPROMOTION,

    /**
     * 留言反馈
     */
    TYPE_FEEDBACK,

    /**
     * 获取升级信息
     */
    TYPE_GETUPDATEINFO,

    /**
     * 获取经销商全量数据
     */
    TYPE_GETDEALERLIST,

    /**
     * 预约经销商：预约提醒信息
     */
    TYPE_SUBSCRIBEDEALER,

    /**
     * 获取已预约经销商信息
     */
    TYPE_GETSUBSCRIBEDDEALER,
    /**
     * 设置保养提醒模式及提醒人
     */
    TYPE_SETREMIND,

    /**
     * 获取经销商接待人信息
     */
    TYPE_GETREMIND,

    /**
     * 设置车辆别名
     */
    TYPE_SETNICKNAME,

    /**
     * 获取车辆别名
     */
    TYPE_GETNICKNAME,

    /**
     * 手机踢出
     */
    TYPE_KICKOFF,

    /**
     * 获取远程控制验证码
     */
    TYPE_GETREMOTECTRLVERIFYCODE,

    /**
     * 设置远程控制密码
     */
    TYPE_SETREMOTECTRLPWD,

    /**
     * 远程控制模块登录
     */
    TYPE_LOGINREMOTECTRL,

    /**
     * 获取远程点火操作历史
     */
    TYPE_GETIGNITIONHISTORY,

    /**
     * 远程控制：获取远程控制设备状态
     */
    TYPE_CONNDEVSTATUS,

    /**
     * 远程控制：远程点火
     */
    TYPE_IGNITIONCAR,

    /**
     * 远程控制：远程熄火
     */
    TYPE_FLAMECAR,

    /**
     * 远程控制：远程自动熄火
     */
    TYPE_AUTOFLAMEOUT,

    /**
     * 远程控制：一键点火
     */
    TYPE_QUICKIGNITIONCAR,

    /**
     * 远程控制：一键自动熄火
     */
    TYPE_QUICKAUTOFLAME,

    /**
     * 远程控制：获取最近远程控制状态
     */
    TYPE_GETLASTREMOTECTRLSTATUS,

    /**
     * 车辆超级养护
     */
    TYPE_CAROPTIMIZE,

    /**
     * 获取驾驶习惯GPS信息
     */
    TYPE_GETDRIVINGHABBITGPS,

    /**
     * 删除驾驶习惯
     */
    TYPE_DELDRIVINGHABBIT,

    /**
     * 检查相关的网络请求是否有权限
     */
    TYPE_GETRIGHT,

    /**
     * 获取启动页广告数据
     */

    TYPE_GETSTARTPAGEAD,

    /**
     * 获取消息中心列表
     */
    TYPE_GETWEBMSGLIST,

    /**
     * 设置消息中心已读
     */
    TYPE_SETWEBMSGREAD,

    /**
     * 获取消息中心未读消息总数
     */
    TYPE_GETWEBMSGUNREADCOUNT,

    /**
     * 查询车辆
     */
    TYPE_CARSEARCH,

    /**
     * 车辆帅气化
     */
    TYPE_CARSUPER,

    /**
     * 获取加油信息
     */
    TYPE_OILINFO,

    /**
     * 获取远程控制历史记录
     */
    TYPE_GETREMOTECTRLHISTORY,

    /**
     * 获取远程控制车辆状态
     */
    TYPE_GETREMOTECTRLCARSTATUS,

    /**
     * 远程控制车辆
     */
    TYPE_REMOTECTRLCAR,

    /**
     * 获取燃油类型列表
     */
    TYPE_OILTYPELIST,

    /**
     * 设置燃油类型
     */
    TYPE_SETOILTYPE
}
