/*
 * Forwards car requests to the inherited HTTP layer and reports each reply to the delegate, either
 * as a finished ControllerResult or as an error code, chosen by api id and result code. Some
 * requests first look up stored data under the key "cnum=<cnum>" and send its update time along.
 * Optimize, search and super can take several rounds: while the reply says the job is still
 * running, a countdown lasting the server-given number of seconds sends the request again with a
 * follow-up type. The fields below carry the car number and send time between rounds. Each reply,
 * error or clear() cancels the pending countdown first.
 */
package com.velsabex.mcrmtemp.sdk.controller;

import android.os.CountDownTimer;

import com.velsabex.mcrmtemp.sdk.controller.datamodel.CarGpsModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CarOptimizeRes;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CarSearchRes;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CarStatusModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CarSuperRes;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CarWarnHistoryModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CtrlRetCode;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.DiagnosisInfo;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.LngLat;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ResultInfo;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.UnitList;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.velsabex.mcrmtemp.sdk.http.HttpURLAndAPIId;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds polling state for three long-running operations to the base controller; mHttpAPI and
 * delegate are inherited, not declared here.
 */
public class CarController extends BaseController {
	/**
	 * At most one pending countdown per operation; null means no re-poll is scheduled.
	 */
	private CarOptimizedTimeCount mCarOptimizeTimer = null;
	private TimeCount4Carsearch mCarSearchTimer = null;
	private TimeCount4Carsuper mCarSuperTimer = null;

	/**
	 * Car numbers saved on each call so that a countdown's onFinish polls the same car; a new call
	 * for another car overwrites the value, and a pending poll then uses the new car.
	 */
	private String cnum4CarOptimize = null;
	private String cnum4CarSearch = null;
	private String cnum4CarSuper = null;

	/**
	 * Send time copied from the last in-progress reply and echoed on the next request; null until
	 * such a reply arrives, and clear() leaves it as is.
	 */
	private String sendTime4Carsearch = null;
	private String sendTime4Carsuper = null;

	public CarController(BoDelegate delegate) {
		super(delegate);
	}

	@Override
	public void clear() {
		// Cancelling and nulling each timer means no onFinish can re-issue a request after the
		// controller is cleared.
		super.clear();
		// All pending poll countdowns are stopped here.
		if (mCarOptimizeTimer != null) {
			mCarOptimizeTimer.cancel();
			mCarOptimizeTimer = null;
		}
		if (mCarSearchTimer != null) {
			mCarSearchTimer.cancel();
			mCarSearchTimer = null;
		}
		if (mCarSuperTimer != null) {
			mCarSuperTimer.cancel();
			mCarSuperTimer = null;
		}
	}

	/**
	 * Pairs the car number with the account phone number read from shared preferences; the reply
	 * comes back through onHttpSuccess under UPDATEDEFAULTCAR and carries only the request id.
	 */
	public int updateDefaultCar(String cnum) {
		String phone = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.ACCOUNT_PHONENUM);
		return mHttpAPI.updateDefaultCar(cnum, phone);
	}

	/**
	 * Builds the lookup key, e.g. cnum "A123" gives "cnum=A123", and reads stored diagnosis data
	 * for it. A non-empty stored update time is sent; a missing record, a null time or "" all send
	 * null. The cast assumes the stored object is a DiagnosisInfo.
	 */
	public int getCarDiagnosisInfo(String cnum) {
		StringBuffer sb = new StringBuffer();
		sb.append("cnum").append("=")
				.append(cnum);
		String entryParam = sb.toString();
		int ret = 0;
		ResultInfo mCarDiagResInfo = new DBController()
				.getDBDataByApiIdAndEntryParam(
						HttpURLAndAPIId.GETCARDIAGNOSIS.apiId, entryParam);
		if (mCarDiagResInfo != null) {
			String updateTime = ((DiagnosisInfo) mCarDiagResInfo.getResultObject())
					.getUpdateTime();
			if (updateTime == null || "".equals(updateTime)) {
				ret = mHttpAPI.getCarDiagnosis(cnum, null);
			} else {
				ret = mHttpAPI.getCarDiagnosis(cnum, updateTime);
			}
		} else {
			ret = mHttpAPI.getCarDiagnosis(cnum, null);
		}

		return ret;
	}

	/**
	 * Unlike most requests here, the return value of the HTTP call is dropped; the result only
	 * arrives through onHttpSuccess under GETCARGPS.
	 */
	public void getCarGps(String cnum, String type, String flag) {
		mHttpAPI.getCarGps(cnum, type, flag);
	}

	public void ConvGps(ArrayList<LngLat> lnglats, String type) {
		mHttpAPI.convLngLat(lnglats, type);
	}

	/**
	 * The reply arrives under the GETDEALERLIST api id and is reported as TYPE_GETDEALERWITHIN3KM.
	 */
	public int getDealerWithin3KM(String cityCode) {
		return mHttpAPI.getDealersWithin3KM(cityCode);
	}

	public int getCarModelList(String cnum) {
		return mHttpAPI.getCarModelList(cnum);
	}

	public int getCarModelConf(String modelId) {
		return mHttpAPI.getCarModelConfig(modelId);
	}

	/**
	 * Same stored-data lookup as getCarDiagnosisInfo, but the stored update time is passed as it
	 * is, so an empty string is sent rather than turned into null.
	 */
	public int getCarStatus(String cnum) {
		StringBuffer sb = new StringBuffer();
		sb.append("cnum").append("=")
				.append(cnum);
		String entryParam = sb.toString();
		int ret = 0;
		ResultInfo mCarStatusInfo = new DBController()
				.getDBDataByApiIdAndEntryParam(HttpURLAndAPIId.GETCARSTATUS.apiId,
						entryParam);
		if (mCarStatusInfo != null) {
			String updateTime = ((CarStatusModel) mCarStatusInfo.getResultObject())
					.getUpdateTime();
			ret = mHttpAPI.getCarStatus(cnum, updateTime);
		} else {
			ret = mHttpAPI.getCarStatus(cnum, null);
		}

		return ret;
	}

	public int getWarnHistory(String cnum, String type) {
		return mHttpAPI.getWarnHistory(cnum, type);
	}

	/**
	 * The car number is saved before the request so that a later countdown polls the same car. The
	 * update time comes from stored diagnosis data (GETCARDIAGNOSIS), not from optimize data.
	 */
	public void carOptimize(String cnum, String type) {
		cnum4CarOptimize = cnum;
		boolean hasCachedUpdateTime = false;

		StringBuffer sb = new StringBuffer();
		sb.append("cnum").append("=")
				.append(cnum);
		String entryParam = sb.toString();
		ResultInfo mCarDiagResInfo = new DBController()
				.getDBDataByApiIdAndEntryParam(
						HttpURLAndAPIId.GETCARDIAGNOSIS.apiId, entryParam);
		if (mCarDiagResInfo != null) {
			String updateTime = ((DiagnosisInfo) mCarDiagResInfo.getResultObject())
					.getUpdateTime();
			if (updateTime == null || "".equals(updateTime)) {
				hasCachedUpdateTime = false;
			} else {
				hasCachedUpdateTime = true;
			}
		}

		// Reads the same stored object again; this branch is reached only when the record exists
		// and its time is non-empty.
		if (hasCachedUpdateTime) {
			String updateTime = ((DiagnosisInfo) mCarDiagResInfo.getResultObject())
					.getUpdateTime();
			mHttpAPI.carOptimize(cnum, type, updateTime);
		} else {
			mHttpAPI.carOptimize(cnum, type, null);
		}
	}

	/**
	 * On the first call the send time is null; after an in-progress reply it holds that reply's
	 * sendtime, and it is also sent on a later fresh call.
	 */
	public void carSearch(String cnum, String type) {
		cnum4CarSearch = cnum;
		mHttpAPI.carSearch(cnum, type, sendTime4Carsearch);
	}

	public void carSuper(String cnum, String type) {
		cnum4CarSuper = cnum;
		mHttpAPI.carSuper(cnum, type, sendTime4Carsuper);
	}

	/**
	 * obj is dereferenced without a check, so it must be non-null. Exactly one branch runs per api
	 * id; an api id not listed here gets no callback. A fresh ControllerResult is built for every
	 * reply.
	 */
	@Override
	public void onHttpSuccess(int apiId, ResultInfo obj, String json) {
		super.onHttpSuccess(apiId, obj, json);

		if (delegate == null || delegate == null)
			return;

		ControllerResult mCR;
		int resultCode = obj.getResultCode();
		mCR = new ControllerResult();
		if (apiId == HttpURLAndAPIId.UPDATEDEFAULTCAR.apiId) {
			if (resultCode == ResultInfo.RET_OK) {
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				mCR.setRequestID(obj.getRequestID());
				delegate.OnNetRequestFinished(
						NetRequestType.TYPE_UPDATEDEFAULTCAR, mCR);
			} else if (resultCode == ResultInfo.RET_ERR) {
				delegate.OnNetRequestError(NetRequestType.TYPE_UPDATEDEFAULTCAR,
						CtrlRetCode.CTRLRET_ERR_DATA);
			} else {
				delegate.OnNetRequestError(NetRequestType.TYPE_UPDATEDEFAULTCAR,
						CtrlRetCode.CTRLRET_ERR_DATA);
			}
		} else if (apiId == HttpURLAndAPIId.GETCARDIAGNOSIS.apiId) {
			// An OK reply whose object is null produces no callback at all.
			if (resultCode == ResultInfo.RET_OK) {
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				DiagnosisInfo mDiagnosisInfo = (DiagnosisInfo) obj.getResultObject();
				if (mDiagnosisInfo != null) {
					mCR.setObj(mDiagnosisInfo);
					mCR.setRequestID(obj.getRequestID());
					delegate.OnNetRequestFinished(
							NetRequestType.TYPE_GETCARDIAGNOSIS, mCR);
				}
			} else if (resultCode == 9) {
				// Result code 9 is reported as -10, apart from the generic data error; the same
				// mapping is used for GPS, model config, status, optimize, search and super.
				delegate.OnNetRequestError(NetRequestType.TYPE_GETCARDIAGNOSIS,
						-10);
			} else if (resultCode == ResultInfo.RET_ERR) {
				delegate.OnNetRequestError(NetRequestType.TYPE_GETCARDIAGNOSIS,
						CtrlRetCode.CTRLRET_ERR_DATA);
			} else {
				delegate.OnNetRequestError(NetRequestType.TYPE_GETCARDIAGNOSIS,
						CtrlRetCode.CTRLRET_ERR_DATA);
			}
		} else if (apiId == HttpURLAndAPIId.GETCARGPS.apiId) {
			if (resultCode == ResultInfo.RET_OK) {
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				mCR.setObj((CarGpsModel) obj.getResultObject());
				mCR.setRequestID(obj.getRequestID());
				delegate.OnNetRequestFinished(NetRequestType.TYPE_GETCARGPS, mCR);
			} else if (resultCode == 9) {
				delegate.OnNetRequestError(NetRequestType.TYPE_GETCARGPS,
						-10);
			} else if (resultCode == ResultInfo.RET_ERR) {
				delegate.OnNetRequestError(NetRequestType.TYPE_GETCARGPS,
						CtrlRetCode.CTRLRET_ERR_DATA);
			} else {
				delegate.OnNetRequestError(NetRequestType.TYPE_GETCARGPS,
						CtrlRetCode.CTRLRET_ERR_DATA);
			}
		} else if (apiId == HttpURLAndAPIId.CONVLNGLAT.apiId) {
			if (resultCode == ResultInfo.RET_OK) {
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				// Raw List cast; the element type is not checked here.
				mCR.setObj((List) obj.getResultObject());
				mCR.setRequestID(obj.getRequestID());
				delegate.OnNetRequestFinished(NetRequestType.TYPE_CONVLNGLAT, mCR);
			} else if (resultCode == ResultInfo.RET_ERR) {
				delegate.OnNetRequestError(NetRequestType.TYPE_CONVLNGLAT,
						CtrlRetCode.CTRLRET_ERR_DATA);
			} else if (resultCode == 3) {
				// Result code 3 is mapped to -6 only for coordinate conversion.
				delegate.OnNetRequestError(NetRequestType.TYPE_CONVLNGLAT,
						-6);
			} else {
				delegate.OnNetRequestError(NetRequestType.TYPE_CONVLNGLAT,
						CtrlRetCode.CTRLRET_ERR_DATA);
			}
		} else if (apiId == HttpURLAndAPIId.GETDEALERLIST.apiId) {
			if (resultCode == ResultInfo.RET_OK) {
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				mCR.setObj((List) obj.getResultObject());
				mCR.setRequestID(obj.getRequestID());
				delegate.OnNetRequestFinished(
						NetRequestType.TYPE_GETDEALERWITHIN3KM, mCR);
			} else if (resultCode == ResultInfo.RET_ERR) {
				delegate.OnNetRequestError(
						NetRequestType.TYPE_GETDEALERWITHIN3KM,
						CtrlRetCode.CTRLRET_ERR_DATA);
			} else {
				delegate.OnNetRequestError(
						NetRequestType.TYPE_GETDEALERWITHIN3KM,
						CtrlRetCode.CTRLRET_ERR_DATA);
			}
		} else if (apiId == HttpURLAndAPIId.GETCARMODELLIST.apiId) {
			if (resultCode == ResultInfo.RET_OK) {
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				mCR.setObj((List) obj.getResultObject());
				mCR.setRequestID(obj.getRequestID());
				delegate.OnNetRequestFinished(
						NetRequestType.TYPE_GETCARMODELLIST, mCR);
			} else if (resultCode == ResultInfo.RET_ERR) {
				delegate.OnNetRequestError(
						NetRequestType.TYPE_GETCARMODELLIST,
						CtrlRetCode.CTRLRET_ERR_DATA);
			} else {
				delegate.OnNetRequestError(
						NetRequestType.TYPE_GETCARMODELLIST,
						CtrlRetCode.CTRLRET_ERR_DATA);
			}
		} else if (apiId == HttpURLAndAPIId.GETMODELCONFIG.apiId) {
			if (resultCode == ResultInfo.RET_OK) {
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				mCR.setObj((UnitList) obj.getResultObject());
				mCR.setRequestID(obj.getRequestID());
				delegate.OnNetRequestFinished(NetRequestType.TYPE_GETMODELCONFIG,
						mCR);
			} else if (resultCode == 9) {
				delegate.OnNetRequestError(NetRequestType.TYPE_GETMODELCONFIG,
						-10);
			} else if (resultCode == ResultInfo.RET_ERR) {
				delegate.OnNetRequestError(NetRequestType.TYPE_GETMODELCONFIG,
						CtrlRetCode.CTRLRET_ERR_DATA);
			} else {
				delegate.OnNetRequestError(NetRequestType.TYPE_GETMODELCONFIG,
						CtrlRetCode.CTRLRET_ERR_DATA);
			}
		} else if (apiId == HttpURLAndAPIId.GETCARSTATUS.apiId) {
			if (resultCode == ResultInfo.RET_OK) {
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				CarStatusModel mCarStatusModel = (CarStatusModel) obj.getResultObject();
				// Status is delivered only when the status list has at least one entry; an empty
				// list gives neither a finished nor an error callback.
				if (mCarStatusModel != null
						&& mCarStatusModel.getCarStatusLis().size() > 0) {
					mCR.setObj(mCarStatusModel);
					mCR.setRequestID(obj.getRequestID());
					delegate.OnNetRequestFinished(
							NetRequestType.TYPE_GETCARSTATUS, mCR);
				}
			} else if (resultCode == 9) {
				delegate.OnNetRequestError(NetRequestType.TYPE_GETCARSTATUS,
						-10);
			} else if (resultCode == ResultInfo.RET_ERR) {
				delegate.OnNetRequestError(NetRequestType.TYPE_GETCARSTATUS,
						CtrlRetCode.CTRLRET_ERR_DATA);
			} else {
				delegate.OnNetRequestError(NetRequestType.TYPE_GETCARSTATUS,
						CtrlRetCode.CTRLRET_ERR_DATA);
			}
		} else if (apiId == HttpURLAndAPIId.GETWARNHISTORY.apiId) {
			if (resultCode == ResultInfo.RET_OK) {
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				mCR.setObj((CarWarnHistoryModel) obj.getResultObject());
				mCR.setRequestID(obj.getRequestID());
				delegate.OnNetRequestFinished(NetRequestType.TYPE_GETWARNHISTORY,
						mCR);
			} else if (resultCode == ResultInfo.RET_ERR) {
				delegate.OnNetRequestError(NetRequestType.TYPE_GETWARNHISTORY,
						CtrlRetCode.CTRLRET_ERR_DATA);
			} else {
				delegate.OnNetRequestError(NetRequestType.TYPE_GETWARNHISTORY,
						CtrlRetCode.CTRLRET_ERR_DATA);
			}
		} else if (apiId == HttpURLAndAPIId.CAROPTIMIZE.apiId) {
			// Cancelling before reading the reply keeps at most one optimize countdown alive,
			// whatever this reply turns out to be.
			if (mCarOptimizeTimer != null) {
				mCarOptimizeTimer.cancel();
				mCarOptimizeTimer = null;
			}
			if (resultCode == ResultInfo.RET_OK) {
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				CarOptimizeRes mCarOptimizeRes = (CarOptimizeRes) obj.getResultObject();
				// "9": not finished yet, ask again after the given number of seconds
				if (mCarOptimizeRes != null
						&& mCarOptimizeRes.getResultcode().equals(
								"9")) {
					// If the wait time is null or empty, no timer starts and the delegate is not
					// called, so the operation ends silently.
					String time = mCarOptimizeRes.getTime();
					if (time != null && !"".equals(time)) {
						// E.g. time "15" gives CarOptimizedTimeCount(15000, 1000); about 15 s
						// later onFinish calls carOptimize(cnum4CarOptimize, "2"). Non-numeric
						// text makes parseInt throw NumberFormatException out of this method.
						int timeInt = Integer.parseInt(time);
						mCarOptimizeTimer = new CarOptimizedTimeCount(timeInt * 1000,
								1000);
						mCarOptimizeTimer.start();
					}
				} else if (mCarOptimizeRes != null
						&& !mCarOptimizeRes.getResultcode().equals(
								"9")) {
					// Finished results carry the web reason but, unlike the plain queries, no
					// request id.
					mCR.setObj((CarOptimizeRes) obj.getResultObject());
					mCR.setWebReason(obj.getWebReason());
					delegate.OnNetRequestFinished(NetRequestType.TYPE_CAROPTIMIZE,
							mCR);
				}
			} else if (resultCode == ResultInfo.RET_ERR) {
				delegate.OnNetRequestError(NetRequestType.TYPE_CAROPTIMIZE,
						CtrlRetCode.CTRLRET_ERR_DATA);
			} else if (resultCode == 301) {
				// Result code 301 is reported as -18 for optimize and super.
				delegate.OnNetRequestError(NetRequestType.TYPE_CAROPTIMIZE,
						-18);
			} else if (resultCode == 9) {
				delegate.OnNetRequestError(NetRequestType.TYPE_CAROPTIMIZE,
						-10);
			} else {
				delegate.OnNetRequestError(NetRequestType.TYPE_CAROPTIMIZE,
						CtrlRetCode.CTRLRET_ERR_DATA);
			}
		} else if (apiId == HttpURLAndAPIId.CARSEARCH.apiId) {
			if (mCarSearchTimer != null) {
				mCarSearchTimer.cancel();
				mCarSearchTimer = null;
			}
			if (resultCode == ResultInfo.RET_OK) {
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				CarSearchRes mCarSearchRes = (CarSearchRes) obj.getResultObject();
				// isover "1"/"2": still running, poll again; "3": done
				if (mCarSearchRes != null
						&& (mCarSearchRes.getIsover().equals("1") || mCarSearchRes
								.getIsover().equals("2"))) {
					// Stored before the time check, so the next carSearch echoes it even if no
					// countdown is started.
					sendTime4Carsearch = mCarSearchRes.getSendtime();
					String time = mCarSearchRes.getTime();
					if (time != null && !"".equals(time)) {
						int timeInt = Integer.parseInt(time);
						mCarSearchTimer = new TimeCount4Carsearch(timeInt * 1000,
								1000);
						mCarSearchTimer.start();
					}
				} else if (mCarSearchRes != null
						&& mCarSearchRes.getIsover().equals("3")) {
					// Any isover value other than "1", "2" or "3" gives no callback.
					mCR.setObj((CarSearchRes) obj.getResultObject());
					mCR.setWebReason(obj.getWebReason());
					delegate.OnNetRequestFinished(NetRequestType.TYPE_CARSEARCH, mCR);
				}
			} else if (resultCode == ResultInfo.RET_ERR) {
				delegate.OnNetRequestError(NetRequestType.TYPE_CARSEARCH,
						CtrlRetCode.CTRLRET_ERR_DATA);
			} else if (resultCode == 9) {
				delegate.OnNetRequestError(NetRequestType.TYPE_CARSEARCH,
						-10);
			} else {
				delegate.OnNetRequestError(NetRequestType.TYPE_CARSEARCH,
						CtrlRetCode.CTRLRET_ERR_DATA);
			}
		} else if (apiId == HttpURLAndAPIId.CARSUPER.apiId) {
			if (mCarSuperTimer != null) {
				mCarSuperTimer.cancel();
				mCarSuperTimer = null;
			}
			if (resultCode == ResultInfo.RET_OK) {
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				CarSuperRes mCarSuperRes = (CarSuperRes) obj.getResultObject();
				// isover "2"/"3": still running, poll again; "1": done
				if (mCarSuperRes != null
						&& (mCarSuperRes.getIsover().equals("2") || mCarSuperRes
								.getIsover().equals("3"))) {
					// Same pattern as search, with the in-progress and done values swapped: the
					// sendtime is kept for the next carSuper call.
					sendTime4Carsuper = mCarSuperRes.getSendtime();
					String time = mCarSuperRes.getTime();
					if (time != null && !"".equals(time)) {
						int timeInt = Integer.parseInt(time);
						mCarSuperTimer = new TimeCount4Carsuper(timeInt * 1000, 1000);
						mCarSuperTimer.start();
					}
				} else if (mCarSuperRes != null
						&& mCarSuperRes.getIsover().equals("1")) {
					// Reply finished; the web reason is passed along to the delegate.
					mCR.setObj((CarSuperRes) obj.getResultObject());
					mCR.setWebReason(obj.getWebReason());
					delegate.OnNetRequestFinished(NetRequestType.TYPE_CARSUPER, mCR);
				}
			} else if (resultCode == ResultInfo.RET_ERR) {
				delegate.OnNetRequestError(NetRequestType.TYPE_CARSUPER,
						CtrlRetCode.CTRLRET_ERR_DATA);
			} else if (resultCode == 301) {
				delegate.OnNetRequestError(NetRequestType.TYPE_CARSUPER,
						-18);
			} else if (resultCode == 9) {
				delegate.OnNetRequestError(NetRequestType.TYPE_CARSUPER,
						-10);
			} else {
				delegate.OnNetRequestError(NetRequestType.TYPE_CARSUPER,
						CtrlRetCode.CTRLRET_ERR_DATA);
			}
		}
	}

	/**
	 * Only the end of the countdown matters, since onTick is empty and the 1000 ms interval has no
	 * effect. An Android CountDownTimer delivers its callbacks on the Looper of the thread that
	 * created it, so onHttpSuccess must run on a thread that has one.
	 */
	private class CarOptimizedTimeCount extends CountDownTimer {
		public CarOptimizedTimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Follow-up rounds use type "2"; the car number is read when the timer fires, not when
			// it was started.
			carOptimize(cnum4CarOptimize, "2");
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}

	}

	private class TimeCount4Carsearch extends CountDownTimer {
		public TimeCount4Carsearch(long millisInFuture,
				long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Re-polls the search with type "2"; carSearch sends the send time stored from the
			// last in-progress reply.
			carSearch(cnum4CarSearch, "2");
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}

	}

	private class TimeCount4Carsuper extends CountDownTimer {
		public TimeCount4Carsuper(long millisInFuture,
				long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Super follow-up rounds use type "3" rather than "2".
			carSuper(cnum4CarSuper, "3");
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}

	}

	/**
	 * errorType is not looked at; every listed api id is reported as CTRLRET_ERR_NET, and unknown
	 * ids get no callback.
	 */
	@Override
	public void onHttpError(int apiId, int errorType) {
		if (delegate == null)
			return;

		if (apiId == HttpURLAndAPIId.UPDATEDEFAULTCAR.apiId) {
			delegate.OnNetRequestError(NetRequestType.TYPE_UPDATEDEFAULTCAR,
					CtrlRetCode.CTRLRET_ERR_NET);
		} else if (apiId == HttpURLAndAPIId.GETCARDIAGNOSIS.apiId) {
			delegate.OnNetRequestError(NetRequestType.TYPE_GETCARDIAGNOSIS,
					CtrlRetCode.CTRLRET_ERR_NET);
		} else if (apiId == HttpURLAndAPIId.GETCARGPS.apiId) {
			delegate.OnNetRequestError(NetRequestType.TYPE_GETCARGPS,
					CtrlRetCode.CTRLRET_ERR_NET);
		} else if (apiId == HttpURLAndAPIId.CONVLNGLAT.apiId) {
			delegate.OnNetRequestError(NetRequestType.TYPE_CONVLNGLAT,
					CtrlRetCode.CTRLRET_ERR_NET);
		} else if (apiId == HttpURLAndAPIId.GETDEALERLIST.apiId) {
			delegate.OnNetRequestError(NetRequestType.TYPE_GETDEALERWITHIN3KM,
					CtrlRetCode.CTRLRET_ERR_NET);
		} else if (apiId == HttpURLAndAPIId.GETCARMODELLIST.apiId) {
			delegate.OnNetRequestError(NetRequestType.TYPE_GETCARMODELLIST,
					CtrlRetCode.CTRLRET_ERR_NET);
		} else if (apiId == HttpURLAndAPIId.GETMODELCONFIG.apiId) {
			delegate.OnNetRequestError(NetRequestType.TYPE_GETMODELCONFIG,
					CtrlRetCode.CTRLRET_ERR_NET);
		} else if (apiId == HttpURLAndAPIId.GETCARSTATUS.apiId) {
			delegate.OnNetRequestError(NetRequestType.TYPE_GETCARSTATUS,
					CtrlRetCode.CTRLRET_ERR_NET);
		} else if (apiId == HttpURLAndAPIId.GETWARNHISTORY.apiId) {
			delegate.OnNetRequestError(NetRequestType.TYPE_GETWARNHISTORY,
					CtrlRetCode.CTRLRET_ERR_NET);
		} else if (apiId == HttpURLAndAPIId.CAROPTIMIZE.apiId) {
			// A network failure ends the polling loop: the countdown is cancelled so no later
			// round is sent after the error is reported.
			if (mCarOptimizeTimer != null) {
				mCarOptimizeTimer.cancel();
				mCarOptimizeTimer = null;
			}
			delegate.OnNetRequestError(NetRequestType.TYPE_CAROPTIMIZE,
					CtrlRetCode.CTRLRET_ERR_NET);
		} else if (apiId == HttpURLAndAPIId.CARSEARCH.apiId) {
			if (mCarSearchTimer != null) {
				mCarSearchTimer.cancel();
				mCarSearchTimer = null;
			}
			delegate.OnNetRequestError(NetRequestType.TYPE_CARSEARCH,
					CtrlRetCode.CTRLRET_ERR_NET);
		} else if (apiId == HttpURLAndAPIId.CARSUPER.apiId) {
			if (mCarSuperTimer != null) {
				mCarSuperTimer.cancel();
				mCarSuperTimer = null;
			}
			delegate.OnNetRequestError(NetRequestType.TYPE_CARSUPER,
					CtrlRetCode.CTRLRET_ERR_NET);
		}
	}
}
