/*
 * Forwards remote vehicle control requests to the HTTP API inherited from BaseController:
 * verification code, control password, authorization login, history, car status, command dispatch
 * and last-command status. Each response becomes a delegate callback. onHttpSuccess and
 * onHttpError branch on apiId, giving OnNetRequestFinished with a ControllerResult or
 * OnNetRequestError with a CtrlRetCode. For car-status queries and control commands, a status
 * whose result code is the string "9" is not passed on. Instead a countdown timer waits the number
 * of seconds the server gives, then re-sends the request with type "2", using arguments cached
 * from the latest call. Each of the two timers is cancelled when its request's response or error
 * arrives, and both stop on clear or cancelAllTimer.
 */
package com.velsabex.mcrmtemp.sdk.controller;

import android.os.CountDownTimer;

import com.velsabex.mcrmtemp.fragment.MyLoveCarDetailActivityForHome;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CtrlRetCode;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.RemoteCtrlCarStatus;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.RemoteCtrlHistorySingleModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.RemoteLastCtrlCarStatus;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ResultInfo;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.velsabex.mcrmtemp.sdk.http.HttpURLAndAPIId;
import com.velsabex.mcrmtemp.sdk.websocket.core.ApplicationContext;
import com.velsabex.mcrmtemp.sdk.websocket.core.CommEngine;

import java.util.ArrayList;

public class RemoteControlController extends BaseController{
	/**
	 * Taken from the application-wide singleton at construction and used here only to start the
	 * network connection.
	 */
	private CommEngine mCommEngine;
	/**车辆状态未返回时，延时后重新查询的计时器*/
	private TimeCount4CarStatus mTimer4Carstatus;
	/**控车指令未执行时，延时后重新下发的计时器*/
	private TimeCount4RemoteCar mTimer4RemoteCar;
	/**
	 * Car number from the most recent getRemoteCtrlCarStatus call; TimeCount4CarStatus reads it
	 * when it finishes, so a newer call changes what a pending retry queries.
	 */
	private String cnum4Carstatus;
	/**
	 * This and the next two fields hold the arguments of the most recent remoteCtrlCar call,
	 * replayed by TimeCount4RemoteCar; the caller's type argument is not kept because the retry
	 * always passes "2".
	 */
	private String cnum4RemoteCar;
	private String controlType4RemoteCar;
	private String actType;
	public RemoteControlController(BoDelegate delegate) {
		super(delegate);
		mCommEngine = ApplicationContext.getSingleInstance()
				.getCommEngine();
	}
	/**
	 * 释放所有内存
	 */
	@Override
	public void clear(){
		super.clear();
		// Cancelling the timers here keeps a pending onFinish from re-sending a request after the
		// controller has been released.
		cancelAllTimer();
	}
	public void startWebSocket(){
		mCommEngine.startNetWork();
	}
	
	public void setRemoteCtrlPwd(String pwd,
			String verifyCode){
		mHttpAPI.setRemoteCtrlPwd(pwd,verifyCode);
	}
	//获取远程控车密码的验证码
	public void getRemoteCtrlVerifyCode(){
		mHttpAPI.getRemoteCtrlVerifyCode();
	}
	//连接车联中心，获取远程控制授权码
	public void loginRemoteCtrl(String pwd){
		mHttpAPI.loginRemoteCtrl(pwd);
	}
	/**
	 * 获取远程控车的历史记录
	 */
	public void getRemoteCtrlHistory(String cnum){
		mHttpAPI.getRemoteCtrlHistory(cnum);
	}
	/**
	 * Stores the car number before sending so a retry can repeat it; TimeCount4CarStatus also
	 * calls this method, always with type "2".
	 */
	public void getRemoteCtrlCarStatus(String cnum,String type){
		cnum4Carstatus=cnum;
		mHttpAPI.getRemoteCtrlCarStatus(cnum,type);
	}
	
	//控车指令下发
	public void remoteCtrlCar(String cnum,String controlType,
			String act,String type){
		// All three values are cached before the request is sent so the retry timer can replay the
		// same command.
		cnum4RemoteCar=cnum;controlType4RemoteCar=controlType;
		actType=act;
		mHttpAPI.remoteCtrlCar(cnum,controlType,act,type);
	}
	//获取前一次操控命令的执行状态
	public void getLastCtrlCarStatus(String cnum){
		mHttpAPI.getLastCtrlCarStatus(cnum);
	}
	/**
	 * Cancels and nulls each timer that exists; when neither is running the call does nothing.
	 */
	public void cancelAllTimer(){
		if(mTimer4Carstatus != null){
			mTimer4Carstatus.cancel();
			mTimer4Carstatus=null;
		}
		if(mTimer4RemoteCar != null){
			mTimer4RemoteCar.cancel();
			mTimer4RemoteCar=null;
		}
	}
	/**
	 * Routes each response by apiId after the base handling; unlisted apiIds are ignored. RET_OK
	 * gives CTRLRET_UPDATEOBJ, while RET_ERR and unmatched codes give CTRLRET_ERR_DATA, with the
	 * exceptions handled in each branch.
	 */
	@Override
	public void onHttpSuccess(int apiId, ResultInfo obj, String json){
		super.onHttpSuccess(apiId, obj, json);
		if(delegate == null||delegate == null)
			return;
		// obj is used without a null check, so this method relies on the HTTP layer always passing
		// a ResultInfo.
		int resultCode = obj.getResultCode();
		ControllerResult mCR = new ControllerResult();
		if(apiId == HttpURLAndAPIId.GETREMOTECTRLVERIFYCODE.apiId){
			if(resultCode == ResultInfo.RET_OK){
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				mCR.setRequestID(obj.getRequestID());
				delegate.OnNetRequestFinished(
						NetRequestType.TYPE_GETREMOTECTRLVERIFYCODE, mCR);
			}else if(resultCode == ResultInfo.RET_ERR)
				delegate.OnNetRequestError(
						NetRequestType.TYPE_GETREMOTECTRLVERIFYCODE, CtrlRetCode.CTRLRET_ERR_DATA);//服务器错误
			else
				delegate.OnNetRequestError(
						NetRequestType.TYPE_GETREMOTECTRLVERIFYCODE, CtrlRetCode.CTRLRET_ERR_DATA);//未知错误
		}else if(apiId == HttpURLAndAPIId.SETREMOTECTRLPWD.apiId){
			if(resultCode == ResultInfo.RET_OK){
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				mCR.setRequestID(obj.getRequestID());
				// On success the stored flag says a control password now exists, and
				// MyLoveCarDetailActivityForHome.inputnum is reset to 0 before the delegate is
				// told.
				SharedPreferencesHelper.getInstance().setStringValue(
						ConfigValueTag.HASREMOTECTRLPWD, "1");
				MyLoveCarDetailActivityForHome.inputnum=0;
				delegate.OnNetRequestFinished(
						NetRequestType.TYPE_SETREMOTECTRLPWD, mCR);
			}else if(resultCode == ResultInfo.RET_ERR)
				delegate.OnNetRequestError(
						NetRequestType.TYPE_SETREMOTECTRLPWD, CtrlRetCode.CTRLRET_ERR_DATA);//服务器错误
			else if(resultCode == 3)
				delegate.OnNetRequestError(
						NetRequestType.TYPE_SETREMOTECTRLPWD, 
						CtrlRetCode.LOGIN_FAILED_VERIFYERR);//验证码错误
			else
				delegate.OnNetRequestError(
						NetRequestType.TYPE_SETREMOTECTRLPWD, CtrlRetCode.CTRLRET_ERR_DATA);//未知错误
		}else if(apiId == HttpURLAndAPIId.LOGINREMOTECTRL.apiId){
			if(resultCode == ResultInfo.RET_OK){
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				mCR.setRequestID(obj.getRequestID());
				delegate.OnNetRequestFinished(
						NetRequestType.TYPE_LOGINREMOTECTRL, mCR);
			}else if(resultCode == ResultInfo.RET_ERR)
				delegate.OnNetRequestError(
						NetRequestType.TYPE_LOGINREMOTECTRL, CtrlRetCode.CTRLRET_ERR_DATA);//服务器错误
			else if(resultCode == 3){//密码错误
				// A wrong password goes through OnNetRequestFinished rather than the error
				// callback, so the server's message in the result object reaches the caller along
				// with LOGIN_FAILED_VERIFYERR.
				mCR.setRetCode(CtrlRetCode.LOGIN_FAILED_VERIFYERR);
				mCR.setObj((String)obj.getResultObject());
				delegate.OnNetRequestFinished(
						NetRequestType.TYPE_LOGINREMOTECTRL, mCR);
			}else if(resultCode == ResultInfo.RET_REMOTECTRL_PWDLOCKED){//密码输错次数超限
				// The locked-password case also uses OnNetRequestFinished, carrying the server's
				// message string with CTRLRET_ERR_REMOTECTRL_PWDLOCKED.
				mCR.setRetCode(CtrlRetCode.CTRLRET_ERR_REMOTECTRL_PWDLOCKED);
				mCR.setObj((String)obj.getResultObject());
				delegate.OnNetRequestFinished(
						NetRequestType.TYPE_LOGINREMOTECTRL, mCR);
			}else
				delegate.OnNetRequestError(
						NetRequestType.TYPE_LOGINREMOTECTRL, CtrlRetCode.CTRLRET_ERR_DATA);//未知错误
		}else if(apiId == HttpURLAndAPIId.GETREMOTECTRLHISTORY.apiId){
			if(resultCode == ResultInfo.RET_OK){
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				
				// Unchecked cast; the parser must have stored an ArrayList of history entries as
				// the result object for this apiId.
				ArrayList<RemoteCtrlHistorySingleModel> mRemoteCtrlHistorys = 
						(ArrayList<RemoteCtrlHistorySingleModel>)obj.getResultObject();
				mCR.setObj(mRemoteCtrlHistorys);
				delegate.OnNetRequestFinished(
						NetRequestType.TYPE_GETREMOTECTRLHISTORY, mCR);
			}else if(resultCode == 9)
				delegate.OnNetRequestError(
						NetRequestType.TYPE_GETREMOTECTRLHISTORY, -10);//用户Token失效
			else if(resultCode == ResultInfo.RET_ERR)
				delegate.OnNetRequestError(
						NetRequestType.TYPE_GETREMOTECTRLHISTORY, CtrlRetCode.CTRLRET_ERR_DATA);//服务器错误
			else
				delegate.OnNetRequestError(
						NetRequestType.TYPE_GETREMOTECTRLHISTORY, CtrlRetCode.CTRLRET_ERR_DATA);//未知错误
		}else if(apiId == HttpURLAndAPIId.GETREMOTECTRLCARSTATUS.apiId){
			//收到返回后先停止之前的计时器
			if(mTimer4Carstatus != null){
				// Cancelling on every response leaves at most one car-status timer, and a response
				// that arrives before a pending timer fires replaces that timer.
				mTimer4Carstatus.cancel();
				mTimer4Carstatus=null;
			}
			if(resultCode == ResultInfo.RET_OK){
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				
				RemoteCtrlCarStatus mRemoteCtrlCarStatus=
						(RemoteCtrlCarStatus)obj.getResultObject();
				mCR.setWebReason(obj.getWebReason());
				// Example: result code "9" with time "5" starts a 5000 ms timer that ticks every
				// 1000 ms; on finish getRemoteCtrlCarStatus re-sends with the cached car number
				// and type "2", and this branch repeats until another code comes back. If time is
				// null or empty, or the status is null, no timer starts and no callback reaches
				// the delegate.
				if(mRemoteCtrlCarStatus != null &&
						mRemoteCtrlCarStatus.getResultcode().equals("9")){//未执行就继续执行mTimer
					String time=mRemoteCtrlCarStatus.getTime();
					if(time != null && !"".equals(time)){
						// Integer.parseInt throws NumberFormatException for a non-numeric time,
						// and that exception propagates out of onHttpSuccess.
						int timeInt=Integer.parseInt(time);//time单位是s
						mTimer4Carstatus=
								new TimeCount4CarStatus(timeInt*1000, 1000);//转成ms
						mTimer4Carstatus.start();
					}
				}else if(mRemoteCtrlCarStatus != null &&
						!mRemoteCtrlCarStatus.getResultcode().equals("9")){
					// Only a status with a code other than "9" is handed to the delegate, together
					// with the web reason set above.
					mCR.setObj(mRemoteCtrlCarStatus);
					delegate.OnNetRequestFinished(
							NetRequestType.TYPE_GETREMOTECTRLCARSTATUS, mCR);
				}
			}else if(resultCode == 9)
				delegate.OnNetRequestError(
						NetRequestType.TYPE_GETREMOTECTRLCARSTATUS, -10);//用户Token失效
			else if(resultCode == ResultInfo.RET_ERR)
				delegate.OnNetRequestError(
						NetRequestType.TYPE_GETREMOTECTRLCARSTATUS, CtrlRetCode.CTRLRET_ERR_DATA);//服务器错误
			else
				delegate.OnNetRequestError(
						NetRequestType.TYPE_GETREMOTECTRLCARSTATUS, CtrlRetCode.CTRLRET_ERR_DATA);//未知错误
		}else if(apiId == HttpURLAndAPIId.REMOTECTRLCAR.apiId){
			//收到返回后先停止之前的计时器
			if(mTimer4RemoteCar != null){
				// Same one-timer rule as the car-status branch, applied to the command retry
				// timer.
				mTimer4RemoteCar.cancel();
				mTimer4RemoteCar=null;
			}
			if(resultCode == ResultInfo.RET_OK){
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				
				RemoteCtrlCarStatus mRemoteCtrlCarStatus=
						(RemoteCtrlCarStatus)obj.getResultObject();
				mCR.setWebReason(obj.getWebReason());
				
				// Same retry rule as the car-status branch, but the timer replays remoteCtrlCar
				// with the cached car number, control type and action, so the command itself is
				// sent again.
				if(mRemoteCtrlCarStatus != null &&
						mRemoteCtrlCarStatus.getResultcode().equals("9")){//未执行就继续执行mTimer
					String time=mRemoteCtrlCarStatus.getTime();
					if(time != null && !"".equals(time)){
						int timeInt=Integer.parseInt(time);//time单位是s
						mTimer4RemoteCar=
								new TimeCount4RemoteCar(timeInt*1000, 1000);//转成ms
						mTimer4RemoteCar.start();
					}
				}else if(mRemoteCtrlCarStatus != null &&
						!mRemoteCtrlCarStatus.getResultcode().equals("9")){
					mCR.setObj(mRemoteCtrlCarStatus);
					delegate.OnNetRequestFinished(
							NetRequestType.TYPE_REMOTECTRLCAR, mCR);
				}
			}else if(resultCode == 9)
				delegate.OnNetRequestError(
						NetRequestType.TYPE_REMOTECTRLCAR, -10);//用户Token失效
			else if(resultCode == ResultInfo.RET_ERR)
				delegate.OnNetRequestError(
						NetRequestType.TYPE_REMOTECTRLCAR, CtrlRetCode.CTRLRET_ERR_DATA);//服务器错误
			else
				delegate.OnNetRequestError(
						NetRequestType.TYPE_REMOTECTRLCAR, CtrlRetCode.CTRLRET_ERR_DATA);//未知错误
		}else if(apiId == HttpURLAndAPIId.GETLASTCTRLCARSTATUS.apiId){
			if(resultCode == ResultInfo.RET_OK){
				mCR.setRetCode(CtrlRetCode.CTRLRET_UPDATEOBJ);
				
				// No retry logic here: the last-command status goes to the delegate exactly as
				// parsed.
				mCR.setObj((RemoteLastCtrlCarStatus)obj.getResultObject());
				mCR.setWebReason(obj.getWebReason());
				
				delegate.OnNetRequestFinished(
						NetRequestType.TYPE_GETLASTREMOTECTRLSTATUS, mCR);
			}else if(resultCode == ResultInfo.RET_ERR)
				delegate.OnNetRequestError(
						NetRequestType.TYPE_GETLASTREMOTECTRLSTATUS, CtrlRetCode.CTRLRET_ERR_DATA);//服务器错误
			else
				delegate.OnNetRequestError(
						NetRequestType.TYPE_GETLASTREMOTECTRLSTATUS, CtrlRetCode.CTRLRET_ERR_DATA);//未知错误
		}
		
	}
	/**
	 * Every listed apiId reports CTRLRET_ERR_NET, errorType is not consulted, and unlisted apiIds
	 * are ignored.
	 */
	@Override
	public void onHttpError(int apiId,int errorType){
		if(apiId == HttpURLAndAPIId.GETREMOTECTRLVERIFYCODE.apiId)
			delegate.OnNetRequestError(
					NetRequestType.TYPE_GETREMOTECTRLVERIFYCODE, CtrlRetCode.CTRLRET_ERR_NET);//网络请求失败
		else if(apiId == HttpURLAndAPIId.SETREMOTECTRLPWD.apiId)
			delegate.OnNetRequestError(
					NetRequestType.TYPE_SETREMOTECTRLPWD, CtrlRetCode.CTRLRET_ERR_NET);//网络请求失败
		else if(apiId == HttpURLAndAPIId.LOGINREMOTECTRL.apiId)
			delegate.OnNetRequestError(
					NetRequestType.TYPE_LOGINREMOTECTRL, CtrlRetCode.CTRLRET_ERR_NET);//网络请求失败
		else if(apiId == HttpURLAndAPIId.GETREMOTECTRLHISTORY.apiId)
			delegate.OnNetRequestError(
					NetRequestType.TYPE_GETREMOTECTRLHISTORY, CtrlRetCode.CTRLRET_ERR_NET);//网络请求失败
		else if(apiId == HttpURLAndAPIId.GETREMOTECTRLCARSTATUS.apiId){
			//请求失败时停止计时器
			if(mTimer4Carstatus != null){
				// A failed request ends the retry cycle, because no new timer is started; the
				// caller has to request again.
				mTimer4Carstatus.cancel();
				mTimer4Carstatus=null;
			}
			delegate.OnNetRequestError(
					NetRequestType.TYPE_GETREMOTECTRLCARSTATUS, CtrlRetCode.CTRLRET_ERR_NET);//网络请求失败
		}else if(apiId == HttpURLAndAPIId.REMOTECTRLCAR.apiId){
			//请求失败时停止计时器
			if(mTimer4RemoteCar != null){
				mTimer4RemoteCar.cancel();
				mTimer4RemoteCar=null;
			}
			delegate.OnNetRequestError(
					NetRequestType.TYPE_REMOTECTRLCAR, CtrlRetCode.CTRLRET_ERR_NET);//网络请求失败
		}else if(apiId == HttpURLAndAPIId.GETLASTCTRLCARSTATUS.apiId)
			delegate.OnNetRequestError(
					NetRequestType.TYPE_GETLASTREMOTECTRLSTATUS, CtrlRetCode.CTRLRET_ERR_NET);//网络请求失败
	}
	
	/**
	 * 计时器
	 */
	private class TimeCount4CarStatus extends CountDownTimer
    {
        public TimeCount4CarStatus(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Fires once after the delay; because this is an inner class it reads cnum4Carstatus at
         * finish time, not at start.
         */
        @Override
        public void onFinish()
        {
            // 计时器结束，重新查询车辆状态
        	getRemoteCtrlCarStatus(cnum4Carstatus,"2");
        }

        /**
         * Ticks are ignored; the timer serves only as a one-shot delay.
         */
        @Override
        public void onTick(long millisUntilFinished)
        {
        }

    }
	private class TimeCount4RemoteCar extends CountDownTimer
    {
        public TimeCount4RemoteCar(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Re-sends the cached command with type "2"; its response cancels this timer through
         * onHttpSuccess, and that handler may start a fresh one.
         */
        @Override
        public void onFinish()
        {
            // 计时器结束，重新下发控车指令
        	remoteCtrlCar(cnum4RemoteCar,controlType4RemoteCar,actType,"2");
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
        }

    }
}
