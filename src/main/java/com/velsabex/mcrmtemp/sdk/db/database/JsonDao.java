/*
 * Caches raw JSON responses in the json table, one row per apiId, phoneNum and entryparam, so
 * callers can check a stored updateTime before deciding to reuse the cached body. insertJson
 * replaces any existing row for the current account before it inserts, which keeps that triple
 * unique for its own writes. Every call reads the account phone number from SharedPreferences, but
 * getJsonByApiIdAndEntryParam may use a fixed phoneNum literal instead, depending on apiId and
 * user type.
 */
package com.velsabex.mcrmtemp.sdk.db.database;

import android.content.ContentValues;

import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.velsabex.mcrmtemp.sdk.http.HttpURLAndAPIId;

import java.util.List;
import java.util.Map;

/**
 * Dao之Json
 *
 */
public class JsonDao extends BaseDao{

	/**
	 * 查询指定的apiId和参数entryparam对应的updateTime，用来确定否需要刷新请求数据或者使用缓存的数据
	 * 
	 * @param apiId
	 * @param entryParam
	 */
	public String getUpdateTimeByApiIdAndEntryParam(String apiId,String entryParam) {
		// Stays empty when no row matches, so a missing cache entry gives an empty string rather
		// than null; only the first row is read.
		String updateTime = "";
		String sql = "select updateTime from json where apiId = ? and phoneNum = ? and entryparam = ?";
		
		// Unlike getJsonByApiIdAndEntryParam, this lookup always uses the account's own phone
		// number and never the fixed literal.
		String phoneNum=SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.ACCOUNT_PHONENUM);
		
		String[] selectionArgs = new String[]{apiId,phoneNum,entryParam};
		List<Map<String, String>> list = select(sql, selectionArgs);
		if(list != null && list.size() > 0){
			updateTime = list.get(0).get("updateTime");
		}
		
		return updateTime;
	}
	
	
	/**
	 * 获取指定的apiId和参数entryparam对应的第一条缓存json数据
	 * @param apiId
	 * @param entryParam
	 * @return
	 */
	public String getJsonByApiIdAndEntryParam(String apiId,String entryParam) {
		String json = "";
		String sql;
		String[] selectionArgs;
		int userType = SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE);
		// Throws NumberFormatException if apiId is not a decimal integer; the parsed value is
		// compared with the HttpURLAndAPIId constants.
		int apiid = Integer.valueOf(apiId);
		// With no entryParam the query drops the entryparam condition, so any cached row for this
		// apiId and phoneNum can match, and the first one returned wins.
		if(entryParam == null || "".equals(entryParam)){//如果参数为空
			sql = "select jsonValue from json where apiId = ? and phoneNum = ?";
			selectionArgs = new String[2];
			selectionArgs[0] = apiId;
			//车辆相关接口，体验用户和维保用户，使用虚拟凭证数据
			if((apiid == HttpURLAndAPIId.GETCARLIST.apiId ||
					apiid == HttpURLAndAPIId.GETDEALERINFO.apiId ||
					apiid == HttpURLAndAPIId.GETBASECARSTATUSINFO.apiId ||
					apiid == HttpURLAndAPIId.GETCARDIAGNOSIS.apiId ||
					apiid == HttpURLAndAPIId.GETCARMODELLIST.apiId ||
					apiid == HttpURLAndAPIId.GETMODELCONFIG.apiId ||
					apiid == HttpURLAndAPIId.GETCARSTATUS.apiId ||
					apiid == HttpURLAndAPIId.GETWARNHISTORY.apiId ||
					apiid == HttpURLAndAPIId.GETSERVICEINFOS.apiId ||
					apiid == HttpURLAndAPIId.GETSERVICEINFOLIST.apiId ||
					apiid == HttpURLAndAPIId.OILINFOLIST.apiId)
					&& (userType == 0  ||  userType == 2)){
				// Reached for the car-related ids only when userType is 0 or 2; GETCARLIST with
				// userType 1 instead falls through to the else branch and queries the account
				// phone number.
				selectionArgs[1] = "1300000000x";
			}else if(apiid == HttpURLAndAPIId.GETDRIVINGHABBIT.apiId
					|| apiid == HttpURLAndAPIId.GETDRIVINGHABBITLIST.apiId
					|| apiid == HttpURLAndAPIId.GETDRIVINGHABBITDETAIL.apiId
					|| apiid == HttpURLAndAPIId.GETDRIVINGHABBITGPS.apiId){//驾驶习惯统一使用虚拟凭证
				// Driving-habit ids take the literal for every userType, because this branch
				// checks no user type.
				selectionArgs[1] = "1300000000x";
			}else if(apiid == HttpURLAndAPIId.GETMAINPAGEAD.apiId && userType == 0){//首页广告特殊处理体验用户使用我的虚拟凭证
				selectionArgs[1] = "1300000000x";
			}else{
				String phoneNum=SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.ACCOUNT_PHONENUM);
				selectionArgs[1] = phoneNum;
			}
		}else{
			sql = "select jsonValue from json where apiId = ? and phoneNum = ? and entryparam = ?";
			selectionArgs = new String[3];
			selectionArgs[0] = apiId;
			// Makes the same phoneNum choice as the branch above, repeated so that entryparam can
			// become the third argument; a change to either id list must be made in both places.
			if((apiid == HttpURLAndAPIId.GETCARLIST.apiId ||
			apiid == HttpURLAndAPIId.GETDEALERINFO.apiId ||
			apiid == HttpURLAndAPIId.GETBASECARSTATUSINFO.apiId ||
			apiid == HttpURLAndAPIId.GETCARDIAGNOSIS.apiId ||
			apiid == HttpURLAndAPIId.GETCARMODELLIST.apiId ||
			apiid == HttpURLAndAPIId.GETMODELCONFIG.apiId ||
			apiid == HttpURLAndAPIId.GETCARSTATUS.apiId ||
			apiid == HttpURLAndAPIId.GETWARNHISTORY.apiId ||
			apiid == HttpURLAndAPIId.GETSERVICEINFOS.apiId ||
			apiid == HttpURLAndAPIId.GETSERVICEINFOLIST.apiId ||
			apiid == HttpURLAndAPIId.OILINFOLIST.apiId)
			&& (userType == 0  ||  userType == 2)){
				selectionArgs[1] = "1300000000x";
			}else if(apiid == HttpURLAndAPIId.GETDRIVINGHABBIT.apiId
					|| apiid == HttpURLAndAPIId.GETDRIVINGHABBITLIST.apiId
					|| apiid == HttpURLAndAPIId.GETDRIVINGHABBITDETAIL.apiId
					|| apiid == HttpURLAndAPIId.GETDRIVINGHABBITGPS.apiId){//驾驶习惯统一使用虚拟凭证
				selectionArgs[1] = "1300000000x";
			}else if(apiid == HttpURLAndAPIId.GETMAINPAGEAD.apiId && userType == 0){//首页广告特殊处理体验用户使用我的虚拟凭证
				selectionArgs[1] = "1300000000x";
			}else{
				String phoneNum=SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.ACCOUNT_PHONENUM);
				selectionArgs[1] = phoneNum;
			}
			selectionArgs[2] = entryParam;
		}
		
		List<Map<String, String>> list = select(sql, selectionArgs);
		if(list != null && list.size() > 0){
			json = list.get(0).get("jsonValue");
		}
		
		return json;
	}

	/**
	 * 将json数据，插入数据库
	 * @param apiId
	 * @param entryParam
	 * @param json
	 * @param updateTime
	 * @return
	 */
	public long insertJson(String apiId, String entryParam, String json,String updateTime) {
		String where = "apiId = ? and phoneNum = ? and entryparam = ?";
		String phoneNum=SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.ACCOUNT_PHONENUM);
		String[] selectionArgs = new String[]{apiId,phoneNum,entryParam};
		// Deleting first keeps at most one row per apiId, phoneNum and entryparam, so the readers'
		// first-row lookup sees the newest insert.
		delete("json", where, selectionArgs);
		
		ContentValues values = new ContentValues();
		values.put("apiId", apiId);
		String acountPhoneNum=SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.ACCOUNT_PHONENUM);
		values.put("phoneNum", acountPhoneNum);
		values.put("entryparam", entryParam);
		values.put("jsonValue", json);
		values.put("updateTime",updateTime);
		// Returns whatever BaseDao.insert reports for the new row; the result of the earlier
		// delete is not used.
		return insert("json", null, values);
	}

}
