/*
 * Drives phone-number sign-in: requesting a password, logging in and logging out, with each
 * outcome reported to the delegate. A successful login stores the signed-in state, then starts the
 * shared communication engine and McrmService, and only then notifies the delegate. Logout undoes
 * these steps locally without waiting for the server reply. The phone number given to login() is
 * kept in a field because the reply handler needs it for the stored login state.
 */
package com.velsabex.mcrmtemp.sdk.controller;

import android.content.Intent;

import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CtrlRetCode;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.LoginResModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ResultInfo;
import com.velsabex.mcrmtemp.sdk.db.AppConstant;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.velsabex.mcrmtemp.sdk.http.HttpURLAndAPIId;
import com.velsabex.mcrmtemp.sdk.websocket.core.ApplicationContext;
import com.velsabex.mcrmtemp.service.McrmService;

//controller类实现
public class LoginController extends BaseController {

	// controller操作数据时通知委托类完成操作

	private String phoneNum = "";

	public LoginController(BoDelegate delegate) {
        super(delegate);
	}

	public void getPassword(String phoneNum) {
		mHttpAPI.getPsWord(phoneNum);
	}

	/**
	 * The number is stored before sending so the success handler can record it. If login is called
	 * again before a reply arrives, the later number is the one recorded.
	 */
	public void login(String phoneNum, String pwd) {
		this.phoneNum = phoneNum;
		mHttpAPI.login(phoneNum, pwd);
	}
	/**
	 * Logs out locally and reports success at once. The login state is cleared and the delegate
	 * gets TYPE_LOGOUT finished. After that the engine connection is cut, the service is stopped
	 * and the saved start page ad is cleared. This path has no null guard, so it needs a non-null
	 * delegate.
	 */
	public void logout() {
		mHttpAPI.logout();
		AppConstant.setIsLoginer(false, null, null,null,null);
		ControllerResult mCR = new ControllerResult();
		mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
		delegate.OnNetRequestFinished(NetRequestType.TYPE_LOGOUT, mCR);
		ApplicationContext.getSingleInstance().getCommEngine().cutNet();
		context.stopService(new Intent(context, McrmService.class));
		SharedPreferencesHelper.getInstance().clearStartPageAD();
	}

	@Override
	public void onHttpSuccess(int apiID, ResultInfo resultInfo, String json) {
		super.onHttpSuccess(apiID, resultInfo, json);
		if(delegate == null)
			return;
		if(delegate == null)
			return;
		int iRetCode = resultInfo.getResultCode();
		ControllerResult mCR = new ControllerResult();
		if(apiID == HttpURLAndAPIId.GETPASSWORD.apiId){
			if(iRetCode == ResultInfo.RET_OK){
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				delegate.OnNetRequestFinished(NetRequestType.TYPE_GETPASSWORD, mCR);
			}else if(iRetCode == ResultInfo.RET_ERR){
				// RET_ERR and the catch-all branch give the same CTRLRET_ERR_DATA code.
				delegate.OnNetRequestError(NetRequestType.TYPE_GETPASSWORD, CtrlRetCode.CTRLRET_ERR_DATA);
			}else{//其他情况
				delegate.OnNetRequestError(NetRequestType.TYPE_GETPASSWORD, CtrlRetCode.CTRLRET_ERR_DATA);
			}
		}else if(apiID == HttpURLAndAPIId.LOGIN.apiId){
			if(iRetCode == ResultInfo.RET_OK){
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				LoginResModel modelLogin = new LoginResModel();
				// The result object must be a LoginResModel, or the cast throws before any login
				// state is stored.
				modelLogin = (LoginResModel) resultInfo.getResultObject();
				mCR.setObj(modelLogin);
				
				// The login state is stored before the network and service start, so it is already
				// set when the delegate's callback runs.
				AppConstant.setIsLoginer(true, phoneNum,modelLogin.getUuid(),modelLogin.getType(),modelLogin.getControlpwdflag());
				
				ApplicationContext.getSingleInstance().getCommEngine().startNetWork(); //联网
				// The service keeps the connection up when the network comes back (NetStateMonitor).
				context.startService(new Intent(context, McrmService.class));
				
				delegate.OnNetRequestFinished(NetRequestType.TYPE_LOGIN, mCR);
			}else if(iRetCode == ResultInfo.RET_ERR){
				delegate.OnNetRequestError(NetRequestType.TYPE_LOGIN, CtrlRetCode.CTRLRET_ERR_DATA);
			}else if(iRetCode == 3){
				// Code 3 is the only result mapped to LOGIN_FAILED_VERIFYERR. RET_ERR and all
				// other codes fall to CTRLRET_ERR_DATA.
				delegate.OnNetRequestError(NetRequestType.TYPE_LOGIN, CtrlRetCode.LOGIN_FAILED_VERIFYERR);
			}
			else{
				delegate.OnNetRequestError(NetRequestType.TYPE_LOGIN, CtrlRetCode.CTRLRET_ERR_DATA);
			}
		}else if(apiID == HttpURLAndAPIId.LOGOUT.apiId){
		}

	}

	@Override
	public void onHttpError(int apiID, int statusCode) {
		if(delegate == null)
			return;
		
		if(apiID == HttpURLAndAPIId.GETPASSWORD.apiId){
			delegate.OnNetRequestError(NetRequestType.TYPE_GETPASSWORD, CtrlRetCode.CTRLRET_ERR_NET);
		}else if(apiID == HttpURLAndAPIId.LOGIN.apiId){
			delegate.OnNetRequestError(NetRequestType.TYPE_LOGIN, CtrlRetCode.CTRLRET_ERR_NET);
		}else if(apiID == HttpURLAndAPIId.LOGOUT.apiId){
			// logout() has already reported TYPE_LOGOUT as finished, so a failed logout request
			// can be followed by a network error for the same type.
			delegate.OnNetRequestError(NetRequestType.TYPE_LOGOUT, CtrlRetCode.CTRLRET_ERR_NET);
		}	
	}

}
