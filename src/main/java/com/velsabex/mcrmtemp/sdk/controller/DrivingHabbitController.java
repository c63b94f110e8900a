/*
 * Starts the driving-habit requests through the inherited HTTP API and turns their responses into
 * delegate callbacks. The request methods forward the car number, and where taken the date, to the
 * matching mHttpAPI call. onHttpSuccess and onHttpError match each response by API id to one
 * NetRequestType. On RET_OK the delegate gets a ControllerResult carrying CTRLRET_UPDATEOBJ, the
 * parsed object where there is one, and the web reason. Failures reach OnNetRequestError as
 * CTRLRET_ERR_DATA, -10 or CTRLRET_ERR_NET, and responses for API ids not listed here are ignored.
 */
package com.velsabex.mcrmtemp.sdk.controller;

import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CtrlRetCode;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.DrivingHabbit;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.DrivingHabbitListItem;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.DrivingHabbitMap;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ResultInfo;
import com.velsabex.mcrmtemp.sdk.http.HttpURLAndAPIId;

import java.util.List;

/**
 * 驾驶习惯的控制器
 */
public class DrivingHabbitController extends BaseController {


	public DrivingHabbitController(BoDelegate delegate) {
		super(delegate);
	}

	public void clear() {
		super.clear();
	}
	/*
	 * 验证CC 驾驶习惯设备支持
	 */
	public void verifyDrivingDeviceSupport(String cnum) {
		// Like the other request methods, this only starts the call; its answer is handled under
		// VERIFYDRIVINGDEVICESUPPORT in onHttpSuccess or onHttpError.
		mHttpAPI.verifyDrivingDeviceSupport(cnum);
	}
	/*
	 * 获取驾驶习惯数据
	 */
	public void getDrivingHabbit(String cnum,String date) {
		mHttpAPI.getDrivingHabbit(cnum,date);
	}
	/*
	 * 获取驾驶习惯列表
	 */
	public void getDrivingHabbitList(String cnum,String date){
		mHttpAPI.getDrivingHabbitList(cnum, date);
	}
	/*
	 * 获取驾驶习惯详情
	 */
	public void getDrivingHabbitDetail(String cnum,String date) {
		mHttpAPI.getDrivingHabbitDetail(cnum, date);
	}

	/*
	 * 获取驾驶习惯GPS点列表
	 */
	public void getDrivingHabbitGps(String cnum,String date) {
		mHttpAPI.getDrivingHabbitGps(cnum,date);
	}

	/*
	 * 删除驾驶习惯列表数据
	 */
	public void delDrivingHabbit(String cnum,String date) {
		// A successful delete carries no result object; the DELDRIVINGHABBIT branch sets only the
		// return code and web reason.
		mHttpAPI.delDrivingHabbit(cnum,date);
	}


	/**
	 * Superclass handling runs before the delegate check. Each branch then casts getResultObject()
	 * to the type parsed for its API id, so the cast types must stay in step with what the parser
	 * returns for that id.
	 */
	@Override
	public void onHttpSuccess(int apiId, ResultInfo obj, String response) {
		super.onHttpSuccess(apiId, obj, response);
		if(delegate == null){
			return;
		}
		if (delegate == null) {
			return;
		}
		int resultCode = obj.getResultCode();
		// 定义一种新的mCR
		ControllerResult mCR = new ControllerResult();
		if (apiId == HttpURLAndAPIId.GETDRIVINGHABBIT.apiId) {
			if (resultCode == ResultInfo.RET_OK) {
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				mCR.setObj((DrivingHabbit)obj.getResultObject());
				mCR.setWebReason(obj.getWebReason());
				delegate.OnNetRequestFinished(
						NetRequestType.TYPE_GETDRIVINGHABBIT, mCR);
			} else if (resultCode == ResultInfo.RET_ERR) {
				delegate.OnNetRequestError(NetRequestType.TYPE_GETDRIVINGHABBIT,
						CtrlRetCode.CTRLRET_ERR_DATA);
			} else if (resultCode == 9) {
				// Result code 9 becomes -10 only here and in the GETDRIVINGHABBITGPS branch; in
				// the list, detail, verify and delete branches it falls into the else and becomes
				// CTRLRET_ERR_DATA.
				delegate.OnNetRequestError(NetRequestType.TYPE_GETDRIVINGHABBIT,
						-10);
			} else {
				delegate.OnNetRequestError(NetRequestType.TYPE_GETDRIVINGHABBIT,
						CtrlRetCode.CTRLRET_ERR_DATA);
			}
		}else if (apiId == HttpURLAndAPIId.GETDRIVINGHABBITLIST.apiId) {
			if (resultCode == ResultInfo.RET_OK) {
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				// Only the List part of this cast is checked at run time, not the element type.
				mCR.setObj((List<DrivingHabbitListItem>)obj.getResultObject());
				mCR.setWebReason(obj.getWebReason());
				delegate.OnNetRequestFinished(
						NetRequestType.TYPE_GETDRIVINGHABBITLIST, mCR);
			} else if (resultCode == ResultInfo.RET_ERR) {
				delegate.OnNetRequestError(NetRequestType.TYPE_GETDRIVINGHABBITLIST,
						CtrlRetCode.CTRLRET_ERR_DATA);
			}  else {
				// RET_ERR and any other non-OK code give the same CTRLRET_ERR_DATA for the list
				// request.
				delegate.OnNetRequestError(NetRequestType.TYPE_GETDRIVINGHABBITLIST,
						CtrlRetCode.CTRLRET_ERR_DATA);
			}
		}else if (apiId == HttpURLAndAPIId.GETDRIVINGHABBITDETAIL.apiId) {
			if (resultCode == ResultInfo.RET_OK) {
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				mCR.setObj((DrivingHabbitListItem)obj.getResultObject());
				mCR.setWebReason(obj.getWebReason());
				delegate.OnNetRequestFinished(
						NetRequestType.TYPE_GETDRIVINGHABBITDETAIL, mCR);
			} else if (resultCode == ResultInfo.RET_ERR) {
				delegate.OnNetRequestError(NetRequestType.TYPE_GETDRIVINGHABBITDETAIL,
						CtrlRetCode.CTRLRET_ERR_DATA);
			}  else {
				delegate.OnNetRequestError(NetRequestType.TYPE_GETDRIVINGHABBITDETAIL,
						CtrlRetCode.CTRLRET_ERR_DATA);
			}
		}
		else if (apiId == HttpURLAndAPIId.VERIFYDRIVINGDEVICESUPPORT.apiId) {
			if (resultCode == ResultInfo.RET_OK) {
				// The verify result is an Integer; it is printed to standard output and then set
				// on the ControllerResult unchanged.
				Integer result=(Integer)obj.getResultObject();
				System.out.println(result);
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				mCR.setObj((Integer)obj.getResultObject());
				mCR.setWebReason(obj.getWebReason());
				delegate.OnNetRequestFinished(
						NetRequestType.TYPE_VERIFYDRIVINGDEVICESUPPORT, mCR);
			} else if (resultCode == ResultInfo.RET_ERR) {
				delegate.OnNetRequestError(NetRequestType.TYPE_VERIFYDRIVINGDEVICESUPPORT,
						CtrlRetCode.CTRLRET_ERR_DATA);
			}  else {
				delegate.OnNetRequestError(NetRequestType.TYPE_VERIFYDRIVINGDEVICESUPPORT,
						CtrlRetCode.CTRLRET_ERR_DATA);
			}
		}
		else if (apiId == HttpURLAndAPIId.GETDRIVINGHABBITGPS.apiId) {
			if (resultCode == ResultInfo.RET_OK) {
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				mCR.setObj((DrivingHabbitMap)obj.getResultObject());
				mCR.setWebReason(obj.getWebReason());
				delegate.OnNetRequestFinished(
						NetRequestType.TYPE_GETDRIVINGHABBITGPS, mCR);
			} else if (resultCode == ResultInfo.RET_ERR) {
				delegate.OnNetRequestError(NetRequestType.TYPE_GETDRIVINGHABBITGPS,
						CtrlRetCode.CTRLRET_ERR_DATA);
			} else if (resultCode == 9) {
				delegate.OnNetRequestError(NetRequestType.TYPE_GETDRIVINGHABBITGPS,
						-10);
			} else {
				delegate.OnNetRequestError(NetRequestType.TYPE_GETDRIVINGHABBITGPS,
						CtrlRetCode.CTRLRET_ERR_DATA);
			}
		}
		else if (apiId == HttpURLAndAPIId.DELDRIVINGHABBIT.apiId) {
			if (resultCode == ResultInfo.RET_OK) {
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				mCR.setWebReason(obj.getWebReason());
				delegate.OnNetRequestFinished(
						NetRequestType.TYPE_DELDRIVINGHABBIT, mCR);
			} else if (resultCode == ResultInfo.RET_ERR) {
				delegate.OnNetRequestError(NetRequestType.TYPE_DELDRIVINGHABBIT,
						CtrlRetCode.CTRLRET_ERR_DATA);
			}  else {
				delegate.OnNetRequestError(NetRequestType.TYPE_DELDRIVINGHABBIT,
						CtrlRetCode.CTRLRET_ERR_DATA);
			}
		}

	}

	/**
	 * errorType is ignored: every transport failure for one of the six API ids becomes
	 * CTRLRET_ERR_NET for its request type, and any other id produces no callback.
	 */
	@Override
	public void onHttpError(int apiId, int errorType) {
		if(delegate == null){
			return;
		}
		if (apiId == HttpURLAndAPIId.GETDRIVINGHABBIT.apiId) {
			delegate.OnNetRequestError(NetRequestType.TYPE_GETDRIVINGHABBIT,
					CtrlRetCode.CTRLRET_ERR_NET);
		}
		else if (apiId == HttpURLAndAPIId.GETDRIVINGHABBITLIST.apiId) {
			delegate.OnNetRequestError(NetRequestType.TYPE_GETDRIVINGHABBITLIST,
					CtrlRetCode.CTRLRET_ERR_NET);
		}else if (apiId == HttpURLAndAPIId.GETDRIVINGHABBITDETAIL.apiId) {
			delegate.OnNetRequestError(NetRequestType.TYPE_GETDRIVINGHABBITDETAIL,
					CtrlRetCode.CTRLRET_ERR_NET);
		}else if (apiId == HttpURLAndAPIId.GETDRIVINGHABBITGPS.apiId) {
			delegate.OnNetRequestError(NetRequestType.TYPE_GETDRIVINGHABBITGPS,
					CtrlRetCode.CTRLRET_ERR_NET);
		}else if (apiId == HttpURLAndAPIId.DELDRIVINGHABBIT.apiId) {
			delegate.OnNetRequestError(NetRequestType.TYPE_DELDRIVINGHABBIT,
					CtrlRetCode.CTRLRET_ERR_NET);
		}else if (apiId == HttpURLAndAPIId.VERIFYDRIVINGDEVICESUPPORT.apiId) {
			delegate.OnNetRequestError(NetRequestType.TYPE_VERIFYDRIVINGDEVICESUPPORT,
					CtrlRetCode.CTRLRET_ERR_NET);
		}
	}

}
