/*
 * Builds the request fields for each server API and hands them to a background worker, returning
 * either nothing or that worker's msgId. Every request method fills a new insertion-ordered map
 * with its own fields and then calls startHttpWorkTask, except login, which calls
 * startHttpsWorkTask. startHttpWorkTask adds the version, the app name and, for most APIs, the
 * stored UUID. It then wraps the map in an HttpWorkTask together with this instance's callback and
 * queues the task on a six-thread pool that all instances share. Outcomes reach the HttpCallBackIF
 * given to the constructor, and clearCallBack detaches it.
 */
package com.velsabex.mcrmtemp.sdk.http;

import com.velsabex.mcrmtemp.sdk.controller.datamodel.LngLat;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.velsabex.mcrmtemp.sdk.https.HttpsClient;
import com.velsabex.mcrmtemp.utils.MD5Util;
import com.velsabex.mcrmtemp.utils.PhoneUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/*
 * 向应用层提供的http访问接口.
 * */
public class HttpAPI {

	/**
	 * Static, so every HttpAPI instance shares these six threads; a seventh concurrent request
	 * waits in the pool's queue until a thread frees up.
	 */
	public static ExecutorService executorService  = Executors.newFixedThreadPool(6);
	
	/**
	 * Passed to every task this instance starts. The constructor sets it and clearCallBack sets it
	 * to null, so any task started after clearCallBack is built with null.
	 */
	private HttpCallBackIF mHttpCallBackIF   = null;
	/**
	 * Holds only the most recently started HttpWorkTask, because each startHttpWorkTask call
	 * overwrites it; HTTPS requests are never stored here.
	 */
	private HttpWorkTask   mHttpWorkTask     = null;
	boolean isEq = false;

	public HttpAPI(HttpCallBackIF callBackIF) {
		mHttpCallBackIF = callBackIF;
	}

	/**
	 * Sets this instance's callback to null and tells the last HttpWorkTask to drop its own;
	 * earlier tasks and HttpsClient requests are not told.
	 */
	public void clearCallBack() {
		if(mHttpWorkTask != null) {
			mHttpWorkTask.clearCallBack();;
		}
		mHttpCallBackIF = null;
	}
	
	/**
	 * Changes the caller's map before queuing it, so the keys added here replace any same-named
	 * key the caller set. It is synchronized so that assigning mHttpWorkTask and reading its msgId
	 * happen together; without that, two threads using one instance could each return the other
	 * task's msgId.
	 */
	private synchronized int startHttpWorkTask(int apiId, LinkedHashMap<String, Object> params, Map<String, File> fileParams) {
		// The version is prefixed with the letter a; for example, if getVersion yields 12, the
		// request sends a12.
		params.put("v", "a"+PhoneUtils.getVersion());
		params.put("appname", "mcrmtemp");
		
		//所有请求 添加UUID (getPassword/getViolationCitys/getRemoteCtrlVerifyCode 除外; uploadUserInfo 仅在 USERTYPE 不为 0 时添加)
		if(apiId == HttpURLAndAPIId.GETPASSWORD.apiId || apiId == HttpURLAndAPIId.GETVIOLATIONCITYS.apiId || apiId == HttpURLAndAPIId.UPLOADUSERINFO.apiId || apiId == HttpURLAndAPIId.GETREMOTECTRLVERIFYCODE.apiId) {
			if(apiId == HttpURLAndAPIId.UPLOADUSERINFO.apiId) {
				if(SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE) != 0) {
					params.put("uuid", SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.UUID));
				}
			}
		} else {
			// Every API outside the exclusion list gets the UUID stored in shared preferences,
			// including logout with its otherwise empty map.
			params.put("uuid", SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.UUID));
		}
		 
		// The task receives this same map object, and it captures whatever callback
		// mHttpCallBackIF holds at this moment.
		mHttpWorkTask = new HttpWorkTask(apiId,params, fileParams, mHttpCallBackIF);
		// The task is queued, not run here, so this method returns before the request is sent and
		// the outcome arrives later through the callback.
		executorService.execute(mHttpWorkTask); 
		
		// The id is read from the task just built; the request methods that return int pass it on
		// to their caller, and the void ones discard it.
		return mHttpWorkTask.msgId ;
	}
	
	/**
	 * Unlike startHttpWorkTask, this adds no uuid, does not record the task for clearCallBack and
	 * returns no id; the client is started directly instead of through the shared pool.
	 */
	private void startHttpsWorkTask(int apiId, Map<String, Object> params, Map<String, File> fileParams) {
		params.put("v", "a"+PhoneUtils.getVersion());
		params.put("appname", "mcrmtemp");
		HttpsClient mHttpsWorkTask = new HttpsClient(apiId, params, fileParams, mHttpCallBackIF);
		mHttpsWorkTask.start(); 
	}
	
	/**
	 * Sent without a uuid because GETPASSWORD is on the exclusion list; the phone number is its
	 * only field of its own.
	 */
	public void getPsWord(String phoneNum) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("phonenum", phoneNum);
		
		startHttpWorkTask(HttpURLAndAPIId.GETPASSWORD.apiId, params, null);
	}
	
	/**
	 * This is the only method that uses the HTTPS path. The password is never sent as typed: its
	 * MD5 digest goes under pwd, together with a fixed version of 2.
	 */
	public void login(String phoneNum, String passWord) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("phonenum", phoneNum);
		
		String pwd_md5 = MD5Util.MD5Encode(passWord);
		params.put("pwd", pwd_md5);
		params.put("version", "2");
		
		startHttpsWorkTask(HttpURLAndAPIId.LOGIN.apiId, params, null);
	}
	
	/**
	 * Has no fields of its own, so the request carries only v, appname and uuid.
	 */
	public void logout() {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		
		startHttpWorkTask(HttpURLAndAPIId.LOGOUT.apiId, params, null);
	}

	/**
	 * Returns the queued task's msgId and sends the fixed version 2, which getCarList shares with
	 * login.
	 */
	public int getCarList() {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("version", "2");
		return startHttpWorkTask(HttpURLAndAPIId.GETCARLIST.apiId, params, null);
	}
	
	/**
	 * Sends the same dealerid field as getDealerDetail but under a different API id, and this one
	 * returns the msgId.
	 */
	public int getDealerInfo(String dealerId) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("dealerid", dealerId);
		
		return startHttpWorkTask(HttpURLAndAPIId.GETDEALERINFO.apiId, params, null);
	}

	public void getDealerDetail(String dealerId) { 
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("dealerid", dealerId);
		
		startHttpWorkTask(HttpURLAndAPIId.GETDEALERDETAIL.apiId, params, null);
	}
	
	public int getBaseCarStatus(String cnum) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("cnum", cnum);
		
		return startHttpWorkTask(HttpURLAndAPIId.GETBASECARSTATUSINFO.apiId, params, null);
	}
	
	public int getMainPageAdvertisement(String dealerId) { 
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("dealerid", dealerId);
		
		return startHttpWorkTask(HttpURLAndAPIId.GETMAINPAGEAD.apiId, params, null);
	}
	
	public void getCarSOS(String cnum) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("cnum", cnum);
		
		startHttpWorkTask(HttpURLAndAPIId.CARSOS.apiId, params, null);
	}
	
	/**
	 * The coordinates are passed through as strings, with no parsing or range check here.
	 */
	public void uploadGps(String lng, String lat, String type) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("lng", lng);
		params.put("lat", lat); 
		params.put("type", type);
		
		startHttpWorkTask(HttpURLAndAPIId.UPLOADGPS.apiId, params, null);
	}
	
	/**
	 * Sends eleven string fields in this order; the uuid is added only when the stored user type
	 * is non-zero.
	 */
	public void uploadUserInfo(String type, String version, String imei, String phoneModel, String phoneVersion, String tokenid, 
			String appid, String channelid, String userid, String apikey, String secretkey) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("type", type); 
		params.put("version", version); 
		
		params.put("imei", imei);
		params.put("phonemodel", phoneModel);
		params.put("phoneversion", phoneVersion); 
		params.put("tokenid", tokenid);
		params.put("appid", appid);
		params.put("channelid", channelid); 
		params.put("userid", userid); 
		params.put("apikey", apikey); 
		params.put("secretkey", secretkey); 
		
		startHttpWorkTask(HttpURLAndAPIId.UPLOADUSERINFO.apiId, params, null);
	}
	
	public int getViolationinfoVIP(String cnum, String cityCode) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("cnum", cnum);
		params.put("citycode", cityCode);
		
		return startHttpWorkTask(HttpURLAndAPIId.GETVIOLATIONINFOVIP.apiId, params, null);
	}

	/**
	 * Unlike getViolationinfoVIP, this also sends the plate, the engine number and a type
	 * alongside cnum and the city code.
	 */
	public int getViolationinfo(String plate, String cityCode, String cnum, String engineNo, String type) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("plate", plate);
		params.put("citycode", cityCode);
		params.put("cnum", cnum);
		params.put("engineno", engineNo);
		params.put("type", type);
		
		return startHttpWorkTask(HttpURLAndAPIId.GETVIOLATIONINFO.apiId, params, null);
	}
	
	
	/**
	 * Has an empty map and, because of the exclusion list, no uuid, so the request carries only v
	 * and appname.
	 */
	public int getViolationCitys() {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		return startHttpWorkTask(HttpURLAndAPIId.GETVIOLATIONCITYS.apiId, params, null);
	}
	
	public int updateDefaultCar(String cnum, String phoneNum) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("cnum", cnum);
		params.put("phonenum", phoneNum);
		
		return startHttpWorkTask(HttpURLAndAPIId.UPDATEDEFAULTCAR.apiId, params, null);
	}
	
	/**
	 * Sends the same two fields as getCarStatus, cnum and updatetime, but under the diagnosis API
	 * id.
	 */
	public int getCarDiagnosis(String cnum, String updateTime) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("cnum", cnum);
		params.put("updatetime", updateTime);

		return startHttpWorkTask(HttpURLAndAPIId.GETCARDIAGNOSIS.apiId, params, null);
	}
	
	public int getCarGps(String cnum, String type, String flag) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("cnum", cnum);
		params.put("type", type);
		params.put("flag", flag);
		
		return startHttpWorkTask(HttpURLAndAPIId.GETCARGPS.apiId, params, null);
	}
	
	/**
	 * Flattens the list into two parallel comma-joined strings in list order, so the i-th lng
	 * pairs with the i-th lat.
	 */
	public void convLngLat(ArrayList<LngLat> lnglats, String type) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		for(int i=0; i<lnglats.size(); i++) {
			LngLat lnglat_element = lnglats.get(i);
			String lng = lnglat_element.getLng();
			String lat = lnglat_element.getLat();
			
			// The first element starts each string and each later one is appended after a comma.
			// For example, points (1.5, 2.5) and (3.5, 4.5) give lng 1.5,3.5 and lat 2.5,4.5. An
			// empty list adds neither key, leaving only type.
			params.put("lng", i == 0 ? lng : params.get("lng") + "," + lng);
			params.put("lat", i == 0 ? lat : params.get("lat") + "," + lat);
		}
		
		params.put("type", type);
		
		startHttpWorkTask(HttpURLAndAPIId.CONVLNGLAT.apiId, params, null);
	}

	/**
	 * Sends the same API id and the same single citycode field as getDealersList, so the two
	 * requests are identical; no distance is passed here.
	 */
	public int getDealersWithin3KM(String citycode) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("citycode", citycode);
		
		return startHttpWorkTask(HttpURLAndAPIId.GETDEALERLIST.apiId, params, null);	
	}
	
	public int getCarModelList(String cnum) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("cnum", cnum);

		return startHttpWorkTask(HttpURLAndAPIId.GETCARMODELLIST.apiId, params, null);
	}
	
	public int getCarModelConfig(String modelId) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("modelid", modelId);
		
		return startHttpWorkTask(HttpURLAndAPIId.GETMODELCONFIG.apiId, params, null);
	}

	public int getCarStatus(String cnum, String updateTime) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("cnum", cnum);
		params.put("updatetime", updateTime);

		return startHttpWorkTask(HttpURLAndAPIId.GETCARSTATUS.apiId, params, null);
	}
	
	public int getWarnHistory(String cnum, String type) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("cnum", cnum);
		params.put("type", type);
		
		return startHttpWorkTask(HttpURLAndAPIId.GETWARNHISTORY.apiId, params, null);
	}

	public int getServiceInfoList(String dealerId, String cnum) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("dealerid", dealerId);
		params.put("cnum", cnum);
		
		return startHttpWorkTask(HttpURLAndAPIId.GETSERVICEINFOLIST.apiId, params, null);
	}
	
	/**
	 * The map gets dealerid before cwtsbh, the reverse of the parameter order, and a LinkedHashMap
	 * keeps that insertion order.
	 */
	public int getServiceInfos(String cwtsbh, String dealerId) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("dealerid", dealerId);
		params.put("cwtsbh", cwtsbh);
		
		return startHttpWorkTask(HttpURLAndAPIId.GETSERVICEINFOS.apiId, params, null);
	}

	public int getPromotionList(String dealerId) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("dealerid", dealerId);
		
		return startHttpWorkTask(HttpURLAndAPIId.GETPROMOTIONLIST.apiId, params, null);
	}	
	
	public int getPromotion(String activityNo) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("activityno", activityNo);
		
		return startHttpWorkTask(HttpURLAndAPIId.GETPROMOTION.apiId, params, null);
	}
	
	public int getJoinActivityInfo(String activityNo) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("activityno", activityNo);
		
		return startHttpWorkTask(HttpURLAndAPIId.GETJOINACTIVITYINFO.apiId, params, null);
	}
	
	public int submitPromotion(String dealerId, String phoneNum, String name, String sex, String activityno, String carmodel){
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("dealerid", dealerId);
		params.put("phonenum", phoneNum);
		params.put("name", name);
		params.put("sex", sex);
		params.put("activityno", activityno);
		params.put("carmodel", carmodel);
		
		return startHttpWorkTask(HttpURLAndAPIId.SUBMITPROMOTION.apiId, params, null);
	}
	
	/**
	 * The IMEI comes from the caller, not from stored preferences.
	 */
	public void feedback(String content, String imei) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		
		params.put("content", content);
		params.put("imei", imei);
				
		startHttpWorkTask(HttpURLAndAPIId.FEEDBACK.apiId, params, null);
	}
	
	/**
	 * Same request as getDealersWithin3KM: GETDEALERLIST with citycode.
	 */
	public int getDealersList(String citycode) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("citycode", citycode);
		
		return startHttpWorkTask(HttpURLAndAPIId.GETDEALERLIST.apiId, params, null);
	}
	
	public void subscribeDealer(String dealerId) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("dealerid", dealerId);
		
		startHttpWorkTask(HttpURLAndAPIId.SUBSCRIBEDEALER.apiId, params, null);
	}
	public void getSubscribedDealer() {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		
		startHttpWorkTask(HttpURLAndAPIId.GETSUBSCRIBEDDEALER.apiId, params, null);
	}
	
	public void getUpdateInfo(String type) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("type", type);
		
		startHttpWorkTask(HttpURLAndAPIId.GETUPDATEINFO.apiId, params, null);
	}
	
	/**
	 * Sends eight string flags under keys that match the parameter names, except pushMsg, which is
	 * sent under pushmessage.
	 */
	public int setRemind(String violation, String engine, String gearbox, String esp, String voltage, String trailer, String engineoil, String pushMsg) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("violation", violation);
		params.put("engine", engine);
		params.put("gearbox", gearbox);
		params.put("esp", esp);
		params.put("voltage", voltage);
		params.put("trailer", trailer);
		params.put("engineoil", engineoil);
		params.put("pushmessage", pushMsg);
		
		return startHttpWorkTask(HttpURLAndAPIId.SETREMIND.apiId, params, null);
	}
	
	public int getRemind() {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		return startHttpWorkTask(HttpURLAndAPIId.GETREMIND.apiId, params, null);
	}
	
	public void setNickname(String nickname) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("nickname", nickname);
		
		startHttpWorkTask(HttpURLAndAPIId.SETNICKNAME.apiId, params, null);
	}
	
	public void getNickname() {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		
		startHttpWorkTask(HttpURLAndAPIId.GETNICKNAME.apiId, params, null);
	}
	
	/**
	 * Takes the phone number from stored preferences instead of an argument and fixes type to 2;
	 * because of the exclusion list, no uuid is sent.
	 */
	public void getRemoteCtrlVerifyCode() {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		String phoneNum = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.ACCOUNT_PHONENUM);
		params.put("phonenum", phoneNum);
		params.put("type", "2");
		
		startHttpWorkTask(HttpURLAndAPIId.GETREMOTECTRLVERIFYCODE.apiId, params, null);
	}
	
	/**
	 * Both the new password and the verification code are sent as MD5 digests, never as typed.
	 */
	public void setRemoteCtrlPwd(String pwd, String verifyCode) {
		String pwd_md5 = MD5Util.MD5Encode(pwd);
		String verifyCode_md5 = MD5Util.MD5Encode(verifyCode);
		
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("verificationcode", verifyCode_md5);
		params.put("controlpwd", pwd_md5);
		
		startHttpWorkTask(HttpURLAndAPIId.SETREMOTECTRLPWD.apiId, params, null);
	}
	
	/**
	 * Hashes the password as login does, but goes through the work-task path with a uuid instead
	 * of the HTTPS client.
	 */
	public void loginRemoteCtrl(String pwd) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		
		String pwd_md5 = MD5Util.MD5Encode(pwd);
		params.put("pwd", pwd_md5);
		
		startHttpWorkTask(HttpURLAndAPIId.LOGINREMOTECTRL.apiId, params, null);
	}
	
	public void getIgnitionHistory(String cnum) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("cnum", cnum);
		
		startHttpWorkTask(HttpURLAndAPIId.GETIGNITIONHISTORY.apiId, params, null);
	}
	
	public void verifyDrivingDeviceSupport(String cnum) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("cnum", cnum);
		
		startHttpWorkTask(HttpURLAndAPIId.VERIFYDRIVINGDEVICESUPPORT.apiId, params, null);	
	}
	
	/**
	 * getDrivingHabbit, getDrivingHabbitList, getDrivingHabbitDetail and delDrivingHabbit all send
	 * the same cnum and date fields and differ only in API id.
	 */
	public void getDrivingHabbit(String cnum, String date) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("cnum", cnum);
		params.put("date", date);
		
		startHttpWorkTask(HttpURLAndAPIId.GETDRIVINGHABBIT.apiId, params, null);
	}
	
	public void getDrivingHabbitList(String cnum, String date) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("cnum", cnum);
		params.put("date", date);
		
		startHttpWorkTask(HttpURLAndAPIId.GETDRIVINGHABBITLIST.apiId, params, null);
	}
	
	public void getDrivingHabbitDetail(String cnum, String date) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("cnum", cnum);
		params.put("date", date);
		
		startHttpWorkTask(HttpURLAndAPIId.GETDRIVINGHABBITDETAIL.apiId, params, null);	
	}
	
	/**
	 * The three fields are passed through unchanged under cnum, type and updatetime.
	 */
	public void carOptimize(String cnum, String type, String updateTime) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("cnum", cnum);
		params.put("type", type);
		params.put("updatetime", updateTime);

		startHttpWorkTask(HttpURLAndAPIId.CAROPTIMIZE.apiId, params, null);	
	}
	
	/**
	 * The dateTime argument is sent under the key date, and type is fixed to 1.
	 */
	public void getDrivingHabbitGps(String cnum, String dateTime) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("cnum", cnum);
		params.put("date", dateTime);
		params.put("type", "1");
		
		startHttpWorkTask(HttpURLAndAPIId.GETDRIVINGHABBITGPS.apiId, params, null);	
	}
	
	public void delDrivingHabbit(String cnum, String date) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("cnum", cnum);
		params.put("date", date);
		
		startHttpWorkTask(HttpURLAndAPIId.DELDRIVINGHABBIT.apiId, params, null);
	}
	
	public void getRight(String dealerId) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("dealerid", dealerId);
		
		startHttpWorkTask(HttpURLAndAPIId.GETRIGHT.apiId, params, null);
	}
	
	/**
	 * The width and height are put as Integer objects under wid and len, not converted to strings
	 * as getWebMsgList does with its count.
	 */
	public void getStartPageAd(String dealerId, int width, int height) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("dealerid", dealerId);
		params.put("wid", width);
		params.put("len", height);	
		
		startHttpWorkTask(HttpURLAndAPIId.GETSTARTPAGEAD.apiId, params, null);
	}
	
	/**
	 * pageCount is sent as its decimal string, and sendTime is passed unchanged.
	 */
	public void getWebMsgList(int pageCount, String sendTime) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("pagecount", String.valueOf(pageCount));
		params.put("sendtime", sendTime);
		
		startHttpWorkTask(HttpURLAndAPIId.GETWEBMSGLIST.apiId, params, null);
	}
	
	public void setWebMsgRead(String msgId, String dealerId) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("messageid", msgId);
		params.put("dealerid", dealerId);
		
		startHttpWorkTask(HttpURLAndAPIId.SETWEBMSGREAD.apiId, params, null);
	}
	
	public void getWebMsgUnReadCount() {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		startHttpWorkTask(HttpURLAndAPIId.GETWEBMSGUNREADCOUNT.apiId, params, null);
	}
	
	/**
	 * Sends the same three fields as carSuper; only the API id differs.
	 */
	public void carSearch(String cnum, String type, String sendTime) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("cnum", cnum);
		params.put("type", type);
		params.put("sendtime", sendTime);
		
		startHttpWorkTask(HttpURLAndAPIId.CARSEARCH.apiId, params, null);
	}
	public void carSuper(String cnum, String type, String sendTime) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("cnum", cnum);
		params.put("type", type);
		params.put("sendtime", sendTime);
		
		startHttpWorkTask(HttpURLAndAPIId.CARSUPER.apiId, params, null);
	}
	/**
	 * The type argument is sent under the key method, not type.
	 */
	public void getOilInfoList(String cnum, String type) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("cnum", cnum);
		params.put("method", type);
		
		startHttpWorkTask(HttpURLAndAPIId.OILINFOLIST.apiId, params, null);
	}
	
	public void getRemoteCtrlHistory(String cnum) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("cnum", cnum);
		
		startHttpWorkTask(HttpURLAndAPIId.GETREMOTECTRLHISTORY.apiId, params, null);
	}
	
	public void getRemoteCtrlCarStatus(String cnum, String type) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("cnum", cnum);
		params.put("type", type);
		
		startHttpWorkTask(HttpURLAndAPIId.GETREMOTECTRLCARSTATUS.apiId, params, null);
	}
	
	/**
	 * The four fields are forwarded as given, with no check here on the values of controlType, act
	 * or type.
	 */
	public void remoteCtrlCar(String cnum, String controlType, String act, String type) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("cnum", cnum);
		params.put("controltype", controlType);
		params.put("act", act);
		params.put("type", type);
		
		startHttpWorkTask(HttpURLAndAPIId.REMOTECTRLCAR.apiId, params, null);
	}
	
	public void getOilTypeList(String cnum) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("cnum", cnum);
		
		startHttpWorkTask(HttpURLAndAPIId.OILTYPELIST.apiId, params, null);
	}
	
	/**
	 * The oil type code and its display name are both sent, keyed to the car by cnum.
	 */
	public void setOilType(String cnum, String type, String name) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("cnum", cnum);
		params.put("type", type);
		params.put("name", name);
		
		startHttpWorkTask(HttpURLAndAPIId.SETOILTYPE.apiId, params, null);
	}
	
	/**
	 * Like getRemoteCtrlHistory, this identifies the car by cnum alone.
	 */
	public void getLastCtrlCarStatus(String cnum) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("cnum", cnum);
		
		startHttpWorkTask(HttpURLAndAPIId.GETLASTCTRLCARSTATUS.apiId, params, null);
	}
}
