/*
 * Requests a dealer's service records for a car and the detail of one service order. Each reply is
 * reported to the delegate as TYPE_GETSERVICELIST or TYPE_GETSERVICEINFO. Both request methods
 * return the int from the inherited HTTP API, and both success branches copy the reply's request
 * ID into the ControllerResult. Result codes other than RET_OK, including RET_ERR, become
 * CTRLRET_ERR_DATA, and transport failures become CTRLRET_ERR_NET.
 */
package com.velsabex.mcrmtemp.sdk.controller;

import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CtrlRetCode;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ResultInfo;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ServiceInfoDetailModel;
import com.velsabex.mcrmtemp.sdk.http.HttpURLAndAPIId;

import java.util.List;

public class MyServiceController extends BaseController {

	// controller操作数据时通知委托类完成操作
	public MyServiceController(BoDelegate delegate) {
		super(delegate);
	}

	@Override
	public void clear() {
		super.clear();
		
	}

	/**
	 * Takes the dealer first, then the car number, and returns mHttpAPI's int unchanged.
	 */
	public int getServiceList(String dealerid,String cnum){
		return mHttpAPI.getServiceInfoList(dealerid,cnum);
	}
    /**
     * Takes orderId first and then dealerid, the reverse of getServiceList's dealer-first order.
     */
    public int getServiceInfo(String orderId,String dealerid){
        return mHttpAPI.getServiceInfos(orderId,dealerid);
    }

	@Override
	public void onHttpSuccess(int apiID, ResultInfo resultInfo,String json) {
		super.onHttpSuccess(apiID, resultInfo,json);
		if(delegate == null)
			return;
		// The shared result object below is only filled and sent on the RET_OK paths.
		if(delegate == null)
			return;
		int iRetCode = resultInfo.getResultCode();
		ControllerResult mCR = new ControllerResult();
		
		if(apiID == HttpURLAndAPIId.GETSERVICEINFOLIST.apiId){
			if(iRetCode == ResultInfo.RET_OK){
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
                // The list is passed as a raw List, so its element type is not checked here.
                mCR.setObj((List)resultInfo.getResultObject());
				mCR.setRequestID(resultInfo.getRequestID());
				delegate.OnNetRequestFinished(NetRequestType.TYPE_GETSERVICELIST, mCR);
			}else if(iRetCode == ResultInfo.RET_ERR){
				delegate.OnNetRequestError(NetRequestType.TYPE_GETSERVICELIST, CtrlRetCode.CTRLRET_ERR_DATA);
			}else{
				delegate.OnNetRequestError(NetRequestType.TYPE_GETSERVICELIST, CtrlRetCode.CTRLRET_ERR_DATA);
			}
			
		}else if(apiID == HttpURLAndAPIId.GETSERVICEINFOS.apiId){
			if(iRetCode == ResultInfo.RET_OK){
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
                // The detail reply must hold a ServiceInfoDetailModel, or this cast throws
                // ClassCastException.
                mCR.setObj((ServiceInfoDetailModel) resultInfo
                        .getResultObject());
				mCR.setRequestID(resultInfo.getRequestID());
				delegate.OnNetRequestFinished(NetRequestType.TYPE_GETSERVICEINFO, mCR);
			}else if(iRetCode == ResultInfo.RET_ERR){
				delegate.OnNetRequestError(NetRequestType.TYPE_GETSERVICEINFO, CtrlRetCode.CTRLRET_ERR_DATA);
			}else{
				delegate.OnNetRequestError(NetRequestType.TYPE_GETSERVICEINFO, CtrlRetCode.CTRLRET_ERR_DATA);
			}
		}
	}
	
	@Override
	public void onHttpError(int apiID, int statusCode) {
		if(delegate == null)
			return;
		// Only the two service APIs are mapped. Any other apiID returns without a delegate call.
		if(apiID ==HttpURLAndAPIId.GETSERVICEINFOLIST.apiId){
			delegate.OnNetRequestError(NetRequestType.TYPE_GETSERVICELIST, CtrlRetCode.CTRLRET_ERR_NET);
		}else if(apiID == HttpURLAndAPIId.GETSERVICEINFOS.apiId){
			delegate.OnNetRequestError(NetRequestType.TYPE_GETSERVICEINFO, CtrlRetCode.CTRLRET_ERR_NET);
		}
	}
}
