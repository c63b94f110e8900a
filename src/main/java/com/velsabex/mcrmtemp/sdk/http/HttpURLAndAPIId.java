/*
 * Maps each server API to a numeric id, an absolute request URL and the name of the method meant
 * to parse its JSON reply, and looks up the URL or parser name from the id. Each constructor call
 * prefixes its relative path with one fixed base address, so the base is set in a single place.
 * Both static lookups scan values() in declaration order, comparing ids.
 */
package com.velsabex.mcrmtemp.sdk.http;

import java.util.Hashtable;

/**
 * Ids run from 1 to 62 in declaration order with no gaps or repeats, so each lookup matches at
 * most one constant. A repeated id would make the later entry unreachable by id.
 */
public enum HttpURLAndAPIId {
	GETPASSWORD(1, "getpwd.do", "parseGetPassWordJson"),
	LOGIN(2, "login.do", "parseLoginJson"),
	LOGOUT(3, "logout.do", "parseLogoutJson"),
	GETCARLIST(4, "getcarlist2.do", "parseGetCarListJson"),
	GETDEALERINFO(5, "getdealerinfo2.do", "parseGetDealerInfoJson"),
	GETBASECARSTATUSINFO(6, "getbasecarstatus2.do", "parseGetBaseCarStatusInfoJson"),
	GETMAINPAGEAD(7, "ad.do", "parseMainPageADJson"),
	CARSOS(8, "carsos.do", "parseCarSOSJson"),
	UPLOADGPS(9, "uploadgps.do", "parseUploadGpsJson"),
	UPLOADUSERINFO(10, "uploaduserinfo.do", "parseUploadUserInfoJson"),
	UPDATEDEFAULTCAR(11, "updatedefaultcar.do", "parseUpdateDefaultCarJson"),
	GETCARDIAGNOSIS(12, "cardiagnosis2.do", "parseGetCarDiagnosisJson"),
	GETCARGPS(13, "getcargps.do", "parseGetCarGpsJson"),
	CONVLNGLAT(14, "convlnglat.do", "parseConvLngLatJson"),
	GETCARMODELLIST(15, "carmodellist.do", "parseGetCarModelListJson"),
    GETMODELCONFIG(16, "carmodelconfig.do", "parseModelCongfigJson"),
	GETCARSTATUS(17, "carstatus2.do", "parseGetCarStatusJson"),
	GETSERVICEINFOLIST(18, "serviceinfolist.do", "parseGetServiceInfoListJson"),
	GETSERVICEINFOS(19, "serviceinfo.do", "parseGetServiceInfosJson"),
	GETPROMOTIONLIST(20, "getpromotionlist.do", "parseGetPromotionListJson"),
	GETPROMOTION(21, "getpromotion.do", "parseGetPromotionJson"),
	SUBMITPROMOTION(22, "submitpromotion.do", "parseSubmitPromotionJson"),
	FEEDBACK(23, "feedback.do", "parseFeedBackJson"),
	GETDEALERLIST(24, "getdealerlist2.do", "parseGetDealerListJson"),
	SUBSCRIBEDEALER(25, "subscribedealer.do", "parseSubscribeDealersJson"),
	GETUPDATEINFO(26, "getupdateinfo2.do", "parseGetUpdateInfoJson"),
	SETREMIND(27, "setremind2.do", "parseSetRemindJson"),
	GETREMIND(28, "getremind2.do", "parseGetRemindJson"),
	SETNICKNAME(29, "setnickname.do", "parseSetNicknameJson"),
	GETNICKNAME(30, "getnickname.do", "parseGetNicknameJson"),
	GETWARNHISTORY(31, "warnhistory2.do", "parseGetWarnHistoryJson"),
	GETJOINACTIVITYINFO(32, "getjoininfo.do", "parseGetJoinActivityInfoJson"),
	GETVIOLATIONCITYS(33, "violationcitys.do", "parseGetViolationCitysJson"),
	GETVIOLATIONINFOVIP(34, "getviolationinfovip.do", "parseGetViolationInfoVIPJson"),
	GETVIOLATIONINFO(35, "getviolationinfo.do", "parseGetViolationInfoJson"),
	GETSUBSCRIBEDDEALER(36, "getsubscribeddealer2.do", "parseGetSubscribedDealerInfoJson"),
	/**
	 * Uses the same getpwd.do path as GETPASSWORD but has its own id and parser name, so id
	 * lookups still tell the two apart.
	 */
	GETREMOTECTRLVERIFYCODE(37, "getpwd.do", "parseGetRemoteCtrlVerifyCode"),
	SETREMOTECTRLPWD(38, "setremotecontrol.do", "parseSetRemoteCtrlPwd"),
	LOGINREMOTECTRL(39, "loginremotecontrol.do", "parseLoginRemoteCtrl"),
	GETIGNITIONHISTORY(40, "ignitionhistory.do", "parseIgnitionHistory"),
	
	VERIFYDRIVINGDEVICESUPPORT(41,"checkdrivinghabit.do","parseVerifyDrivingDeviceSupport"),
	GETDRIVINGHABBIT(42,"drivinghabit.do","parseGetDrivingHabbit"),
	GETDRIVINGHABBITLIST(43,"drivinghabitlist.do", "parseGetDrivingHabbitList"),
	GETDRIVINGHABBITDETAIL(44,"drivinghabitdetail.do", "parseGetDrivingHabbitDetail"),
	GETDRIVINGHABBITGPS(45,"drivinghabitgps.do", "parseGetDrivingHabbitGps"),
	DELDRIVINGHABBIT(46,"deletedrivinghabit.do", "parseDelDrivingHabbit"),
	CAROPTIMIZE(47, "caroptimize.do","parseCarOptimize"),
	
	GETRIGHT(48, "getright.do", "parseGetRight"),
	GETWEBMSGLIST(49, "getwebmessages.do", "parseGetWebMsgList"),
	SETWEBMSGREAD(50, "setreadwebmessage.do", "parseSetWebMsgRead"),
	GETWEBMSGUNREADCOUNT(51, "unreadamountmessage.do", "parseGetWebMsgUnReadCount"),
	CARSEARCH(52,"carsearch.do","parseCarSearch"),
	CARSUPER(53,"carsuper.do","parseCarSuper"),
	OILINFOLIST(54,"oilinfolist.do","parseOilInfoList"),
	GETREMOTECTRLHISTORY(55,"controlhistory.do","parseRemoteCtrlHistory"),
	GETREMOTECTRLCARSTATUS(56,"controlstatus.do","parseRemoteCtrlCarStatus"),
	REMOTECTRLCAR(57,"controlorder.do","parseRemoteCtrlCar"),
	OILTYPELIST(58,"oiltypelist.do","parseOilTypeList"),
	SETOILTYPE(59,"setoiltype.do","parseSetOilType"),
	GETDEALERDETAIL(60,"getdealerdetail.do","parseGetDealerDetail"),
	GETSTARTPAGEAD(61, "osad.do", "parseGetStartPageAd"),
	GETLASTCTRLCARSTATUS(62, "lastcontrolstatus.do", "parseGetLastCtrlCarStatus");

	/**
	 * These fields are public and not final, so the values the lookups return are whatever each
	 * constant holds at call time.
	 */
	public int apiId;
	public String URL = null;
	public String parseMethodName = null;

	private HttpURLAndAPIId(int apiId, String url, String parseMethodName) {
		this.apiId = apiId;
		// The absolute URL is built once, when the class loads. For LOGIN, the path login.do
		// becomes the base address followed by login.do.
		this.URL = "http://api.example/service/" + url;
		this.parseMethodName = parseMethodName;
	}

	// 根据业务Id(apiId)查找url
	public static String findUrlByApiId(int apiId) {
		// Linear search over all 62 constants. For example, apiId 6 stops at GETBASECARSTATUSINFO
		// and returns its URL ending in getbasecarstatus2.do.
		for (HttpURLAndAPIId httpURL : HttpURLAndAPIId.values()) {
			if (httpURL.apiId == apiId) {
				return httpURL.URL;
			}
		}
		// An id outside 1 to 62, such as 0, returns an empty string rather than null, so callers
		// test for emptiness.
		return "";
	}

	// 根据业务Id(apiId)查找解析方法名字符串
	public static String findParseMethodNameByApiId(int apiId) {
		for (HttpURLAndAPIId httpURL : HttpURLAndAPIId.values()) {
			if (httpURL.apiId == apiId) {
				return httpURL.parseMethodName;
			}
		}
		// Same empty-string fallback as the URL lookup. The name is only stored text, and nothing
		// here checks that such a method exists.
		return "";
	}
	
	/**
	 * A single static map shared process-wide. Hashtable synchronizes each call but not sequences
	 * of calls, and it throws NullPointerException for null keys or values.
	 */
	public static Hashtable<String, String> requestHash = new Hashtable<String, String>();

}
