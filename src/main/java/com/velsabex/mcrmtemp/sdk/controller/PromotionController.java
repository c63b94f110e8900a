/*
 * Issues promotion requests through mHttpAPI: the list for a dealer, one activity's details, join
 * information and a submission. Each method hands its int return value back to the caller
 * unchanged. Replies arrive asynchronously in onHttpSuccess or onHttpError and are told apart only
 * by apiID. A RET_OK reply becomes a ControllerResult with CTRLRET_UPDATEOBJ, the request ID and,
 * for the three read requests, the parsed object; a submission returns no object. Non-OK codes
 * normally become CTRLRET_ERR_DATA, apart from the special codes handled for details and
 * submission, and transport failures become CTRLRET_ERR_NET.
 */
package com.velsabex.mcrmtemp.sdk.controller;

import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CtrlRetCode;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.PromotionInfoDetailModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ResultInfo;
import com.velsabex.mcrmtemp.sdk.http.HttpURLAndAPIId;

import java.util.List;

public class PromotionController extends BaseController {

	public PromotionController(BoDelegate boDelegate) {
		super(boDelegate);
	}

	@Override
	public void clear() {
		super.clear();
	}

	
	/**
	 * The int is whatever mHttpAPI returns for the call; this class neither checks nor stores it.
	 */
	public int getPromotionList(String dealerId) {
		return mHttpAPI.getPromotionList(dealerId);
	}
	
	/**
	 * Calls getPromotion, so the reply arrives under the GETPROMOTION ID but is reported as
	 * TYPE_GETPROMOTIONINFO.
	 */
	public int getPromotionInfo(String activityNo) {
		return mHttpAPI.getPromotion(activityNo);
	}
	
	public int getJoinActivityInfo(String activityNo) {
		return mHttpAPI.getJoinActivityInfo(activityNo);
	}
	
	/**
	 * All six values go to mHttpAPI in the same order, and the reply is matched under
	 * SUBMITPROMOTION.
	 */
	public int submitPromotion(String dealerId,String phoneNum,String name,String sex,String activityno,String carmodel){
		return mHttpAPI.submitPromotion(dealerId, phoneNum,name,sex,activityno, carmodel);
		
	}

	@Override
	public void onHttpSuccess(int apiID, ResultInfo obj, String rawDataStr) {
		super.onHttpSuccess(apiID, obj, rawDataStr);

		if (delegate == null) {
			return;
		}

		int resultCode = obj.getResultCode();
		ControllerResult mCR = new ControllerResult();

		if (apiID == HttpURLAndAPIId.GETPROMOTIONLIST.apiId) {
			if (resultCode == ResultInfo.RET_OK) {
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				// List and join replies are cast to a raw List and details to
				// PromotionInfoDetailModel; a parsed object of another type throws
				// ClassCastException.
				mCR.setObj((List) obj.getResultObject());
				mCR.setRequestID(obj.getRequestID());
				delegate.OnNetRequestFinished(NetRequestType.TYPE_GETPROMOTIONLIST, mCR);
			} else if (resultCode == ResultInfo.RET_ERR) {
				delegate.OnNetRequestError(NetRequestType.TYPE_GETPROMOTIONLIST, CtrlRetCode.CTRLRET_ERR_DATA);
			} else {
				delegate.OnNetRequestError(NetRequestType.TYPE_GETPROMOTIONLIST, CtrlRetCode.CTRLRET_ERR_DATA);
			}
		} else if (apiID == HttpURLAndAPIId.GETPROMOTION.apiId) {
			if (resultCode == ResultInfo.RET_OK) {
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				mCR.setObj((PromotionInfoDetailModel) obj.getResultObject());
				mCR.setRequestID(obj.getRequestID());
				delegate.OnNetRequestFinished(NetRequestType.TYPE_GETPROMOTIONINFO, mCR);
			} else if (resultCode == ResultInfo.RET_ERR) {
				delegate.OnNetRequestError(NetRequestType.TYPE_GETPROMOTIONINFO, CtrlRetCode.CTRLRET_ERR_DATA);
			} else if (resultCode == 9) {
				delegate.OnNetRequestError(NetRequestType.TYPE_GETPROMOTIONINFO, -10);
			} else {
				delegate.OnNetRequestError(NetRequestType.TYPE_GETPROMOTIONINFO, CtrlRetCode.CTRLRET_ERR_DATA);
			}
		} else if (apiID == HttpURLAndAPIId.GETJOINACTIVITYINFO.apiId) {
			if (resultCode == ResultInfo.RET_OK) {
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				mCR.setObj((List) obj.getResultObject());
				mCR.setRequestID(obj.getRequestID());
				delegate.OnNetRequestFinished(NetRequestType.TYPE_GETJOINACTIVITYINFO, mCR);
			} else if (resultCode == ResultInfo.RET_ERR) {
				delegate.OnNetRequestError(NetRequestType.TYPE_GETJOINACTIVITYINFO, CtrlRetCode.CTRLRET_ERR_DATA);
			} else {
				delegate.OnNetRequestError(NetRequestType.TYPE_GETJOINACTIVITYINFO, CtrlRetCode.CTRLRET_ERR_DATA);
			}
		} else if (apiID == HttpURLAndAPIId.SUBMITPROMOTION.apiId) {
			if (resultCode == ResultInfo.RET_OK) {
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				mCR.setRequestID(obj.getRequestID());
				delegate.OnNetRequestFinished(NetRequestType.TYPE_SUBMITPROMOTION, mCR);
			} else if (resultCode == ResultInfo.RET_ERR) {
				delegate.OnNetRequestError(NetRequestType.TYPE_SUBMITPROMOTION, CtrlRetCode.CTRLRET_ERR_DATA);
			} else if (resultCode == 3) {
				delegate.OnNetRequestError(NetRequestType.TYPE_SUBMITPROMOTION, -8);
			} else {
				delegate.OnNetRequestError(NetRequestType.TYPE_SUBMITPROMOTION, CtrlRetCode.CTRLRET_ERR_DATA);
			}
		}
	}

	@Override
	public void onHttpError(int apiID, int errorType) {
		if (delegate == null) {
			return;
		}

		if (apiID == HttpURLAndAPIId.GETPROMOTIONLIST.apiId) {
			delegate.OnNetRequestError(NetRequestType.TYPE_GETPROMOTIONLIST, CtrlRetCode.CTRLRET_ERR_NET);
		}else if (apiID == HttpURLAndAPIId.GETPROMOTION.apiId) {
			delegate.OnNetRequestError(NetRequestType.TYPE_GETPROMOTIONINFO, CtrlRetCode.CTRLRET_ERR_NET);
		}else if (apiID == HttpURLAndAPIId.GETJOINACTIVITYINFO.apiId){
			delegate.OnNetRequestError(NetRequestType.TYPE_GETJOINACTIVITYINFO, CtrlRetCode.CTRLRET_ERR_NET);
		}else if (apiID == HttpURLAndAPIId.SUBMITPROMOTION.apiId){
			delegate.OnNetRequestError(NetRequestType.TYPE_SUBMITPROMOTION, CtrlRetCode.CTRLRET_ERR_NET);
		}
	}

}
