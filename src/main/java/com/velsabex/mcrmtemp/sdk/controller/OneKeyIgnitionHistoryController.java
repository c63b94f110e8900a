/*
 * Requests the ignition history for a cnum through mHttpAPI and reports the outcome to the
 * delegate under TYPE_GETIGNITIONHISTORY. On RET_OK the delegate receives a ControllerResult
 * holding the request ID and the result object cast to a raw List. Any other result code becomes
 * CTRLRET_ERR_DATA, and a transport failure becomes CTRLRET_ERR_NET.
 */
package com.velsabex.mcrmtemp.sdk.controller;

import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CtrlRetCode;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ResultInfo;
import com.velsabex.mcrmtemp.sdk.http.HttpURLAndAPIId;

import java.util.List;

public class OneKeyIgnitionHistoryController extends BaseController {

	public OneKeyIgnitionHistoryController(BoDelegate boDelegate) {
		super(boDelegate);
	}

	@Override
	public void clear() {
		super.clear();
	}

	public void getIgnitionHistory(String cnum) {
		mHttpAPI.getIgnitionHistory(cnum);
	}

	@Override
	public void onHttpSuccess(int apiID, ResultInfo obj, String rawDataStr) {
		super.onHttpSuccess(apiID, obj, rawDataStr);

		if (delegate == null) {
			return;
		}

		int resultCode = obj.getResultCode();
		ControllerResult mCR = new ControllerResult();

		if (apiID == HttpURLAndAPIId.GETIGNITIONHISTORY.apiId) {
			if (resultCode == ResultInfo.RET_OK) {
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				mCR.setRequestID(obj.getRequestID());
				// The raw List cast throws ClassCastException if the parsed result for this API is
				// not a List.
				mCR.setObj((List) obj.getResultObject());
				delegate.OnNetRequestFinished(NetRequestType.TYPE_GETIGNITIONHISTORY, mCR);
			} else if (resultCode == ResultInfo.RET_ERR) {
				delegate.OnNetRequestError(NetRequestType.TYPE_GETIGNITIONHISTORY, CtrlRetCode.CTRLRET_ERR_DATA);
			} else {
				delegate.OnNetRequestError(NetRequestType.TYPE_GETIGNITIONHISTORY, CtrlRetCode.CTRLRET_ERR_DATA);
			}
		}
	}

	@Override
	public void onHttpError(int apiID, int errorType) {
		if (delegate == null) {
			return;
		}

		// Callbacks for any other apiID are ignored, so the delegate hears nothing for them.
		if (apiID == HttpURLAndAPIId.GETIGNITIONHISTORY.apiId) {
			delegate.OnNetRequestError(NetRequestType.TYPE_GETIGNITIONHISTORY, CtrlRetCode.CTRLRET_ERR_NET);
		}
	}

}
