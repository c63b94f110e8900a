/*
 * Sends oil-related requests for a given cnum through the inherited mHttpAPI and turns the
 * asynchronous replies into calls on the delegate. Each request method only starts a call. Its
 * outcome later reaches onHttpSuccess or onHttpError, which choose a branch by comparing apiID
 * with the HttpURLAndAPIId entry for that request. A RET_OK reply is wrapped in a ControllerResult
 * marked CTRLRET_UPDATEOBJ and passed to OnNetRequestFinished, while other result codes and
 * transport failures go to OnNetRequestError under the matching NetRequestType.
 */
package com.velsabex.mcrmtemp.sdk.controller;

import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CtrlRetCode;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.OilInfoModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.OilTypeListModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ResultInfo;
import com.velsabex.mcrmtemp.sdk.http.HttpURLAndAPIId;

public class OilController extends BaseController {

	public OilController(BoDelegate boDelegate) {
		super(boDelegate);
	}

	@Override
	public void clear() {
		super.clear();
	}	

	/**
	 * Returns at once; the reply comes back as an OILINFOLIST callback and is reported as
	 * TYPE_OILINFO.
	 */
	public void getOilInfoList(String cnum,String methodType){
		mHttpAPI.getOilInfoList(cnum,methodType);
	}
	public void getOilTypeList(String cnum) {
		mHttpAPI.getOilTypeList(cnum);
	}	

	/**
	 * The reply carries no payload, so on success the delegate gets a ControllerResult holding
	 * only its return code.
	 */
	public void setOilType(String cnum, String type, String name) {
		mHttpAPI.setOilType(cnum, type, name);
	}

	@Override
	public void onHttpSuccess(int apiID, ResultInfo obj, String rawDataStr) {
		// Base handling runs before the delegate check, so it happens even when nobody is
		// listening.
		super.onHttpSuccess(apiID, obj, rawDataStr);

		// With no delegate the reply is dropped instead of calling methods on null.
		if (delegate == null) {
			return;
		}

		if (delegate == null) {
			return;
		}

		int resultCode = obj.getResultCode();
		ControllerResult mCR = new ControllerResult();

		if (apiID == HttpURLAndAPIId.OILINFOLIST.apiId) {
			if (resultCode == ResultInfo.RET_OK) {
				// The cast requires the parsed result for this API to be an OilInfoModel; any
				// other type throws ClassCastException here.
				OilInfoModel mOilInfoModel = (OilInfoModel) obj.getResultObject();
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				mCR.setObj(mOilInfoModel);
				mCR.setWebReason(obj.getWebReason());
				delegate.OnNetRequestFinished(NetRequestType.TYPE_OILINFO, mCR);
			} else if (resultCode == ResultInfo.RET_ERR) {
				delegate.OnNetRequestError(NetRequestType.TYPE_OILINFO, CtrlRetCode.CTRLRET_ERR_DATA);
			} else if(resultCode == 9){
				delegate.OnNetRequestError(NetRequestType.TYPE_OILINFO, -10);
			}else {
				delegate.OnNetRequestError(NetRequestType.TYPE_OILINFO, CtrlRetCode.CTRLRET_ERR_DATA);
			}
		}else if(apiID == HttpURLAndAPIId.OILTYPELIST.apiId){
			if (resultCode == ResultInfo.RET_OK) {
				OilTypeListModel mOilTypeListModel = (OilTypeListModel) obj.getResultObject();
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				mCR.setObj(mOilTypeListModel);
				mCR.setWebReason(obj.getWebReason());
				delegate.OnNetRequestFinished(NetRequestType.TYPE_OILTYPELIST, mCR);
			} else if (resultCode == ResultInfo.RET_ERR) {
				delegate.OnNetRequestError(NetRequestType.TYPE_OILTYPELIST, CtrlRetCode.CTRLRET_ERR_DATA);
			} else if(resultCode == 9){
				delegate.OnNetRequestError(NetRequestType.TYPE_OILTYPELIST, -10);
			}else {
				delegate.OnNetRequestError(NetRequestType.TYPE_OILTYPELIST, CtrlRetCode.CTRLRET_ERR_DATA);
			}
		}else if(apiID == HttpURLAndAPIId.SETOILTYPE.apiId){
			if (resultCode == ResultInfo.RET_OK) {
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				delegate.OnNetRequestFinished(NetRequestType.TYPE_SETOILTYPE, mCR);
			} else if (resultCode == ResultInfo.RET_ERR) {
				delegate.OnNetRequestError(NetRequestType.TYPE_SETOILTYPE, CtrlRetCode.CTRLRET_ERR_DATA);
			} else {
				delegate.OnNetRequestError(NetRequestType.TYPE_SETOILTYPE, CtrlRetCode.CTRLRET_ERR_DATA);
			}
		}
	}

	@Override
	public void onHttpError(int apiID, int errorType) {
		if (delegate == null) {
			return;
		}

		if (apiID == HttpURLAndAPIId.OILINFOLIST.apiId) {
			delegate.OnNetRequestError(NetRequestType.TYPE_OILINFO, CtrlRetCode.CTRLRET_ERR_NET);
		}else if(apiID == HttpURLAndAPIId.OILTYPELIST.apiId){
			delegate.OnNetRequestError(NetRequestType.TYPE_OILTYPELIST, CtrlRetCode.CTRLRET_ERR_NET);
		}else if (apiID == HttpURLAndAPIId.SETOILTYPE.apiId){
			delegate.OnNetRequestError(NetRequestType.TYPE_SETOILTYPE, CtrlRetCode.CTRLRET_ERR_NET);
		}
	}

}
