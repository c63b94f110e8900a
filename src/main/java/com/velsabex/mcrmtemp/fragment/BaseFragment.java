/*
 * Gives fragments page-level Umeng analytics by turning the runtime class name into a Chinese page
 * label. onResume and onPause each call GetActivityName on this and pass the label to
 * MobclickAgent as a page start or page end. Because both use the same lookup, each reported start
 * is paired with an end under the same name. Classes with no matching label report nothing.
 */
package com.velsabex.mcrmtemp.fragment;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

/**
 * fragment基类 获取统计信息
 * 
 */
public class BaseFragment extends Fragment {

	/**
	 * Takes any object and looks only at its simple class name, so a subclass of this fragment is
	 * matched by its own name, not by BaseFragment. The lookup is a chain of exact, case-sensitive
	 * string comparisons in which the first match wins.
	 */
	public static String GetActivityName(Object act) {
        // An empty default means an unlisted class gets "", which callers treat as "do not track".
        // For example, a class named HomeFragment matches no branch and returns "".
        String name = "";
        // getSimpleName drops the package, so same-named classes in different packages get the
        // same label. A null act throws a NullPointerException here.
        String classname = act.getClass().getSimpleName();
        if (classname.equals("WebViewActivity")) {
            name = "广告页";
        } else if (classname.equals("ViolationQueriesActivity")) {
            name = "违章查询";
        } else if (classname.equals("QueryIllegalActivity")) {
            name = "违章查询列表";
        } else if (classname.equals("MyCarActivity")) {
            name = "我的爱车";
        } else if(classname.equals("MyLoveCarDetailActivityForHome")){
            name="我的详情";
        }else if (classname.equals("CheckUpResultActivity")) {
            name = "车辆体检";
        } else if (classname.equals("CarDataActivity")) {
            name = "车辆数据";
        } else if (classname.equals("LocationSeviceActivity")) {
            name = "位置服务";
        } else if (classname.equals("LocationsInfoActivity")) {
            name = "周边信息";
        } else if (classname.equals("LocationsInfoPoiActivity")) {
            name = "周边信息列表";
        } else if (classname.equals("LocationsInfoPoiDetailActivity")) {
            name = "周边结果";
        } else if (classname.equals("WarnHistoryActivity")) {
            name = "报警历史";
        } else if (classname.equals("WarnHistoryCommonActivity")) {
            name = "历史详情";
        } else if (classname.equals("IndicatorLightAct")) {
            name = "指示灯说明";
        } else if (classname.equals("IndicatorLightDetailAct")) {
            name = "指示灯详情";
        } else if (classname.equals("MyServiceActivity")) {
            name = "我的服务";
        } else if (classname.equals("SalesPromotionActivity")) {
            name = "优惠活动";
        } else if (classname.equals("SalesPromotionDetailActivity")) {
            name = "活动详情";
        } else if (classname.equals("SalesPromotionDetailActivity")) {
            name = "活动详情下面信息";
        } else if (classname.equals("JoinActActivity")) {
            name = "参加活动";
        } else if (classname.equals("MaintenanceRecordActivity")) {
            name = "维修记录";
        } else if (classname.equals("MaintenanceDetailActivity")) {
            name = "维修详情";
        } else if (classname.equals("IndividualCenterActivity")) {
            name = "个人中心";
        } else if (classname.equals("IndividualCenterNameActivity")) {
            name = "昵称";
        } else if (classname.equals("IndividualCenterSubScribeDealerActivity")) {
            name = "订阅经销商";
        } else if (classname.equals("CityActivity")) {
            name = "经销商城市列表";
        } else if (classname.equals("IndividualCenterWarnActivity")) {
            name = "消息提醒设置";
        } else if (classname.equals("IndividualCenterSuggestActivity")) {
            name = "意见反馈";
        } else if (classname.equals("IndividualCenterOrderDeviceActivity")) {
            name = "订购设备";
        } else if (classname.equals("IndividualCenterAboutActivity")) {
            name = "关于我们";
        } else if (classname.equals("IndividualCenterProfileActivity")) {
            name = "服务协议";
        } else if (classname.equals("IndividualCenterVersionActivity")) {
            name = "版本说明";
        }
        // Logs every lookup, including misses, as "ClassName-label", or "ClassName-" when nothing
        // matched.
        Log.i("ActivityName", classname + "-" + name);
        return name;
    }

	/**
	 * Resolves the page name again on each resume rather than caching it.
	 */
	public void onResume() {
        super.onResume();
        String name = GetActivityName(this);
        // Skips the analytics call for unmapped classes, so only listed names ever reach
        // MobclickAgent.
        if (!TextUtils.isEmpty(name)) {
            MobclickAgent.onPageStart(name);
        }

    }

    public void onPause() {
        super.onPause();
        // Uses the same lookup as onResume, so the end event carries the same label as the start.
        String name = GetActivityName(this);
        if (!TextUtils.isEmpty(name)) {
            MobclickAgent.onPageEnd(name);
        }
    }
}
