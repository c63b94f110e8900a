/*
 * Routes parsed server replies to the listener registered for each command on the
 * ApplicationContext singleton, with CommEngineImpl calling one receive method per reply type.
 * Each method reads the listener field at call time, so a listener swapped later takes effect on
 * the next reply, and a listener left null throws NullPointerException.
 */
package com.velsabex.mcrmtemp.sdk.websocket.core;

import com.velsabex.mcrmtemp.sdk.controller.datamodel.ResultInfo;

public class CommDataHandler {
	private static CommDataHandler mSingleInstance = null;
	private static Object mSyncObject = new Object();

	/**
	 * Lazy singleton guarded by mSyncObject; CommEngineImpl fetches it once in its constructor.
	 */
	public static CommDataHandler getSingleInstance() {
		synchronized (mSyncObject) {
			if (null == mSingleInstance) {
				mSingleInstance = new CommDataHandler();
			}
		}
		return mSingleInstance;
	}
	
	/**
	 * The listener runs on the thread that handles the reply, which is the ReadBuffer Looper
	 * thread when data comes through ReadBuffer.
	 */
	public void receiveConnectDeviceRet(ResultInfo mResInfo) {
		ApplicationContext.getSingleInstance().mConnDevListener.connectDeviceRet(mResInfo);
	}
	
	public void receiveIgnitionCarRet(ResultInfo mResInfo) {
		ApplicationContext.getSingleInstance().mIgnitionListener.ignitionCarRet(mResInfo);
	}
	
	public void receiveAutoFlameoutRet(ResultInfo mResInfo) {
		ApplicationContext.getSingleInstance().mAutoFlameoutListener.autoFlameoutRet(mResInfo);
	}
	
	public void receiveAutoFlameoutAbortedRet(ResultInfo mResInfo){
		ApplicationContext.getSingleInstance().mAutoFlameoutAbortedListener.autoFlameoutAbortedRet(mResInfo);
	}
	
	public void receiveFlameoutCarRet(ResultInfo mResInfo) {
		ApplicationContext.getSingleInstance().mFlameoutListener.flameoutCarRet(mResInfo);
	}
	
	public void receiveQuickIgnitionCarRet(ResultInfo mResInfo) {
		ApplicationContext.getSingleInstance().mQuickIgnitionCarListener.quickIgnitionCarRet(mResInfo);
	}
	
	public void receiveQuickAutoFlameoutRet(ResultInfo mResInfo){
		ApplicationContext.getSingleInstance().mQuickAutoFlameoutListener.quickAutoFlameoutRet(mResInfo);
	}
	
}
