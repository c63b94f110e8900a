/*
 * Starts an SOS request for a cnum and a GPS upload through mHttpAPI, and relays the replies to
 * the delegate. The success callback recognises three API IDs, CARSOS, UPLOADGPS and
 * UPLOADUSERINFO, and maps each to its own NetRequestType. None of them carries a payload, so a
 * RET_OK reply yields a ControllerResult holding only CTRLRET_UPDATEOBJ and the request ID. Every
 * other result code is reported as CTRLRET_ERR_DATA, and a transport failure for the same three
 * IDs is reported as CTRLRET_ERR_NET.
 */
package com.velsabex.mcrmtemp.sdk.controller;

import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CtrlRetCode;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ResultInfo;
import com.velsabex.mcrmtemp.sdk.http.HttpURLAndAPIId;

public class OnekeyResuseController extends BaseController {

	public OnekeyResuseController(BoDelegate boDelegate) {
		super(boDelegate);
	}

	@Override
	public void clear() {
		super.clear();
	}

	/**
	 * The method name differs from the API call it makes; replies arrive under CARSOS and are
	 * reported as TYPE_CARSOS.
	 */
	public void carSos(String cnum){
		mHttpAPI.getCarSOS(cnum);
	}




	/**
	 * Coordinates and type are passed on as strings, with no parsing or range checks here.
	 */
	public void uploadGps(String lng,String lat,String type) {
		mHttpAPI.uploadGps(lng , lat, type);
	}

	@Override
	public void onHttpSuccess(int apiID, ResultInfo obj, String rawDataStr) {
		super.onHttpSuccess(apiID, obj, rawDataStr);

		if (delegate == null) {
			return;
		}

		if (delegate == null) {
			return;
		}

		// obj is read without a null check, so the HTTP layer must pass a parsed ResultInfo with
		// every success callback.
		int resultCode = obj.getResultCode();
		ControllerResult mCR = new ControllerResult();

		if (apiID == HttpURLAndAPIId.CARSOS.apiId) {
			if (resultCode == ResultInfo.RET_OK) {
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				mCR.setRequestID(obj.getRequestID());
				delegate.OnNetRequestFinished(NetRequestType.TYPE_CARSOS, mCR);
			} else if (resultCode == ResultInfo.RET_ERR) {
				delegate.OnNetRequestError(NetRequestType.TYPE_CARSOS, CtrlRetCode.CTRLRET_ERR_DATA);
			} else {
				delegate.OnNetRequestError(NetRequestType.TYPE_CARSOS, CtrlRetCode.CTRLRET_ERR_DATA);
			}
		}else if (apiID == HttpURLAndAPIId.UPLOADGPS.apiId) {
			if (resultCode == ResultInfo.RET_OK) {
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				mCR.setRequestID(obj.getRequestID());
				delegate.OnNetRequestFinished(NetRequestType.TYPE_UPLOADGPS, mCR);
			} else if (resultCode == ResultInfo.RET_ERR) {
				delegate.OnNetRequestError(NetRequestType.TYPE_UPLOADGPS, CtrlRetCode.CTRLRET_ERR_DATA);
			} else {
				delegate.OnNetRequestError(NetRequestType.TYPE_UPLOADGPS, CtrlRetCode.CTRLRET_ERR_DATA);
			}
		}else if (apiID == HttpURLAndAPIId.UPLOADUSERINFO.apiId) {
			if (resultCode == ResultInfo.RET_OK) {
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				mCR.setRequestID(obj.getRequestID());
				delegate.OnNetRequestFinished(NetRequestType.TYPE_UPLOADUSERINFO, mCR);
			} else if (resultCode == ResultInfo.RET_ERR) {
				delegate.OnNetRequestError(NetRequestType.TYPE_UPLOADUSERINFO, CtrlRetCode.CTRLRET_ERR_DATA);
			} else {
				delegate.OnNetRequestError(NetRequestType.TYPE_UPLOADUSERINFO, CtrlRetCode.CTRLRET_ERR_DATA);
			}
		}
	}

	@Override
	public void onHttpError(int apiID, int errorType) {
		// errorType is ignored; only the apiID decides which NetRequestType is reported with
		// CTRLRET_ERR_NET.
		if (delegate == null) {
			return;
		}

		if (apiID == HttpURLAndAPIId.CARSOS.apiId) {
			delegate.OnNetRequestError(NetRequestType.TYPE_CARSOS, CtrlRetCode.CTRLRET_ERR_NET);
		}else if (apiID == HttpURLAndAPIId.UPLOADGPS.apiId){
			delegate.OnNetRequestError(NetRequestType.TYPE_UPLOADGPS, CtrlRetCode.CTRLRET_ERR_NET);
		}else if (apiID == HttpURLAndAPIId.UPLOADUSERINFO.apiId){
			delegate.OnNetRequestError(NetRequestType.TYPE_UPLOADUSERINFO, CtrlRetCode.CTRLRET_ERR_NET);
		}
	}

}
