/*
 * Requests update information through the inherited HTTP API and turns the GETUPDATEINFO response
 * into delegate callbacks. checkUpdate starts the request. onHttpSuccess then reports the parsed
 * UpdateInfoModel as CTRLRET_UPDATEOBJ, or reports an error code. onHttpError reports
 * CTRLRET_ERR_NET, and responses for any other API id are ignored.
 */
package com.velsabex.mcrmtemp.sdk.controller;

import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CtrlRetCode;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ResultInfo;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.UpdateInfoModel;
import com.velsabex.mcrmtemp.sdk.http.HttpURLAndAPIId;

public class CheckUpdateController extends BaseController {

	public CheckUpdateController(BoDelegate delegate) {
		super(delegate);
	}

	public void clear() {
		super.clear();
	}

	/**
	 * Only starts the request: the type string goes to getUpdateInfo unchanged and nothing is
	 * returned here.
	 */
	public void checkUpdate(String type) {
		mHttpAPI.getUpdateInfo(type);
	}

	/**
	 * Superclass handling runs before the delegate check, so it still happens when no delegate is
	 * set.
	 */
	@Override
	public void onHttpSuccess(int apiId, ResultInfo obj, String response) {
		super.onHttpSuccess(apiId, obj, response);
		if (delegate == null) {
			return;
		}
		if (delegate == null) {
			return;
		}
		int resultCode = obj.getResultCode();
		// 定义一种新的mCR
		ControllerResult mCR = new ControllerResult();
		if (apiId == HttpURLAndAPIId.GETUPDATEINFO.apiId) {
			if (resultCode == ResultInfo.RET_OK) {
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				mCR.setObj((UpdateInfoModel) obj.getResultObject());
				delegate.OnNetRequestFinished(
						NetRequestType.TYPE_GETUPDATEINFO, mCR);
			} else if (resultCode == ResultInfo.RET_ERR) {
				// 更新失败
				delegate.OnNetRequestError(NetRequestType.TYPE_GETUPDATEINFO,
						CtrlRetCode.CTRLRET_ERR_DATA);
			} else if (resultCode == 9) {
				// A result code of 9 reaches the delegate as -10 rather than CTRLRET_ERR_DATA, so
				// callers can tell it apart.
				delegate.OnNetRequestError(NetRequestType.TYPE_GETUPDATEINFO,
						-10);
			} else {
				delegate.OnNetRequestError(NetRequestType.TYPE_GETUPDATEINFO,
						CtrlRetCode.CTRLRET_ERR_DATA);
			}
		}
	}

	/**
	 * errorType is not used; every transport failure for GETUPDATEINFO is reported the same way.
	 */
	@Override
	public void onHttpError(int apiId, int errorType) {
		if (delegate == null) {
			return;
		}
		if (apiId == HttpURLAndAPIId.GETUPDATEINFO.apiId) {
			delegate.OnNetRequestError(NetRequestType.TYPE_GETUPDATEINFO,
					CtrlRetCode.CTRLRET_ERR_NET);
		}
	}

}
