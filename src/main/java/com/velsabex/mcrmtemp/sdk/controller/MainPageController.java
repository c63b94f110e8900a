/*
 * Fetches the data behind the main page: the car list, dealer info and detail, a car's base
 * status, rights and the start page ad. Each reply becomes a delegate callback whose
 * NetRequestType matches the API. The request methods only pass their arguments to the inherited
 * HTTP API; three return its int and three return nothing. onHttpSuccess picks a branch by apiID,
 * then by result code. RET_OK wraps the result object in a ControllerResult, and other codes
 * become error callbacks. Replies for API IDs not listed here go to the base handler and are
 * otherwise ignored.
 */
package com.velsabex.mcrmtemp.sdk.controller;

import com.velsabex.mcrmtemp.sdk.controller.datamodel.BaseCarStatusInfoResModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CtrlRetCode;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.DealerInfoModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ResultInfo;
import com.velsabex.mcrmtemp.sdk.http.HttpURLAndAPIId;

import java.util.List;

public class MainPageController extends BaseController {

	// controller操作数据时通知委托类完成操作

	public MainPageController(BoDelegate delegate) {
		super(delegate);
	}

	@Override
	public void clear() {
		super.clear();
		
	}

	/**
	 * Returns the int from mHttpAPI unchanged. The success branch for this API copies resultInfo's
	 * request ID into the ControllerResult.
	 */
	public int getCarlist(){
		return mHttpAPI.getCarList();
	}
    public int getDealerInfo(String dealerId){return mHttpAPI.getDealerInfo(dealerId);}
    public void getDealerDetail(String dealerid){
        mHttpAPI.getDealerDetail(dealerid);
    }
    public int getBaseCarStatusInfo(String cnum){
    	return mHttpAPI.getBaseCarStatus(cnum);
    }
    /**
     * getRights, getDealerDetail and getStartPageAd give the caller nothing back, and their
     * success results carry no request ID.
     */
    public void getRights( String dealerId)
 	{
		mHttpAPI.getRight(dealerId);
		   
 	}
    /**
     * Width and height are forwarded as given, with no range check here.
     */
    public void getStartPageAd(String dealerId,int width,int height){
    	mHttpAPI.getStartPageAd(dealerId,width,height);
    }
    
	@Override
	public void onHttpSuccess(int apiID, ResultInfo resultInfo,String json) {
		super.onHttpSuccess(apiID, resultInfo,json);
		if(delegate == null)
			return;
		if(delegate == null)
			return;
		int iRetCode = resultInfo.getResultCode();
		// One ControllerResult is built per reply, but only the RET_OK branches fill and send it.
		// The error branches pass just a code.
		ControllerResult mCR = new ControllerResult();
		
		if(apiID == HttpURLAndAPIId.GETCARLIST.apiId){
			if(iRetCode == ResultInfo.RET_OK){
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				// This is a raw List cast, so the element type is not checked here. A wrong
				// element type only shows up where the delegate reads the list.
				mCR.setObj((List)resultInfo.getResultObject());
				mCR.setRequestID(resultInfo.getRequestID());
				delegate.OnNetRequestFinished(NetRequestType.TYPE_GETCARLIST, mCR);
			}else if(iRetCode == ResultInfo.RET_ERR){
				delegate.OnNetRequestError(NetRequestType.TYPE_GETCARLIST, CtrlRetCode.CTRLRET_ERR_DATA);
			}else{
				delegate.OnNetRequestError(NetRequestType.TYPE_GETCARLIST, CtrlRetCode.CTRLRET_ERR_DATA);
			}
		}else if(apiID == HttpURLAndAPIId.GETDEALERINFO.apiId){
            if(iRetCode == ResultInfo.RET_OK){
                mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
                mCR.setObj((DealerInfoModel)resultInfo.getResultObject());
                mCR.setRequestID(resultInfo.getRequestID());
                delegate.OnNetRequestFinished(NetRequestType.TYPE_GETDEALERINFO, mCR);
            }else if(iRetCode == ResultInfo.RET_ERR){
                delegate.OnNetRequestError(NetRequestType.TYPE_GETDEALERINFO, CtrlRetCode.CTRLRET_ERR_DATA);
            }else if(iRetCode == 9){
                // Result code 9 maps to -10 only for dealer info, dealer detail and the start page
                // ad. The other APIs send it to CTRLRET_ERR_DATA like any unmatched code.
                delegate.OnNetRequestError(NetRequestType.TYPE_GETDEALERINFO, -10);
            }else{
                delegate.OnNetRequestError(NetRequestType.TYPE_GETDEALERINFO, CtrlRetCode.CTRLRET_ERR_DATA);
            }
        }else if(apiID == HttpURLAndAPIId.GETBASECARSTATUSINFO.apiId){
			if(iRetCode == ResultInfo.RET_OK){
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				// The base status reply must hold a BaseCarStatusInfoResModel, or this cast throws
				// ClassCastException.
				mCR.setObj((BaseCarStatusInfoResModel)resultInfo.getResultObject());
				mCR.setRequestID(resultInfo.getRequestID());
				delegate.OnNetRequestFinished(NetRequestType.TYPE_GETBASECARSTATUS, mCR);
			}else if(iRetCode == ResultInfo.RET_ERR){
				delegate.OnNetRequestError(NetRequestType.TYPE_GETBASECARSTATUS, CtrlRetCode.CTRLRET_ERR_DATA);
			}else{
				delegate.OnNetRequestError(NetRequestType.TYPE_GETBASECARSTATUS, CtrlRetCode.CTRLRET_ERR_DATA);
			}
		}else if(apiID ==HttpURLAndAPIId.GETRIGHT.apiId)
		{
			if(iRetCode == ResultInfo.RET_OK)
			{
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				// No request ID is set for rights, unlike the car list, dealer info and base
				// status branches.
				mCR.setObj((List)resultInfo.getResultObject());			
				delegate.OnNetRequestFinished(NetRequestType.TYPE_GETRIGHT, mCR);
			}else if(iRetCode == ResultInfo.RET_ERR){
				delegate.OnNetRequestError(NetRequestType.TYPE_GETRIGHT, CtrlRetCode.CTRLRET_ERR_DATA);
			}else{
				delegate.OnNetRequestError(NetRequestType.TYPE_GETRIGHT, CtrlRetCode.CTRLRET_ERR_DATA);
			}
		}
		else if(apiID ==HttpURLAndAPIId.GETDEALERDETAIL.apiId)
		{
			if(iRetCode == ResultInfo.RET_OK)
			{
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				// The object is passed on without a cast, so whatever result type the reply holds
				// reaches the delegate.
				mCR.setObj(resultInfo.getResultObject());			
				delegate.OnNetRequestFinished(NetRequestType.TYPE_GETDEALERDETAIL, mCR);
			}else if(iRetCode == ResultInfo.RET_ERR){
				delegate.OnNetRequestError(NetRequestType.TYPE_GETDEALERDETAIL, CtrlRetCode.CTRLRET_ERR_DATA);
			}else if(iRetCode == 9) {
				delegate.OnNetRequestError(NetRequestType.TYPE_GETDEALERDETAIL, -10);
			}else{
				delegate.OnNetRequestError(NetRequestType.TYPE_GETDEALERDETAIL, CtrlRetCode.CTRLRET_ERR_DATA);
			}
		}
		else if(apiID ==HttpURLAndAPIId.GETSTARTPAGEAD.apiId)
		{
			if(iRetCode == ResultInfo.RET_OK)
			{
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				mCR.setObj(resultInfo.getResultObject());			
				delegate.OnNetRequestFinished(NetRequestType.TYPE_GETSTARTPAGEAD, mCR);
			}else if(iRetCode == ResultInfo.RET_ERR){
				delegate.OnNetRequestError(NetRequestType.TYPE_GETSTARTPAGEAD, CtrlRetCode.CTRLRET_ERR_DATA);
			}else if(iRetCode == 9) {
				delegate.OnNetRequestError(NetRequestType.TYPE_GETSTARTPAGEAD, -10);
			}else{
				delegate.OnNetRequestError(NetRequestType.TYPE_GETSTARTPAGEAD, CtrlRetCode.CTRLRET_ERR_DATA);
			}
		}
	}
	
	/**
	 * Only these six APIs map a transport failure to -3. Any other apiID returns without calling
	 * the delegate.
	 */
	@Override
	public void onHttpError(int apiID, int statusCode) {
		if(delegate == null)
			return;
		if(apiID == HttpURLAndAPIId.GETCARLIST.apiId)
			delegate.OnNetRequestError(NetRequestType.TYPE_GETCARLIST, CtrlRetCode.CTRLRET_ERR_NET);
		else if(apiID == HttpURLAndAPIId.GETDEALERINFO.apiId)
			delegate.OnNetRequestError(NetRequestType.TYPE_GETDEALERINFO, CtrlRetCode.CTRLRET_ERR_NET);	
		else if(apiID == HttpURLAndAPIId.GETBASECARSTATUSINFO.apiId)
			delegate.OnNetRequestError(NetRequestType.TYPE_GETBASECARSTATUS, CtrlRetCode.CTRLRET_ERR_NET);	
		else if(apiID == HttpURLAndAPIId.GETRIGHT.apiId)
			delegate.OnNetRequestError(NetRequestType.TYPE_GETRIGHT,CtrlRetCode.CTRLRET_ERR_NET);
		else if(apiID == HttpURLAndAPIId.GETDEALERDETAIL.apiId)
			delegate.OnNetRequestError(NetRequestType.TYPE_GETDEALERDETAIL, CtrlRetCode.CTRLRET_ERR_NET);
		else if(apiID == HttpURLAndAPIId.GETSTARTPAGEAD.apiId)
			delegate.OnNetRequestError(NetRequestType.TYPE_GETSTARTPAGEAD, CtrlRetCode.CTRLRET_ERR_NET);
	}
}
