/*
 * Reads and writes the user's reminder settings and handles web messages: paging the message list,
 * marking one message read and counting unread ones. Each request method forwards its arguments to
 * the inherited HTTP API and returns nothing, so callers learn results only through the delegate.
 * onHttpSuccess selects a branch by apiID. It reports RET_OK as a finished ControllerResult and
 * any other code as CTRLRET_ERR_DATA. onHttpError reports CTRLRET_ERR_NET for the APIs it maps.
 */
package com.velsabex.mcrmtemp.sdk.controller;

import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CtrlRetCode;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.RemindInfoModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ResultInfo;
import com.velsabex.mcrmtemp.sdk.http.HttpURLAndAPIId;

import java.util.List;

public class MsgRemindController extends BaseController {

	// controller操作数据时通知委托类完成操作

	public MsgRemindController(BoDelegate delegate) {
		super(delegate);
		
	}

	@Override
	public void clear() {
		super.clear();
		
	}



	public void getMsgRemind() {
		mHttpAPI.getRemind();
	}
	/**
	 * Eight reminder flags are passed as strings and forwarded to setRemind in this same order.
	 * Their values are not checked here, so arguments swapped by position go through unnoticed.
	 */
	public void setMsgRemind(String _violation, String _engine, String _gearbox, String _esp, String _voltage,String _trailer,String _engineoil,String _pushMsg) {
		mHttpAPI.setRemind(_violation, _engine, _gearbox, _esp, _voltage, _trailer, _engineoil, _pushMsg);
		
	}
	/**
	 * pageCount and sendTime are forwarded unchanged, with no bounds or format check.
	 */
	public void getWebMsgList(int pageCount, String sendTime) {
		mHttpAPI.getWebMsgList(pageCount, sendTime);
	}
	public void setWebMsgRead(String msgId, String dealerId) {
		mHttpAPI.setWebMsgRead(msgId, dealerId);
		
	}
	/**
	 * Returns nothing. The count comes back later through the GETWEBMSGUNREADCOUNT branch of
	 * onHttpSuccess.
	 */
	public void getWebMsgUnReadCount() {
		mHttpAPI.getWebMsgUnReadCount();
	}
	@Override
	public void onHttpSuccess(int apiID, ResultInfo resultInfo,String json) {
		super.onHttpSuccess(apiID, resultInfo,json);
		if(delegate == null)
			return;
		if(delegate == null)
			return;
		int iRetCode = resultInfo.getResultCode();
		ControllerResult mCR = new ControllerResult();
		
		// Setting reminders returns no object, so success carries only the code and the request
		// ID.
		if(apiID == HttpURLAndAPIId.SETREMIND.apiId){
			if(iRetCode == ResultInfo.RET_OK){
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				mCR.setRequestID(resultInfo.getRequestID());
				delegate.OnNetRequestFinished(NetRequestType.TYPE_SETREMIND, mCR);
			}else if(iRetCode == ResultInfo.RET_ERR){
				delegate.OnNetRequestError(NetRequestType.TYPE_SETREMIND, CtrlRetCode.CTRLRET_ERR_DATA);
			}else{	//其他错误
				delegate.OnNetRequestError(NetRequestType.TYPE_SETREMIND, CtrlRetCode.CTRLRET_ERR_DATA);
			}
		}else if(apiID ==HttpURLAndAPIId.GETREMIND.apiId){
			if(iRetCode == ResultInfo.RET_OK){
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
			
				// GETREMIND expects a RemindInfoModel. Any other result type throws
				// ClassCastException here.
				mCR.setObj((RemindInfoModel)resultInfo.getResultObject());
				mCR.setRequestID(resultInfo.getRequestID());
				delegate.OnNetRequestFinished(NetRequestType.TYPE_GETREMIND, mCR);
			}else if(iRetCode == ResultInfo.RET_ERR){
				delegate.OnNetRequestError(NetRequestType.TYPE_GETREMIND, CtrlRetCode.CTRLRET_ERR_DATA);
			}else{
				delegate.OnNetRequestError(NetRequestType.TYPE_GETREMIND, CtrlRetCode.CTRLRET_ERR_DATA);
			}
			
		}else if(apiID ==HttpURLAndAPIId.GETWEBMSGLIST.apiId){
			if(iRetCode == ResultInfo.RET_OK){
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				// Unlike the reminder branches, the message list, read-mark and unread-count
				// results set no request ID.
				mCR.setObj((List)resultInfo.getResultObject());
				delegate.OnNetRequestFinished(NetRequestType.TYPE_GETWEBMSGLIST, mCR);
			}else if(iRetCode == ResultInfo.RET_ERR){
				delegate.OnNetRequestError(NetRequestType.TYPE_GETWEBMSGLIST, CtrlRetCode.CTRLRET_ERR_DATA);
			}else{
				delegate.OnNetRequestError(NetRequestType.TYPE_GETWEBMSGLIST, CtrlRetCode.CTRLRET_ERR_DATA);
			}
			
		}else if(apiID ==HttpURLAndAPIId.SETWEBMSGREAD.apiId){
			if(iRetCode == ResultInfo.RET_OK){
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
			
				// Marking a message read returns no object, only the success code.
				delegate.OnNetRequestFinished(NetRequestType.TYPE_SETWEBMSGREAD, mCR);
			}else if(iRetCode == ResultInfo.RET_ERR){
				delegate.OnNetRequestError(NetRequestType.TYPE_SETWEBMSGREAD, CtrlRetCode.CTRLRET_ERR_DATA);
			}else{
				delegate.OnNetRequestError(NetRequestType.TYPE_SETWEBMSGREAD, CtrlRetCode.CTRLRET_ERR_DATA);
			}
			
		}else if(apiID ==HttpURLAndAPIId.GETWEBMSGUNREADCOUNT.apiId){
			if(iRetCode == ResultInfo.RET_OK){
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
			
				// The unread count is delivered as a String, not parsed to a number, so any
				// numeric conversion is left to the delegate.
				mCR.setObj((String)resultInfo.getResultObject());
				delegate.OnNetRequestFinished(NetRequestType.TYPE_GETWEBMSGUNREADCOUNT, mCR);
			}else if(iRetCode == ResultInfo.RET_ERR){
				delegate.OnNetRequestError(NetRequestType.TYPE_GETWEBMSGUNREADCOUNT, CtrlRetCode.CTRLRET_ERR_DATA);
			}else{
				delegate.OnNetRequestError(NetRequestType.TYPE_GETWEBMSGUNREADCOUNT, CtrlRetCode.CTRLRET_ERR_DATA);
			}
			
		}
	}

	@Override
	public void onHttpError(int apiID, int statusCode) {
		if(delegate == null)
			return;
		// Four APIs are mapped here. A transport failure of SETWEBMSGREAD or of any other apiID
		// makes no delegate call.
		if(apiID == HttpURLAndAPIId.SETREMIND.apiId){
			delegate.OnNetRequestError(NetRequestType.TYPE_SETREMIND, CtrlRetCode.CTRLRET_ERR_NET);
		}else if(apiID == HttpURLAndAPIId.GETREMIND.apiId){
			delegate.OnNetRequestError(NetRequestType.TYPE_GETREMIND, CtrlRetCode.CTRLRET_ERR_NET);
		}else if(apiID == HttpURLAndAPIId.GETWEBMSGUNREADCOUNT.apiId){
			delegate.OnNetRequestError(NetRequestType.TYPE_GETWEBMSGUNREADCOUNT, CtrlRetCode.CTRLRET_ERR_NET);
		}else if(apiID == HttpURLAndAPIId.GETWEBMSGLIST.apiId){
			delegate.OnNetRequestError(NetRequestType.TYPE_GETWEBMSGLIST, CtrlRetCode.CTRLRET_ERR_NET);
		}
	}
}
