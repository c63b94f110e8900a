/*
 * Sends nickname updates, nickname queries and a device and user info upload through the inherited
 * HTTP API. Nickname responses become delegate callbacks. The upload response is never reported to
 * the delegate; it only records success or failure in shared preferences, split by whether the
 * stored USERTYPE is 0. uploadUserInfo gathers the device details itself through PhoneUtils, so
 * callers pass only the identifier and key strings.
 */
package com.velsabex.mcrmtemp.sdk.controller;

import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CtrlRetCode;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ResultInfo;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.velsabex.mcrmtemp.sdk.http.HttpURLAndAPIId;
import com.velsabex.mcrmtemp.utils.PhoneUtils;

public class UserInfoController extends BaseController{
	public UserInfoController(BoDelegate delegate) {
		super(delegate);
	}
	/**
	 * 释放所有内存
	 */
	@Override
	public void clear(){
		super.clear();
	}
	/**
	 * 设置用户昵称
	 */
	public void setNickName(String nickname){
		mHttpAPI.setNickname(nickname);
	}
	/**
	 * 获取用户昵称
	 */
	public void getNickName(){
		mHttpAPI.getNickname();
	}
	
	/**
	 * 上传用户信息：手机输入设备型号等
	 */
	public void uploadUserInfo(
			String tokenid,
			String appid,
			String channelid,
			String userid,
			String apikey, String secretkey){
		// type is fixed at "1" for every upload sent from this method.
		String type="1";
		// The app version from PhoneUtils gets an "a" prefix; if getVersion returned "2.1", the
		// value sent would be "a2.1".
		String version="a"+PhoneUtils.getVersion();
		String imei=PhoneUtils.getImei();
		String phoneModel=PhoneUtils.getModel();
		String phoneVersion=PhoneUtils.getSDKVersion();
		
		mHttpAPI.uploadUserInfo(type, version, imei, phoneModel, phoneVersion,
				tokenid,
				appid,
				channelid,
				userid,
				apikey, secretkey);
	}
	
	@Override
	public void onHttpSuccess(int apiId,ResultInfo obj,String json) {
		super.onHttpSuccess(apiId, obj, json);
		if(delegate == null||delegate == null)
			return;
		
		int resultCode = obj.getResultCode();
		ControllerResult mCR = new ControllerResult();
		if(apiId == HttpURLAndAPIId.SETNICKNAME.apiId){
			if(resultCode == ResultInfo.RET_OK){
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				mCR.setRequestID(obj.getRequestID());
				
				delegate.OnNetRequestFinished(
						NetRequestType.TYPE_SETNICKNAME, mCR);
			}else if(resultCode == ResultInfo.RET_ERR)
				delegate.OnNetRequestError(
						NetRequestType.TYPE_SETNICKNAME, CtrlRetCode.CTRLRET_ERR_DATA);//服务器错误
			else
				delegate.OnNetRequestError(
						NetRequestType.TYPE_SETNICKNAME, CtrlRetCode.CTRLRET_ERR_DATA);//未知错误
		}else if(apiId == HttpURLAndAPIId.GETNICKNAME.apiId){
			if(resultCode == ResultInfo.RET_OK){
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				// The nickname arrives as the result object and must be a String, or the cast
				// throws.
				mCR.setObj((String)obj.getResultObject());
				mCR.setRequestID(obj.getRequestID());
				
				delegate.OnNetRequestFinished(
						NetRequestType.TYPE_GETNICKNAME, mCR);
			}else if(resultCode == ResultInfo.RET_ERR)
				delegate.OnNetRequestError(
						NetRequestType.TYPE_GETNICKNAME, CtrlRetCode.CTRLRET_ERR_DATA);//服务器错误
			else if(resultCode == 3)
				delegate.OnNetRequestError(
						NetRequestType.TYPE_GETNICKNAME, 
						CtrlRetCode.LOGIN_FAILED_VERIFYERR);
			else
				delegate.OnNetRequestError(
						NetRequestType.TYPE_GETNICKNAME, CtrlRetCode.CTRLRET_ERR_DATA);//未知错误
		}else if(apiId == HttpURLAndAPIId.UPLOADUSERINFO.apiId){
			
			// The upload outcome is written only to shared preferences. RET_OK with USERTYPE 2
			// sets UPLOADUSERINFOSUCC true, and RET_OK with USERTYPE 0 sets
			// UPLOADUSERINFOSUCC4GUEST true. Any other result code sets UPLOADUSERINFOSUCC false
			// and leaves UPLOADUSERINFOSUCC4GUEST untouched.
			if(resultCode == ResultInfo.RET_OK && 
					SharedPreferencesHelper.getInstance().
					getIntValue(ConfigValueTag.USERTYPE) != 0){
				SharedPreferencesHelper.getInstance().setBooleanValue(
						ConfigValueTag.UPLOADUSERINFOSUCC, true);
			}else if(resultCode == ResultInfo.RET_OK && 
					SharedPreferencesHelper.getInstance().
					getIntValue(ConfigValueTag.USERTYPE) == 0){
				SharedPreferencesHelper.getInstance().setBooleanValue(
						ConfigValueTag.UPLOADUSERINFOSUCC4GUEST, true);
			}else{
				SharedPreferencesHelper.getInstance().setBooleanValue(
						ConfigValueTag.UPLOADUSERINFOSUCC, false);
			}
		}
	}
	@Override
	public void onHttpError(int apiId,int errorType){
		// Only the two nickname requests report network failures; this method writes no preference
		// flag for a failed upload, so both flags keep their earlier values.
		if(delegate != null){
			if(apiId == HttpURLAndAPIId.SETNICKNAME.apiId)
				delegate.OnNetRequestError(
						NetRequestType.TYPE_SETNICKNAME, CtrlRetCode.CTRLRET_ERR_NET);//网络请求失败
			else if(apiId == HttpURLAndAPIId.GETNICKNAME.apiId)
				delegate.OnNetRequestError(
						NetRequestType.TYPE_GETNICKNAME, CtrlRetCode.CTRLRET_ERR_NET);//网络请求失败
		}
	}
	
}
