/*
 * Bridges a shared websocket command engine and a UI delegate for remote car commands: connecting
 * or refreshing a device, ignition, flameout, quick ignition, and the auto flameout and quick auto
 * flameout results. The constructor takes the engine from the ApplicationContext singleton and
 * stores this instance in seven listener fields there, so each new controller replaces the
 * previous one in those fields. Outbound methods pass their call to the engine and return its int
 * unchanged. Each *Ret callback maps a ResultInfo code to a CtrlRetCode inside a ControllerResult
 * and hands it to the delegate, or reports an error type. For some outcomes the server's web
 * reason is also shown as a system notification or toast, chosen by process importance and two
 * stored page flags.
 */
package com.velsabex.mcrmtemp.sdk.controller;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.velsabex.mcrmtemp.activity.view.MsgNotification;
import com.velsabex.mcrmtemp.application.MyApplication;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CarFlameoutStatus;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CarIgnitionStatus;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CtrlRetCode;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ResultInfo;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.velsabex.mcrmtemp.sdk.http.ApplicationAssembly;
import com.velsabex.mcrmtemp.sdk.websocket.core.ApplicationContext;
import com.velsabex.mcrmtemp.sdk.websocket.core.CommEngine;
import com.velsabex.mcrmtemp.sdk.websocket.listener.AutoFlameoutIF;
import com.velsabex.mcrmtemp.sdk.websocket.listener.ConnectDeviceIF;
import com.velsabex.mcrmtemp.sdk.websocket.listener.FlameoutCarIF;
import com.velsabex.mcrmtemp.sdk.websocket.listener.IgnitionCarIF;
import com.velsabex.mcrmtemp.sdk.websocket.listener.QuickAutoFlameoutIF;
import com.velsabex.mcrmtemp.sdk.websocket.listener.QuickIgnitionCarIF;
import com.velsabex.mcrmtemp.sdk.websocket.listener.StartWebSocketIF;
import com.velsabex.mcrmtemp.sdk.websocket.utils.EnumConstant;
import com.velsabex.mcrmtemp.utils.CustomLog;
import com.velsabex.mcrmtemp.utils.CustomToast;

import java.util.List;

/**
 * 处理通知通知
 */
public class NotifyController extends BaseController implements
		StartWebSocketIF, AutoFlameoutIF, ConnectDeviceIF, IgnitionCarIF,
		FlameoutCarIF, QuickIgnitionCarIF, QuickAutoFlameoutIF {

	/**
	 * Fetched once in the constructor and never reassigned, so every outbound command uses the
	 * engine that ApplicationContext held at construction time.
	 */
	private CommEngine mCommEngine;

	public NotifyController(BoDelegate delegate) {
		super(delegate);
		this.mCommEngine = ApplicationContext.getSingleInstance().getCommEngine();
		// Each assignment replaces whatever listener was stored in that singleton field, so an
		// earlier controller is no longer referenced there once this one is built.
		ApplicationContext.getSingleInstance().mStartWebsocketListener = this;
		ApplicationContext.getSingleInstance().mAutoFlameoutListener = this;
		ApplicationContext.getSingleInstance().mConnDevListener = this;
		ApplicationContext.getSingleInstance().mIgnitionListener = this;
		ApplicationContext.getSingleInstance().mFlameoutListener = this;
		
		// The quick ignition and quick auto flameout listeners are registered the same way as the
		// other five, making this instance the target of all seven callback interfaces it
		// implements.
		ApplicationContext.getSingleInstance().mQuickIgnitionCarListener = this;
		ApplicationContext.getSingleInstance().mQuickAutoFlameoutListener = this;
	}

	@Override
	public void clear() {
		super.clear();
	}
	// 链接设备
	public int connOrRefreshDevice(String cnum){
		// The int comes straight from CommEngine and is not interpreted here, so callers must read
		// it by the engine's conventions.
		return mCommEngine.connOrRefreshDevice(cnum);
	}
	// 点火
	public int ignitionCar(String sTime){
		// sTime is passed through as a string without parsing or validation; any format check
		// happens in the engine or on the server.
		return mCommEngine.igniteCar(sTime);
	}
	// 熄火
	public int flameoutCar(){
		// Flameout takes no arguments here and returns the engine's int unchanged.
		return mCommEngine.flameoutCar();
	}
	// 钥匙点火
	public int quickIgnitionCar(String sTime){
		// Same pass-through as ignitionCar but through the engine's quick ignition entry point;
		// its result arrives later in quickIgnitionCarRet or quickIgnitionCarRetErr.
		return mCommEngine.quickIgnitionCar(sTime);
	}
	public void clearWebsocketTimeoutQueue(){
		// Clears the engine's UI timeout queue; this controller keeps no timeout state of its own.
		mCommEngine.clearTimeOutQueue4UI();
	}
	
	/**
	 * A successful websocket start produces no delegate callback and no user message from this
	 * controller.
	 */
	@Override
	public void startWebsocketRet() {
	}

	@Override
	public void startWebsocketErr() {
		// A start failure is only written to the log; the delegate is not notified.
		CustomLog.e("NotifyController", "startWebsocketErr !!!!");
	}

	@Override
	public void autoFlameoutRet(ResultInfo mRes) {
		// With no delegate the result is dropped entirely, including the user notification or
		// toast further down.
		if (this.delegate == null || this.delegate == null)
			return;
		// mRes is dereferenced without a check, so callers must pass a non-null ResultInfo.
		int resultCode = mRes.getResultCode();
		// A new ControllerResult is built for each callback, so the delegate can keep the object
		// without it being overwritten later.
		ControllerResult mCR = new ControllerResult();
		if (resultCode == ResultInfo.RET_OK) {
			mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
			// The cast needs the result object to be a CarFlameoutStatus or null; any other type
			// throws ClassCastException before the delegate is called.
			mCR.setObj((CarFlameoutStatus) mRes.getResultObject());
			mCR.setWebReason(mRes.getWebReason());
			// The delegate is called before the user-facing message, so it sees the result even
			// when no message is shown.
			this.delegate.OnNetRequestFinished(NetRequestType.TYPE_AUTOFLAMEOUT,mCR);
			// Message choice: background process gives a notification; foreground with CURRENTPAGE
			// 0 also gives a notification; otherwise a toast appears only when CURRENTPAGE2 is 1.
			// Example: foreground, CURRENTPAGE 3, CURRENTPAGE2 0 shows nothing at all.
			if(isApplicationBroughtToBackground(MyApplication.mAppContext)){
				// The web reason is shown with the same fixed greeting string and a single-space
				// third argument used at every notification call in this class.
				MsgNotification.addNotification(mRes.getWebReason(), "尊敬的智慧奥迪用户", " ");
			}
			else{
				// Both page flags are read from SharedPreferences on every callback, so a page
				// change between two results takes effect immediately.
				int iFlag = SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.CURRENTPAGE);
				if(iFlag == 0){
					MsgNotification.addNotification(mRes.getWebReason(), "尊敬的智慧奥迪用户", " ");
				}
				else{
					int iFlag2 = SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.CURRENTPAGE2);
					if(1 == iFlag2){
						// The toast uses ApplicationAssembly.mContext, while the background check
						// above uses MyApplication.mAppContext.
						CustomToast.showToast(ApplicationAssembly.mContext, mRes.getWebReason());
					}
				}
			}
		} else if (resultCode == ResultInfo.RET_REMOTECTRL_AUTOFLAMEOUTABORTED) {
			mCR.setRetCode(CtrlRetCode.CTRLRET_ERR_REMOTECTRL_AUTOFLAMEOUTABORTED);
			mCR.setObj((CarFlameoutStatus) mRes.getResultObject());
			mCR.setWebReason(mRes.getWebReason());
			this.delegate.OnNetRequestFinished(NetRequestType.TYPE_AUTOFLAMEOUT,mCR);
			if(isApplicationBroughtToBackground(MyApplication.mAppContext)){
				MsgNotification.addNotification(mRes.getWebReason(), "尊敬的智慧奥迪用户", " ");
			}
			else{
				int iFlag = SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.CURRENTPAGE);
				if(iFlag == 0){
					MsgNotification.addNotification(mRes.getWebReason(), "尊敬的智慧奥迪用户", " ");
				}
				else{
					int iFlag2 = SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.CURRENTPAGE2);
					if(1 == iFlag2){
						CustomToast.showToast(ApplicationAssembly.mContext, mRes.getWebReason());
					}
				}
			}
		} else if (resultCode == ResultInfo.RET_ERR) {
			mCR.setRetCode(CtrlRetCode.CTRLRET_ERROR);
			mCR.setObj((CarFlameoutStatus) mRes.getResultObject());
			mCR.setWebReason(mRes.getWebReason());
			this.delegate.OnNetRequestFinished(NetRequestType.TYPE_AUTOFLAMEOUT,mCR);
			if(isApplicationBroughtToBackground(MyApplication.mAppContext)){
				MsgNotification.addNotification(mRes.getWebReason(), "尊敬的智慧奥迪用户", " ");
			}
			else{
				int iFlag = SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.CURRENTPAGE);
				if(iFlag == 0){
					MsgNotification.addNotification(mRes.getWebReason(), "尊敬的智慧奥迪用户", " ");
				}
				else{
					int iFlag2 = SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.CURRENTPAGE2);
					if(1 == iFlag2){
						CustomToast.showToast(ApplicationAssembly.mContext, mRes.getWebReason());
					}
				}
			}
		} else {
			// Any other code, including login loss, becomes CTRLRET_ERR_DATA; no ControllerResult
			// or web reason reaches the delegate and the user sees no message.
			this.delegate.OnNetRequestError(NetRequestType.TYPE_AUTOFLAMEOUT,CtrlRetCode.CTRLRET_ERR_DATA);
		}
	}

	@Override
	public void autoFlameoutRetErr(int seqNo, int errCode) {
		// seqNo and errCode are ignored here, so every transport failure for auto flameout is
		// reported as CTRLRET_ERR_NET, never CTRLRET_ERR_NONET.
		if(this.delegate != null) {
			this.delegate.OnNetRequestError(NetRequestType.TYPE_AUTOFLAMEOUT,CtrlRetCode.CTRLRET_ERR_NET);
		}
	}

	@Override
	public void connectDeviceRet(ResultInfo mResInfo) {
		// No branch of the device connection callback shows a notification or toast; every outcome
		// goes only to the delegate.
		if (this.delegate == null|| this.delegate == null)
			return;
		int resultCode = mResInfo.getResultCode();
		ControllerResult mCR = new ControllerResult();
		if (resultCode == ResultInfo.RET_OK) {
			mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
			// The result object must be a CarIgnitionStatus or null, as it is for every recognised
			// code in this method.
			mCR.setObj((CarIgnitionStatus) mResInfo.getResultObject());
			mCR.setWebReason(mResInfo.getWebReason());
			this.delegate.OnNetRequestFinished(NetRequestType.TYPE_CONNDEVSTATUS,mCR);
		} else if (resultCode == ResultInfo.RET_REMOTECTRL_DEVICENOTONLINE) {
			// Device offline, unsupported, needing wake, no access rules and server error are all
			// delivered through OnNetRequestFinished, each with its own CtrlRetCode, so the
			// delegate tells them apart by the code.
			mCR.setRetCode(CtrlRetCode.CTRLRET_ERR_REMOTECTRL_DEVICENOTONLINE);
			mCR.setObj((CarIgnitionStatus) mResInfo.getResultObject());
			mCR.setWebReason(mResInfo.getWebReason());
			this.delegate.OnNetRequestFinished(NetRequestType.TYPE_CONNDEVSTATUS,mCR);
		} else if (resultCode == ResultInfo.RET_REMOTECTRL_DEVICENOTSUPPORTED) {
			mCR.setRetCode(CtrlRetCode.CTRLRET_ERR_REMOTECTRL_DEVICENOTSUPPORTED);
			mCR.setObj((CarIgnitionStatus) mResInfo.getResultObject());
			mCR.setWebReason(mResInfo.getWebReason());
			this.delegate.OnNetRequestFinished(NetRequestType.TYPE_CONNDEVSTATUS,mCR);
		}else if (resultCode == ResultInfo.RET_DEVICENOTONLINE_NEEDWAKE) {
			mCR.setRetCode(CtrlRetCode.CTRLRET_ERR_REMOTECTRL_DEVICENOTONLINE_NEEDWAKE);
			mCR.setObj((CarIgnitionStatus) mResInfo.getResultObject());
			mCR.setWebReason(mResInfo.getWebReason());
			this.delegate.OnNetRequestFinished(NetRequestType.TYPE_CONNDEVSTATUS,mCR);
		} else if (resultCode == ResultInfo.RET_REMOTECTRL_NORULESTOACCES) {
			mCR.setRetCode(CtrlRetCode.CTRLRET_ERR_REMOTECTRL_NORULESTOACCES);
			mCR.setObj((CarIgnitionStatus) mResInfo.getResultObject());
			mCR.setWebReason(mResInfo.getWebReason());
			this.delegate.OnNetRequestFinished(NetRequestType.TYPE_CONNDEVSTATUS,mCR);
		} else if (resultCode == ResultInfo.RET_NOLOGINORNORULES) {
			// Login loss is reported under TYPE_KICKOFF instead of TYPE_CONNDEVSTATUS, so it
			// reaches the delegate's kick-off handling and carries no ControllerResult.
			this.delegate.OnNetRequestError(NetRequestType.TYPE_KICKOFF,CtrlRetCode.CTRLRET_ERR_NOLOGINORRULES);
		} else if (resultCode == ResultInfo.RET_ERR) {
			mCR.setRetCode(CtrlRetCode.CTRLRET_ERROR);
			mCR.setObj((CarIgnitionStatus) mResInfo.getResultObject());
			mCR.setWebReason(mResInfo.getWebReason());
			this.delegate.OnNetRequestFinished(NetRequestType.TYPE_CONNDEVSTATUS,mCR);
		} else {
			// Unrecognised codes become a data error for the device status request.
			this.delegate.OnNetRequestError(NetRequestType.TYPE_CONNDEVSTATUS,CtrlRetCode.CTRLRET_ERR_DATA);
		}
	}

	@Override
	public void connectDeviceRetErr(int seqNo, int errCode) {
		if (this.delegate != null) {
			// Only EnumConstant.E_NETWORK maps to CTRLRET_ERR_NONET; every other errCode, and
			// seqNo in all cases, collapses to CTRLRET_ERR_NET.
			if (errCode == EnumConstant.E_NETWORK) {
				this.delegate.OnNetRequestError(NetRequestType.TYPE_CONNDEVSTATUS, CtrlRetCode.CTRLRET_ERR_NONET);
			} else {
				this.delegate.OnNetRequestError(NetRequestType.TYPE_CONNDEVSTATUS, CtrlRetCode.CTRLRET_ERR_NET);
			}
		}
	}

	@Override
	public void flameoutCarRet(ResultInfo mResInfo) {
		// For flameout only RET_OK and RET_ERR trigger a user message; the device and permission
		// codes reach the delegate silently.
		if (this.delegate == null|| this.delegate == null)
			return;
		int resultCode = mResInfo.getResultCode();
		ControllerResult mCR = new ControllerResult();
		if (resultCode == ResultInfo.RET_OK) {
			mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
			// The result object must be a CarFlameoutStatus or null, or the cast throws before the
			// delegate hears anything.
			mCR.setObj((CarFlameoutStatus) mResInfo.getResultObject());
			mCR.setWebReason(mResInfo.getWebReason());
			this.delegate.OnNetRequestFinished(NetRequestType.TYPE_FLAMECAR,mCR);
			if (isApplicationBroughtToBackground(MyApplication.mAppContext)) {
				MsgNotification.addNotification(mResInfo.getWebReason(), "尊敬的智慧奥迪用户", " ");
			} else {
				int iFlag = SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.CURRENTPAGE);
				if (iFlag == 0) {
					MsgNotification.addNotification(mResInfo.getWebReason(), "尊敬的智慧奥迪用户", " ");
				} else {
					int iFlag2 = SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.CURRENTPAGE2);
					if (1 == iFlag2) {
						CustomToast.showToast(ApplicationAssembly.mContext,mResInfo.getWebReason());
					}
				}
			}
		} else if (resultCode == ResultInfo.RET_REMOTECTRL_DEVICENOTONLINE) {
			// An offline device is reported as a finished request with its own code, not as an
			// error, and no notification or toast follows.
			mCR.setRetCode(CtrlRetCode.CTRLRET_ERR_REMOTECTRL_DEVICENOTONLINE);
			mCR.setObj((CarFlameoutStatus) mResInfo.getResultObject());
			mCR.setWebReason(mResInfo.getWebReason());
			this.delegate.OnNetRequestFinished(NetRequestType.TYPE_FLAMECAR,mCR);
		} else if (resultCode == ResultInfo.RET_REMOTECTRL_DEVICENOTSUPPORTED) {
			mCR.setRetCode(CtrlRetCode.CTRLRET_ERR_REMOTECTRL_DEVICENOTSUPPORTED);
			mCR.setObj((CarFlameoutStatus) mResInfo.getResultObject());
			mCR.setWebReason(mResInfo.getWebReason());
			this.delegate.OnNetRequestFinished(NetRequestType.TYPE_FLAMECAR,mCR);
		} else if (resultCode == ResultInfo.RET_REMOTECTRL_NORULESTOACCES) {
			mCR.setRetCode(CtrlRetCode.CTRLRET_ERR_REMOTECTRL_NORULESTOACCES);
			mCR.setObj((CarFlameoutStatus) mResInfo.getResultObject());
			mCR.setWebReason(mResInfo.getWebReason());
			this.delegate.OnNetRequestFinished(NetRequestType.TYPE_FLAMECAR,mCR);
		}else if (resultCode == ResultInfo.RET_DEVICENOTONLINE_NEEDWAKE) {
			mCR.setRetCode(CtrlRetCode.CTRLRET_ERR_REMOTECTRL_DEVICENOTONLINE_NEEDWAKE);
			mCR.setObj((CarFlameoutStatus) mResInfo.getResultObject());
			mCR.setWebReason(mResInfo.getWebReason());
			this.delegate.OnNetRequestFinished(NetRequestType.TYPE_FLAMECAR,mCR);
		} else if (resultCode == ResultInfo.RET_NOLOGINORNORULES) {
			// Login loss during flameout is routed to TYPE_KICKOFF, as in the other command
			// callbacks that check for it.
			this.delegate.OnNetRequestError(NetRequestType.TYPE_KICKOFF,CtrlRetCode.CTRLRET_ERR_NOLOGINORRULES);
		} else if (resultCode == ResultInfo.RET_ERR) {
			mCR.setRetCode(CtrlRetCode.CTRLRET_ERROR);
			mCR.setObj((CarFlameoutStatus) mResInfo.getResultObject());
			mCR.setWebReason(mResInfo.getWebReason());
			this.delegate.OnNetRequestFinished(NetRequestType.TYPE_FLAMECAR,mCR);
			// Server errors use the same background, CURRENTPAGE and CURRENTPAGE2 decision as
			// success, so the user sees the failure reason.
			if (isApplicationBroughtToBackground(MyApplication.mAppContext)) {
				MsgNotification.addNotification(mResInfo.getWebReason(), "尊敬的智慧奥迪用户", " ");
			} else {
				int iFlag = SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.CURRENTPAGE);
				if (iFlag == 0) {
					MsgNotification.addNotification(mResInfo.getWebReason(), "尊敬的智慧奥迪用户", " ");
				} else {
					int iFlag2 = SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.CURRENTPAGE2);
					if (1 == iFlag2) {
						CustomToast.showToast(ApplicationAssembly.mContext,mResInfo.getWebReason());
					}
				}
			}
		} else {
			// Unknown codes produce CTRLRET_ERR_DATA for TYPE_FLAMECAR with no message.
			this.delegate.OnNetRequestError(NetRequestType.TYPE_FLAMECAR,CtrlRetCode.CTRLRET_ERR_DATA);
		}
	}

	@Override
	public void flameoutCarRetErr(int seqNo, int errCode) {
		if (this.delegate != null) {
			// Network absence and other transport failures are kept apart so the UI can show a
			// no-network state separately.
			if (errCode == EnumConstant.E_NETWORK) {
				this.delegate.OnNetRequestError(NetRequestType.TYPE_FLAMECAR, CtrlRetCode.CTRLRET_ERR_NONET);
			} else {
				this.delegate.OnNetRequestError(NetRequestType.TYPE_FLAMECAR, CtrlRetCode.CTRLRET_ERR_NET);
			}
		}
	}

	@Override
	public void ignitionCarRet(ResultInfo mResInfo) {
		// Ignition handles one more code than flameout, RET_REMOTECTRL_IGNITIONTIMEERR, and shows
		// user messages only for RET_OK and RET_ERR.
		if (this.delegate == null|| this.delegate == null)
			return;
		int resultCode = mResInfo.getResultCode();
		ControllerResult mCR = new ControllerResult();
		if (resultCode == ResultInfo.RET_OK) {
			mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
			// The result object must be a CarIgnitionStatus or null for every recognised ignition
			// code.
			mCR.setObj((CarIgnitionStatus) mResInfo.getResultObject());
			mCR.setWebReason(mResInfo.getWebReason());
			this.delegate.OnNetRequestFinished(NetRequestType.TYPE_IGNITIONCAR,mCR);
			if (isApplicationBroughtToBackground(MyApplication.mAppContext)) {
				MsgNotification.addNotification(mResInfo.getWebReason(), "尊敬的智慧奥迪用户", " ");
			} else {
				int iFlag = SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.CURRENTPAGE);
				if (iFlag == 0) {
					MsgNotification.addNotification(mResInfo.getWebReason(), "尊敬的智慧奥迪用户", " ");
				} else {
					int iFlag2 = SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.CURRENTPAGE2);
					if (1 == iFlag2) {
						CustomToast.showToast(ApplicationAssembly.mContext,mResInfo.getWebReason());
					}
				}
			}
		}else if (resultCode == ResultInfo.RET_REMOTECTRL_DEVICENOTONLINE) {
			mCR.setRetCode(CtrlRetCode.CTRLRET_ERR_REMOTECTRL_DEVICENOTONLINE);
			mCR.setObj((CarIgnitionStatus) mResInfo.getResultObject());
			mCR.setWebReason(mResInfo.getWebReason());
			this.delegate.OnNetRequestFinished(NetRequestType.TYPE_IGNITIONCAR,mCR);
		} else if (resultCode == ResultInfo.RET_REMOTECTRL_DEVICENOTSUPPORTED) {
			mCR.setRetCode(CtrlRetCode.CTRLRET_ERR_REMOTECTRL_DEVICENOTSUPPORTED);
			mCR.setObj((CarIgnitionStatus) mResInfo.getResultObject());
			mCR.setWebReason(mResInfo.getWebReason());
			this.delegate.OnNetRequestFinished(NetRequestType.TYPE_IGNITIONCAR,mCR);
		} else if (resultCode == ResultInfo.RET_REMOTECTRL_NORULESTOACCES) {
			mCR.setRetCode(CtrlRetCode.CTRLRET_ERR_REMOTECTRL_NORULESTOACCES);
			mCR.setObj((CarIgnitionStatus) mResInfo.getResultObject());
			mCR.setWebReason(mResInfo.getWebReason());
			this.delegate.OnNetRequestFinished(NetRequestType.TYPE_IGNITIONCAR,mCR);
		} else if (resultCode == ResultInfo.RET_REMOTECTRL_IGNITIONTIMEERR) {
			// A rejected ignition time is delivered as a finished request with the web reason, so
			// the delegate can display the server's explanation itself.
			mCR.setRetCode(CtrlRetCode.CTRLRET_ERR_REMOTECTRL_IGNITIONTIMEERR);
			mCR.setObj((CarIgnitionStatus) mResInfo.getResultObject());
			mCR.setWebReason(mResInfo.getWebReason());
			this.delegate.OnNetRequestFinished(NetRequestType.TYPE_IGNITIONCAR,mCR);
		}else if (resultCode == ResultInfo.RET_DEVICENOTONLINE_NEEDWAKE) {
			mCR.setRetCode(CtrlRetCode.CTRLRET_ERR_REMOTECTRL_DEVICENOTONLINE_NEEDWAKE);
			mCR.setObj((CarIgnitionStatus) mResInfo.getResultObject());
			mCR.setWebReason(mResInfo.getWebReason());
			this.delegate.OnNetRequestFinished(NetRequestType.TYPE_IGNITIONCAR,mCR);
		} else if (resultCode == ResultInfo.RET_ERR) {
			mCR.setRetCode(CtrlRetCode.CTRLRET_ERROR);
			mCR.setObj((CarIgnitionStatus) mResInfo.getResultObject());
			mCR.setWebReason(mResInfo.getWebReason());
			this.delegate.OnNetRequestFinished(NetRequestType.TYPE_IGNITIONCAR,mCR);
			// Server error shows the same notification or toast as success; the delegate has
			// already received CTRLRET_ERROR just above.
			if (isApplicationBroughtToBackground(MyApplication.mAppContext)) {
				MsgNotification.addNotification(mResInfo.getWebReason(), "尊敬的智慧奥迪用户", " ");
			} else {
				int iFlag = SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.CURRENTPAGE);
				if (iFlag == 0) {
					MsgNotification.addNotification(mResInfo.getWebReason(), "尊敬的智慧奥迪用户", " ");
				} else {
					int iFlag2 = SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.CURRENTPAGE2);
					if (1 == iFlag2) {
						CustomToast.showToast(ApplicationAssembly.mContext,mResInfo.getWebReason());
					}
				}
			}
		} else if (resultCode == ResultInfo.RET_NOLOGINORNORULES) {
			// Login loss is reported under TYPE_KICKOFF rather than TYPE_IGNITIONCAR.
			this.delegate.OnNetRequestError(NetRequestType.TYPE_KICKOFF,CtrlRetCode.CTRLRET_ERR_NOLOGINORRULES);
		} else {
			// Any other code becomes CTRLRET_ERR_DATA for the ignition request.
			this.delegate.OnNetRequestError(NetRequestType.TYPE_IGNITIONCAR,CtrlRetCode.CTRLRET_ERR_DATA);
		}
	}

	@Override
	public void ignitionCarRetErr(int seqNo, int errCode) {
		if (this.delegate != null) {
			// E_NETWORK maps to CTRLRET_ERR_NONET, every other errCode to CTRLRET_ERR_NET; seqNo
			// is not used.
			if (errCode == EnumConstant.E_NETWORK) {
				this.delegate.OnNetRequestError(NetRequestType.TYPE_IGNITIONCAR, CtrlRetCode.CTRLRET_ERR_NONET);
			} else {
				this.delegate.OnNetRequestError(NetRequestType.TYPE_IGNITIONCAR, CtrlRetCode.CTRLRET_ERR_NET);
			}
		}
	}
	/**
	 * The app counts as backgrounded only when its main process does not have foreground
	 * importance. A missing process entry counts as foreground, so callers then fall back to the
	 * page flags.
	 */
	public static boolean isApplicationBroughtToBackground(final Context context) {
		// context must be non-null and able to return the activity service; this method does no
		// null checks on either.
		ActivityManager am = (ActivityManager) context .getSystemService(Context.ACTIVITY_SERVICE);
		// Only the process named after the package is compared.
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		// A null process list skips the loop and ends in false, so the caller treats the app as
		// foreground and falls back to the page flags.
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (context.getPackageName().equals(process.processName)) {
					// Any importance other than IMPORTANCE_FOREGROUND counts as background.
					// Example: IMPORTANCE_FOREGROUND returns false, while IMPORTANCE_VISIBLE
					// returns true, so a visible but not foreground app still gets a system
					// notification.
					return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		// Reached when the list is null or no entry matches the package name.
		return false;
	}
	// 钥匙点火
	@Override
	public void quickIgnitionCarRet(ResultInfo mResInfo) {
		// Quick ignition follows the ignition mapping code for code, but reports under
		// TYPE_QUICKIGNITIONCAR so the delegate can tell the two commands apart.
		if (this.delegate == null|| this.delegate == null)
			return;
		int resultCode = mResInfo.getResultCode();
		ControllerResult mCR = new ControllerResult();
		if (resultCode == ResultInfo.RET_OK) {
			mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
			mCR.setObj((CarIgnitionStatus) mResInfo.getResultObject());
			mCR.setWebReason(mResInfo.getWebReason());
			// As in the other callbacks, the delegate is notified before the user-facing message
			// is chosen.
			this.delegate.OnNetRequestFinished(NetRequestType.TYPE_QUICKIGNITIONCAR,mCR);
			if (isApplicationBroughtToBackground(MyApplication.mAppContext)) {
				MsgNotification.addNotification(mResInfo.getWebReason(), "尊敬的智慧奥迪用户", " ");
			} else {
				int iFlag = SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.CURRENTPAGE);
				if (iFlag == 0) {
					MsgNotification.addNotification(mResInfo.getWebReason(), "尊敬的智慧奥迪用户", " ");
				} else {
					int iFlag2 = SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.CURRENTPAGE2);
					if (1 == iFlag2) {
						CustomToast.showToast(ApplicationAssembly.mContext,mResInfo.getWebReason());
					}
				}
			}
		} else if (resultCode == ResultInfo.RET_REMOTECTRL_DEVICENOTONLINE) {
			// Offline, unsupported, no access rules, time error and needing wake are finished
			// requests without any notification or toast.
			mCR.setRetCode(CtrlRetCode.CTRLRET_ERR_REMOTECTRL_DEVICENOTONLINE);
			mCR.setObj((CarIgnitionStatus) mResInfo.getResultObject());
			mCR.setWebReason(mResInfo.getWebReason());
			this.delegate.OnNetRequestFinished(NetRequestType.TYPE_QUICKIGNITIONCAR,mCR);
		} else if (resultCode == ResultInfo.RET_REMOTECTRL_DEVICENOTSUPPORTED) {
			mCR.setRetCode(CtrlRetCode.CTRLRET_ERR_REMOTECTRL_DEVICENOTSUPPORTED);
			mCR.setObj((CarIgnitionStatus) mResInfo.getResultObject());
			mCR.setWebReason(mResInfo.getWebReason());
			this.delegate.OnNetRequestFinished(NetRequestType.TYPE_QUICKIGNITIONCAR,mCR);
		} else if (resultCode == ResultInfo.RET_REMOTECTRL_NORULESTOACCES) {
			mCR.setRetCode(CtrlRetCode.CTRLRET_ERR_REMOTECTRL_NORULESTOACCES);
			mCR.setObj((CarIgnitionStatus) mResInfo.getResultObject());
			mCR.setWebReason(mResInfo.getWebReason());
			this.delegate.OnNetRequestFinished(NetRequestType.TYPE_QUICKIGNITIONCAR,mCR);
		} else if (resultCode == ResultInfo.RET_REMOTECTRL_IGNITIONTIMEERR) {
			mCR.setRetCode(CtrlRetCode.CTRLRET_ERR_REMOTECTRL_IGNITIONTIMEERR);
			mCR.setObj((CarIgnitionStatus) mResInfo.getResultObject());
			mCR.setWebReason(mResInfo.getWebReason());
			this.delegate.OnNetRequestFinished(NetRequestType.TYPE_QUICKIGNITIONCAR,mCR);
		}else if (resultCode == ResultInfo.RET_DEVICENOTONLINE_NEEDWAKE) {
			mCR.setRetCode(CtrlRetCode.CTRLRET_ERR_REMOTECTRL_DEVICENOTONLINE_NEEDWAKE);
			mCR.setObj((CarIgnitionStatus) mResInfo.getResultObject());
			mCR.setWebReason(mResInfo.getWebReason());
			this.delegate.OnNetRequestFinished(NetRequestType.TYPE_QUICKIGNITIONCAR,mCR);
		} else if (resultCode == ResultInfo.RET_ERR) {
			mCR.setRetCode(CtrlRetCode.CTRLRET_ERROR);
			mCR.setObj((CarIgnitionStatus) mResInfo.getResultObject());
			mCR.setWebReason(mResInfo.getWebReason());
			this.delegate.OnNetRequestFinished(NetRequestType.TYPE_QUICKIGNITIONCAR,mCR);
			// Server errors on quick ignition use the same three-step message decision as success.
			if (isApplicationBroughtToBackground(MyApplication.mAppContext)) {
				MsgNotification.addNotification(mResInfo.getWebReason(), "尊敬的智慧奥迪用户", " ");
			} else {
				int iFlag = SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.CURRENTPAGE);
				if (iFlag == 0) {
					MsgNotification.addNotification(mResInfo.getWebReason(), "尊敬的智慧奥迪用户", " ");
				} else {
					int iFlag2 = SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.CURRENTPAGE2);
					if (1 == iFlag2) {
						CustomToast.showToast(ApplicationAssembly.mContext,mResInfo.getWebReason());
					}
				}
			}
		} else if (resultCode == ResultInfo.RET_NOLOGINORNORULES) {
			// Login loss from quick ignition is also reported under TYPE_KICKOFF.
			this.delegate.OnNetRequestError(NetRequestType.TYPE_KICKOFF,CtrlRetCode.CTRLRET_ERR_NOLOGINORRULES);
		} else {
			// Unrecognised codes become CTRLRET_ERR_DATA for TYPE_QUICKIGNITIONCAR.
			this.delegate.OnNetRequestError(NetRequestType.TYPE_QUICKIGNITIONCAR,CtrlRetCode.CTRLRET_ERR_DATA);
		}		
	}

	@Override
	public void quickIgnitionCarRetErr(int seqNo, int errCode) {
		if (this.delegate != null) {
			// E_NETWORK becomes CTRLRET_ERR_NONET, other errCode values CTRLRET_ERR_NET.
			if (errCode == EnumConstant.E_NETWORK) {
				this.delegate.OnNetRequestError(NetRequestType.TYPE_QUICKIGNITIONCAR, CtrlRetCode.CTRLRET_ERR_NONET);
			} else {
				this.delegate.OnNetRequestError(NetRequestType.TYPE_QUICKIGNITIONCAR, CtrlRetCode.CTRLRET_ERR_NET);
			}
		}
	}

	@Override
	public void quickAutoFlameoutRet(ResultInfo mRes) {
		// Quick auto flameout mirrors autoFlameoutRet under TYPE_QUICKAUTOFLAME: success, aborted
		// and server error each message the user, and there is no separate login-loss branch.
		if (this.delegate == null || this.delegate == null)
			return;
		int resultCode = mRes.getResultCode();
		ControllerResult mCR = new ControllerResult();
		if (resultCode == ResultInfo.RET_OK) {
			mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
			// The result object must be a CarFlameoutStatus or null.
			mCR.setObj((CarFlameoutStatus) mRes.getResultObject());
			mCR.setWebReason(mRes.getWebReason());
			this.delegate.OnNetRequestFinished(NetRequestType.TYPE_QUICKAUTOFLAME,mCR);
			if(isApplicationBroughtToBackground(MyApplication.mAppContext)){
				MsgNotification.addNotification(mRes.getWebReason(), "尊敬的智慧奥迪用户", " ");
			}
			else{
				int iFlag = SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.CURRENTPAGE);
				if(iFlag == 0){
					MsgNotification.addNotification(mRes.getWebReason(), "尊敬的智慧奥迪用户", " ");
				}
				else{
					int iFlag2 = SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.CURRENTPAGE2);
					if(1 == iFlag2){
						CustomToast.showToast(ApplicationAssembly.mContext, mRes.getWebReason());
					}
				}
			}
		} else if (resultCode == ResultInfo.RET_REMOTECTRL_AUTOFLAMEOUTABORTED) {
			// An aborted quick auto flameout is a finished request with its own code and is
			// messaged to the user like success.
			mCR.setRetCode(CtrlRetCode.CTRLRET_ERR_REMOTECTRL_AUTOFLAMEOUTABORTED);
			mCR.setObj((CarFlameoutStatus) mRes.getResultObject());
			mCR.setWebReason(mRes.getWebReason());
			this.delegate.OnNetRequestFinished(NetRequestType.TYPE_QUICKAUTOFLAME,mCR);
			if(isApplicationBroughtToBackground(MyApplication.mAppContext)){
				MsgNotification.addNotification(mRes.getWebReason(), "尊敬的智慧奥迪用户", " ");
			}
			else{
				int iFlag = SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.CURRENTPAGE);
				if(iFlag == 0){
					MsgNotification.addNotification(mRes.getWebReason(), "尊敬的智慧奥迪用户", " ");
				}
				else{
					int iFlag2 = SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.CURRENTPAGE2);
					if(1 == iFlag2){
						CustomToast.showToast(ApplicationAssembly.mContext, mRes.getWebReason());
					}
				}
			}
		} else if (resultCode == ResultInfo.RET_ERR) {
			mCR.setRetCode(CtrlRetCode.CTRLRET_ERROR);
			mCR.setObj((CarFlameoutStatus) mRes.getResultObject());
			mCR.setWebReason(mRes.getWebReason());
			// Server error reaches the delegate as CTRLRET_ERROR with the web reason before the
			// message step runs.
			this.delegate.OnNetRequestFinished(NetRequestType.TYPE_QUICKAUTOFLAME,mCR);
			if(isApplicationBroughtToBackground(MyApplication.mAppContext)){
				MsgNotification.addNotification(mRes.getWebReason(), "尊敬的智慧奥迪用户", " ");
			}
			else{
				int iFlag = SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.CURRENTPAGE);
				if(iFlag == 0){
					MsgNotification.addNotification(mRes.getWebReason(), "尊敬的智慧奥迪用户", " ");
				}
				else{
					int iFlag2 = SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.CURRENTPAGE2);
					if(1 == iFlag2){
						CustomToast.showToast(ApplicationAssembly.mContext, mRes.getWebReason());
					}
				}
			}
		} else {
			// Any other code, login loss included, becomes CTRLRET_ERR_DATA with no user message.
			this.delegate.OnNetRequestError(NetRequestType.TYPE_QUICKAUTOFLAME,CtrlRetCode.CTRLRET_ERR_DATA);
		}		
	}

	@Override
	public void quickAutoFlameoutRetErr(int seqNo, int errCode) {
		if(this.delegate != null) {
			// Unlike autoFlameoutRetErr, this path separates E_NETWORK (CTRLRET_ERR_NONET) from
			// all other errCode values (CTRLRET_ERR_NET).
			if (errCode == EnumConstant.E_NETWORK) {
				this.delegate.OnNetRequestError(NetRequestType.TYPE_QUICKAUTOFLAME, CtrlRetCode.CTRLRET_ERR_NONET);
			} else {
				this.delegate.OnNetRequestError(NetRequestType.TYPE_QUICKAUTOFLAME, CtrlRetCode.CTRLRET_ERR_NET);
			}					
		}
	}
	
}
