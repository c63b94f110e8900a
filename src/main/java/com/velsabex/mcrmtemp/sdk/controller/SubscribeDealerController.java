/*
 * Requests a city's dealer list, subscribes to a dealer and fetches the subscribed dealer's
 * details through the inherited HTTP API, then reports each response to the delegate. On RET_OK,
 * onHttpSuccess wraps the parsed result and request ID in a ControllerResult for
 * OnNetRequestFinished. Other result codes go to OnNetRequestError as CTRLRET_ERR_DATA, except
 * code 9 on the subscribed-dealer query, which becomes -10. onHttpError turns a transport failure
 * of any of the three calls into CTRLRET_ERR_NET.
 */
package com.velsabex.mcrmtemp.sdk.controller;

import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CtrlRetCode;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.GetSubscribedDealerInfoModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ResultInfo;
import com.velsabex.mcrmtemp.sdk.http.HttpURLAndAPIId;

import java.util.List;

public class SubscribeDealerController extends BaseController{
	public SubscribeDealerController(BoDelegate delegate) {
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
	 * 获取城市的Dealers列表
	 * @param cityCode	城市的code
	 */
	public int getDealerList(String cityCode){
		// Only this request method passes back the int that the HTTP API returns; the other two
		// return nothing.
		return mHttpAPI.getDealersList(cityCode);
	}
	/**
	 * 订阅经销商
	 * @param dealerId	经销商的id
	 */
	public void subscribeDealer(String dealerId){
		mHttpAPI.subscribeDealer(dealerId);
	}
	/**
	 * 获取已经订阅的Dealer的相关信息
	 */
	public void getSubscribedDealer(){
		mHttpAPI.getSubscribedDealer();
	}
	@Override
	public void onHttpSuccess(int apiId,ResultInfo obj,String json) {
		super.onHttpSuccess(apiId, obj, json);
		if(delegate == null||delegate == null)
			return;
		
		int resultCode = obj.getResultCode();
		ControllerResult mCR = new ControllerResult();
		if(apiId == HttpURLAndAPIId.GETDEALERLIST.apiId){
			if(resultCode == ResultInfo.RET_OK){
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				// The result is cast only to List<?>, so the caller must cast the elements itself.
				mCR.setObj((List<?>) obj.getResultObject());
				mCR.setRequestID(obj.getRequestID());
				
				delegate.OnNetRequestFinished(
						NetRequestType.TYPE_GETDEALERLIST, mCR);
			}else if(resultCode == ResultInfo.RET_ERR)
				delegate.OnNetRequestError(
						NetRequestType.TYPE_GETDEALERLIST, CtrlRetCode.CTRLRET_ERR_DATA);//服务器错误
			else
				delegate.OnNetRequestError(
						NetRequestType.TYPE_GETDEALERLIST, CtrlRetCode.CTRLRET_ERR_DATA);//未知错误
		}else if(apiId == HttpURLAndAPIId.SUBSCRIBEDEALER.apiId){
			if(resultCode == ResultInfo.RET_OK){
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				// Subscribing carries no result object, only the request ID, so the caller learns
				// just that the call succeeded.
				mCR.setRequestID(obj.getRequestID());
				
				delegate.OnNetRequestFinished(
						NetRequestType.TYPE_SUBSCRIBEDEALER, mCR);
			}else if(resultCode == ResultInfo.RET_ERR)
				delegate.OnNetRequestError(
						NetRequestType.TYPE_SUBSCRIBEDEALER, CtrlRetCode.CTRLRET_ERR_DATA);//服务器错误
			else
				delegate.OnNetRequestError(
						NetRequestType.TYPE_SUBSCRIBEDEALER, CtrlRetCode.CTRLRET_ERR_DATA);//未知错误
		}else if(apiId == HttpURLAndAPIId.GETSUBSCRIBEDDEALER.apiId){
			if(resultCode == ResultInfo.RET_OK){
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				// The parsed object must be a GetSubscribedDealerInfoModel, otherwise this cast
				// throws ClassCastException.
				mCR.setObj((GetSubscribedDealerInfoModel)obj.getResultObject());
				mCR.setRequestID(obj.getRequestID());
				
				delegate.OnNetRequestFinished(
						NetRequestType.TYPE_GETSUBSCRIBEDDEALER, mCR);
			}else if(resultCode == ResultInfo.RET_ERR)
				delegate.OnNetRequestError(
						NetRequestType.TYPE_GETSUBSCRIBEDDEALER, CtrlRetCode.CTRLRET_ERR_DATA);//服务器错误
			else if(resultCode == 9)
				delegate.OnNetRequestError(
						NetRequestType.TYPE_GETSUBSCRIBEDDEALER, -10);//用户Token失效
			else
				delegate.OnNetRequestError(
						NetRequestType.TYPE_GETSUBSCRIBEDDEALER, CtrlRetCode.CTRLRET_ERR_DATA);//未知错误
		}
	}
	@Override
	public void onHttpError(int apiId,int errorType){
		// errorType is not used, so each transport failure reaches the caller as the same
		// CTRLRET_ERR_NET, told apart only by request type.
		if(delegate != null){
			if(apiId == HttpURLAndAPIId.GETDEALERLIST.apiId)
				delegate.OnNetRequestError(
						NetRequestType.TYPE_GETDEALERLIST, CtrlRetCode.CTRLRET_ERR_NET);//网络请求失败
			else if(apiId == HttpURLAndAPIId.SUBSCRIBEDEALER.apiId)
				delegate.OnNetRequestError(
						NetRequestType.TYPE_SUBSCRIBEDEALER, CtrlRetCode.CTRLRET_ERR_NET);//网络请求失败
			else if(apiId == HttpURLAndAPIId.GETSUBSCRIBEDDEALER.apiId)
				delegate.OnNetRequestError(
						NetRequestType.TYPE_GETSUBSCRIBEDDEALER, CtrlRetCode.CTRLRET_ERR_NET);//网络请求失败
		}
	}
}
