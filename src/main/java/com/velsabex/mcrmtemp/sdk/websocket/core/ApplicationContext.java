/*
 * Holds process-wide state for the WebSocket layer: a lazily created CommEngine, a ReadBuffer
 * bound to a caller-supplied Looper, and public listener fields that CommDataHandler and
 * CommEngineImpl read when delivering results and errors. setReadBufferLooper must be called
 * before getReadBuffer returns anything but null. Each listener field must be assigned before its
 * reply or error arrives, since the dispatching code calls it without a null check.
 */
package com.velsabex.mcrmtemp.sdk.websocket.core;

import android.os.Looper;

import com.velsabex.mcrmtemp.sdk.websocket.listener.AutoFlameoutAbortedIF;
import com.velsabex.mcrmtemp.sdk.websocket.listener.AutoFlameoutIF;
import com.velsabex.mcrmtemp.sdk.websocket.listener.ConnectDeviceIF;
import com.velsabex.mcrmtemp.sdk.websocket.listener.FlameoutCarIF;
import com.velsabex.mcrmtemp.sdk.websocket.listener.IgnitionCarIF;
import com.velsabex.mcrmtemp.sdk.websocket.listener.QuickAutoFlameoutIF;
import com.velsabex.mcrmtemp.sdk.websocket.listener.QuickIgnitionCarIF;
import com.velsabex.mcrmtemp.sdk.websocket.listener.StartWebSocketIF;

public class ApplicationContext {
	
	private static ApplicationContext mSingleInstance = null;
	private static Object mSyncObject = new Object();
	private ReadBuffer readBuffer = null;
	private CommEngine commEngine = null;

	public ConnectDeviceIF mConnDevListener = null; 
	public IgnitionCarIF mIgnitionListener = null; 
	public AutoFlameoutIF mAutoFlameoutListener = null; 
	public AutoFlameoutAbortedIF mAutoFlameoutAbortedListener=null; 
	public FlameoutCarIF mFlameoutListener = null; 
	public StartWebSocketIF mStartWebsocketListener = null; 
	public QuickIgnitionCarIF mQuickIgnitionCarListener = null; 
	public QuickAutoFlameoutIF mQuickAutoFlameoutListener = null; 
	
	
	/**
	 * Creation is guarded by mSyncObject, so two threads making the first call at the same moment
	 * still share one instance.
	 */
	public static ApplicationContext getSingleInstance() {
		synchronized (mSyncObject) {
			if (null == mSingleInstance) {
				mSingleInstance = new ApplicationContext();
			}
		}
		return mSingleInstance;
	}

	
	/**
	 * Creates a CommEngineImpl on the first call and returns that same object afterwards; unlike
	 * getSingleInstance, no lock is taken here.
	 */
	public CommEngine getCommEngine() {
		if (this.commEngine != null) {
			return this.commEngine;
		} else {
			this.commEngine = new CommEngineImpl();
			return this.commEngine;
		}
	}
	
	public void initListener() {
		
	}
	
	protected void clear() {
		
	}

	
	/**
	 * Each call replaces the ReadBuffer, and the Looper passed in decides which thread runs
	 * ReadBuffer.handleMessage.
	 */
	public void setReadBufferLooper(Looper readBufferLooper) {
		this.readBuffer = new ReadBuffer(readBufferLooper);
	}
	
	public ReadBuffer getReadBuffer() {
		return this.readBuffer;
	}

}
