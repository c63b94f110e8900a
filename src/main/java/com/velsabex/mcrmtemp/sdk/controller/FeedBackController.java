/*
 * Sends feedback text with a device identifier through the inherited HTTP API and turns the later
 * reply into delegate callbacks tagged TYPE_FEEDBACK. feedback() only starts the request. The
 * outcome arrives through onHttpSuccess or onHttpError, and each of them checks the delegate and
 * the apiID before reporting.
 */
package com.velsabex.mcrmtemp.sdk.controller;

import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CtrlRetCode;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ResultInfo;
import com.velsabex.mcrmtemp.sdk.http.HttpURLAndAPIId;

public class FeedBackController extends BaseController {

	// controller操作数据时通知委托类完成操作

	public FeedBackController(BoDelegate delegate) {
		super(delegate);
	}

	@Override
	public void clear() {
		super.clear();
		
	}

	/**
	 * Returns nothing, so the caller learns success or failure only through the delegate callbacks
	 * below.
	 */
	public void feedback(String content,String imei){
		mHttpAPI.feedback(content, imei);
	}

	@Override
	public void onHttpSuccess(int apiID, ResultInfo resultInfo, String json) {
		// The base handler runs first, even when no delegate is set.
		super.onHttpSuccess(apiID, resultInfo, json);
		if(delegate == null)
			return;
		if(delegate == null)
			return;
		int iRetCode = resultInfo.getResultCode();
		ControllerResult mCR = new ControllerResult();
		
		// Result code 3 maps to -7. RET_ERR and any other unmatched code both map to
		// CTRLRET_ERR_DATA.
		if(apiID == HttpURLAndAPIId.FEEDBACK.apiId){
			if(iRetCode == ResultInfo.RET_OK){
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				
				delegate.OnNetRequestFinished(NetRequestType.TYPE_FEEDBACK,
						mCR);
			}else if(iRetCode == ResultInfo.RET_ERR){
				delegate.OnNetRequestError(NetRequestType.TYPE_FEEDBACK,
						CtrlRetCode.CTRLRET_ERR_DATA);
			}else if(iRetCode == 3){
				delegate.OnNetRequestError(NetRequestType.TYPE_FEEDBACK,
						-7);
			}
			else{
				delegate.OnNetRequestError(NetRequestType.TYPE_FEEDBACK,
						CtrlRetCode.CTRLRET_ERR_DATA);
			}			
		}
		
	}
	@Override
	public void onHttpError(int apiID, int statusCode) {
		if(delegate == null)
			return;
		// Only the feedback API is mapped. A transport failure for any other apiID makes no
		// delegate call.
		if(apiID == HttpURLAndAPIId.FEEDBACK.apiId)
			delegate.OnNetRequestError(NetRequestType.TYPE_FEEDBACK, CtrlRetCode.CTRLRET_ERR_NET);
	}
}
