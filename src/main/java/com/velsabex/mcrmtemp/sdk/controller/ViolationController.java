/*
 * Turns the three violation lookups (city list, VIP query, non-VIP query) into calls on the
 * inherited HTTP API, then turns each HTTP reply back into a callback on the inherited delegate.
 * Replies arrive in onHttpSuccess or onHttpError keyed by apiId, which is matched against the
 * three HttpURLAndAPIId entries. A success reply for any other apiId reaches only the base
 * handler, and an error for any other apiId is ignored. Data goes to OnNetRequestFinished wrapped
 * in a ControllerResult, and failures go to OnNetRequestError with a CtrlRetCode value.
 */
package com.velsabex.mcrmtemp.sdk.controller;

import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CtrlRetCode;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ResultInfo;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ViolationInfoModel;
import com.velsabex.mcrmtemp.sdk.http.HttpURLAndAPIId;

import java.util.List;

public class ViolationController extends BaseController {
	
	public ViolationController(BoDelegate delegate) {
		super(delegate);
	}
	
	@Override
	public void clear() {
		super.clear();
	}

	// 获取违章查询城市
	public  int getViolationCitys() {
		// Returns whatever int the inherited API call returns; the city list itself arrives later
		// through onHttpSuccess as a List.
		return mHttpAPI.getViolationCitys();
	}
	
	// 查询VIP车主违章信息
	public  int getViolationInfoVIP(String cnum, String cityCode) {
		// A VIP lookup needs only cnum and the city code; its reply is handled by the
		// GETVIOLATIONINFOVIP branch of onHttpSuccess.
		return mHttpAPI.getViolationinfoVIP(cnum, cityCode);
	}
	
	// 查询非VIP车主违章信息
	public  int getViolationInfo(String plate, String cityCode, String cnum, String engineNo,
			String type) {
		// The arguments pass through in the same order; the reply is handled by the
		// GETVIOLATIONINFO branch of onHttpSuccess.
		return mHttpAPI.getViolationinfo(plate, cityCode, cnum, engineNo, type);
	}
	
	
	@Override
	public void onHttpSuccess(int apiId, ResultInfo mResultInfo, String jsonString){
		// The base handler runs first, even when no delegate is set and nothing else happens here.
		super.onHttpSuccess(apiId, mResultInfo, jsonString);
		if (delegate == null ) return;
		
		if (delegate != null) {
			int errcode = mResultInfo.getResultCode();
			ControllerResult mCR = new ControllerResult();
			if (apiId == HttpURLAndAPIId.GETVIOLATIONCITYS.apiId){
				if (errcode == ResultInfo.RET_OK) {
					mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
					// A raw cast to List: a result object of any other type throws
					// ClassCastException here, before any callback fires.
					mCR.setObj((List)(mResultInfo.getResultObject()));
						mCR.setRequestID(mResultInfo.getRequestID());
					delegate.OnNetRequestFinished(NetRequestType.TYPE_GETVIOLATIONCITYS, mCR);
				} else if (errcode == ResultInfo.RET_ERR) {
					// For the city list, every code other than RET_OK ends as CTRLRET_ERR_DATA,
					// because the RET_ERR branch and the final else send the same value.
					delegate.OnNetRequestError(NetRequestType.TYPE_GETVIOLATIONCITYS,CtrlRetCode.CTRLRET_ERR_DATA);
				} else{
					delegate.OnNetRequestError(NetRequestType.TYPE_GETVIOLATIONCITYS, CtrlRetCode.CTRLRET_ERR_DATA);
				}
			} else if (apiId == HttpURLAndAPIId.GETVIOLATIONINFOVIP.apiId){
				if (errcode == ResultInfo.RET_OK) {
					mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
					mCR.setObj((ViolationInfoModel)(mResultInfo.getResultObject()));
					mCR.setRequestID(mResultInfo.getRequestID());
					delegate.OnNetRequestFinished(NetRequestType.TYPE_GETVIOLATIONINFOVIP, mCR);
				} else if (errcode == ResultInfo.RET_ERR) {
					delegate.OnNetRequestError(NetRequestType.TYPE_GETVIOLATIONINFOVIP,CtrlRetCode.CTRLRET_ERR_DATA);
				} else if (errcode == ResultInfo.RET_GETVIOLATIONINFO_TIMEOUT) {
					delegate.OnNetRequestError(NetRequestType.TYPE_GETVIOLATIONINFOVIP,CtrlRetCode.CTRLRET_ERR_GETVIOLATIONINFO_TIMEOUT);
				} else if (errcode == ResultInfo.RET_GETVIOLATIONINFO_NOCITY) {
					// A city without query support is reported as a finished request, not an
					// error. retCode is CTRLRET_ERR_GETVIOLATIONINFO_NOCITY and the result object
					// is attached, but no request ID is set, so getRequestID returns the int
					// default 0.
					mCR.setRetCode(CtrlRetCode.CTRLRET_ERR_GETVIOLATIONINFO_NOCITY);
					mCR.setObj((ViolationInfoModel)(mResultInfo.getResultObject()));
					delegate.OnNetRequestFinished(NetRequestType.TYPE_GETVIOLATIONINFOVIP,mCR);
				} else if (errcode == ResultInfo.RET_GETVIOLATIONINFO_CARINFOERR) {
					delegate.OnNetRequestError(NetRequestType.TYPE_GETVIOLATIONINFOVIP,CtrlRetCode.CTRLRET_ERR_GETVIOLATIONINFO_CARINFOERR);
				}else if (errcode == ResultInfo.RET_GETVIOLATIONINFO_CARPOSITIONERR) {
					delegate.OnNetRequestError(NetRequestType.TYPE_GETVIOLATIONINFOVIP,CtrlRetCode.CTRLRET_ERR_GETVIOLATIONINFO_CARPOSITIONERR);
				}else{
					delegate.OnNetRequestError(NetRequestType.TYPE_GETVIOLATIONINFOVIP, CtrlRetCode.CTRLRET_ERR_DATA);
				}
			} else if (apiId == HttpURLAndAPIId.GETVIOLATIONINFO.apiId){
				// Same code mapping as the VIP branch, reported under TYPE_GETVIOLATIONINFO; an
				// unlisted code falls to CTRLRET_ERR_DATA.
				if (errcode == ResultInfo.RET_OK) {
					mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
					mCR.setObj((ViolationInfoModel)(mResultInfo.getResultObject()));
					mCR.setRequestID(mResultInfo.getRequestID());
					delegate.OnNetRequestFinished(NetRequestType.TYPE_GETVIOLATIONINFO, mCR);
				} else if (errcode == ResultInfo.RET_ERR) {
					delegate.OnNetRequestError(NetRequestType.TYPE_GETVIOLATIONINFO,CtrlRetCode.CTRLRET_ERR_DATA);
				} else if (errcode == ResultInfo.RET_GETVIOLATIONINFO_TIMEOUT) {
					delegate.OnNetRequestError(NetRequestType.TYPE_GETVIOLATIONINFO,CtrlRetCode.CTRLRET_ERR_GETVIOLATIONINFO_TIMEOUT);
				} else if (errcode == ResultInfo.RET_GETVIOLATIONINFO_NOCITY) {
					mCR.setRetCode(CtrlRetCode.CTRLRET_ERR_GETVIOLATIONINFO_NOCITY);
					mCR.setObj((ViolationInfoModel)(mResultInfo.getResultObject()));
					delegate.OnNetRequestFinished(NetRequestType.TYPE_GETVIOLATIONINFO,mCR);
				} else if (errcode == ResultInfo.RET_GETVIOLATIONINFO_CARINFOERR) {
					delegate.OnNetRequestError(NetRequestType.TYPE_GETVIOLATIONINFO,CtrlRetCode.CTRLRET_ERR_GETVIOLATIONINFO_CARINFOERR);
				}else if (errcode == ResultInfo.RET_GETVIOLATIONINFO_CARPOSITIONERR) {
					delegate.OnNetRequestError(NetRequestType.TYPE_GETVIOLATIONINFO,CtrlRetCode.CTRLRET_ERR_GETVIOLATIONINFO_CARPOSITIONERR);
				}else{
					delegate.OnNetRequestError(NetRequestType.TYPE_GETVIOLATIONINFO, CtrlRetCode.CTRLRET_ERR_DATA);
				}
			} 
		}
	}


	@Override
	public void onHttpError(int apiId, int statusCode) {
		// A transport failure carries no server result, so each matched apiId maps to
		// CTRLRET_ERR_NET and statusCode is not passed to the delegate.
		if (delegate != null) {
			if (apiId == HttpURLAndAPIId.GETVIOLATIONCITYS.apiId) {
				delegate.OnNetRequestError(NetRequestType.TYPE_GETVIOLATIONCITYS, CtrlRetCode.CTRLRET_ERR_NET);
			} else if (apiId == HttpURLAndAPIId.GETVIOLATIONINFOVIP.apiId) {
				delegate.OnNetRequestError(NetRequestType.TYPE_GETVIOLATIONINFOVIP, CtrlRetCode.CTRLRET_ERR_NET);
			} else if (apiId == HttpURLAndAPIId.GETVIOLATIONINFO.apiId) {
				delegate.OnNetRequestError(NetRequestType.TYPE_GETVIOLATIONINFO, CtrlRetCode.CTRLRET_ERR_NET);
			} 
		}
	}
}
