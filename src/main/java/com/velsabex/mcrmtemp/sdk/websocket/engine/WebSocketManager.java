/*
 * Front end for the engine singleton. Each command method takes a sequence number and a JSON
 * payload from WebSocketProtocolFactory, wraps them in a WriteQueueObj with a wait time and the
 * WebSocketCmd code, and returns addwriteQueue's code. It also owns the ResqTimeOutStrategy, which
 * the engine fills through addTimeOut, polls from its writer thread and clears on close.
 * Connecting is allowed only for a nonzero stored user type.
 */
package com.velsabex.mcrmtemp.sdk.websocket.engine;

import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.velsabex.mcrmtemp.sdk.websocket.core.SocketDataListener;
import com.velsabex.mcrmtemp.sdk.websocket.strategy.ResqTimeOutStrategy;
import com.velsabex.mcrmtemp.sdk.websocket.utils.WriteQueueObj;

public class WebSocketManager {

	/**
	 * Wait in ms (120000 = 2 min) for ignition, flameout and quick ignition.
	 */
	private final long timeout = 120000;
	private static WebSocketManager mSingleInstance = null;
	private static Object mSyncObject = new Object();
	private WebSocketEngine mEngine;
	private SocketDataListener listener = null;
	private ResqTimeOutStrategy resqTimeOut = new ResqTimeOutStrategy();

	public static WebSocketManager getSingleInstance() {
		synchronized (mSyncObject) {
			if (mSingleInstance == null)
				mSingleInstance = new WebSocketManager();
		}
		return mSingleInstance;
	}

	public WebSocketManager() {
		mEngine = WebSocketEngine.getSingleInstance();
	}

	/**
	 * 注册网络协议层数据监听
	 * 
	 * @param listener
	 *            消息监听接口SocketDataListener
	 */
	public void setDataListener(SocketDataListener listener) {
		this.listener = listener;
	}

	/**
	 * 获取绑定的SocketDataListener
	 * 
	 * @return 消息监听接口SocketDataListener
	 */
	public SocketDataListener getDataListener() {
		return listener;
	}

	/**
	 * 启动连接websocket
	 */
	public  void startWebsocket() {
		// With USERTYPE 0 this does nothing, so the reconnect requests from addwriteQueue never
		// open a connection.
		if (SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE) != 0) {
			if (mEngine != null) {
				mEngine.startWebSocket();
			}
		}
	}

	/**
	 * 是否已经连接websocket
	 * 
	 * @return true 是;false 否
	 */
	public  boolean isConnectedWebSocket() {
		if (mEngine != null) {
			return mEngine.isConnecting();
		}
		return false;
	}

	/**
	 * 停止连接websocket
	 * 
	 */
	public  void stopWebsocket() {
		if (mEngine != null) {
			mEngine.stopWebsocket();
		}
	}

	/**
	 * 连接设备或刷新设备
	 * 
	 * @param cnum
	 */
	public  int connectOrRefreshDevice(String cnum) {
		// A sequence number is used up even if the payload is null and addwriteQueue rejects it.
		int seqNo = WebSocketProtocolFactory.getSingleInstance().getSeqNo();
		String data = WebSocketProtocolFactory.getSingleInstance()
				.buildConnectOrRefreshDeviceData(cnum);
		// Device connect waits only 20000 ms (20 s), not the 2-minute timeout.
		return mEngine.addwriteQueue(new WriteQueueObj(data, seqNo, 20000L,
				WebSocketCmd.CMD_CONNECTDEVICE));

	}

	/**
	 * 启动车辆
	 * 
	 * @param sTime
	 *            时间
	 */
	public  int igniteCar(String sTime) {
		int seqNo = WebSocketProtocolFactory.getSingleInstance().getSeqNo();
		String data = WebSocketProtocolFactory.getSingleInstance()
				.buildIgnitionCarData(sTime);
		return mEngine.addwriteQueue(new WriteQueueObj(data, seqNo, timeout,
				WebSocketCmd.CMD_IGNITIONCAR));

	}

	/**
	 * 熄火车辆
	 */
	public  int flameoutCar() {
		int seqNo = WebSocketProtocolFactory.getSingleInstance().getSeqNo();
		String data = WebSocketProtocolFactory.getSingleInstance()
				.buildFlameoutCarData();
		return mEngine.addwriteQueue(new WriteQueueObj(data, seqNo, timeout,
				WebSocketCmd.CMD_FLAMEOUTCAR));

	}

	/**
	 * System_快速启动发动（不熄火时使用）
	 * 
	 * @param sTime
	 *            时间
	 */
	public  int quickIgnitionCar(String sTime) {
		int seqNo = WebSocketProtocolFactory.getSingleInstance().getSeqNo();
		String data = WebSocketProtocolFactory.getSingleInstance()
				.buildQuickIgnitionCarData(sTime);
		return mEngine.addwriteQueue(new WriteQueueObj(data, seqNo, timeout,
				WebSocketCmd.CMD_QUICKIGNITIONCAR));

	}

	
	/**
	 * 心跳包
	 * 
	 */
	public  int sendHelloPkg() {
		int seqNo = WebSocketProtocolFactory.getSingleInstance()
				.getSeqNo();
		String data = WebSocketProtocolFactory.getSingleInstance()
				.buildHeartBeatData();
		// A wait of 0 keeps heartbeats out of the timeout queue.
		return mEngine.addwriteQueue(new WriteQueueObj(data, seqNo, 0,
				WebSocketCmd.CMD_HEARTBEATPKG));

	}

	/**
	 * 添加告警
	 * 
	 * @param item
	 */
	public  void addTimeOut(WriteQueueObj item) {
		resqTimeOut.add(item);
	}

	/**
	 * 移除告警
	 * 
	 * @param cmd
	 */
	public  void removeWaitObj(String cmd) {
		// Entries are removed by command code, not by sequence number.
		resqTimeOut.remove(cmd);
	}

	/**
	 * 检查告警队列
	 */
	public  void checkTimeOutQueue() {
		// Called on every writer-thread pass, about every 5 s at most.
		resqTimeOut.checkQueue();
	}

	/**
	 * 清除告警队列
	 */
	public  void clearTimeOutQueue() {
		if (resqTimeOut != null) {
			resqTimeOut.clear();
		}
	}
	
	/***
	 * 清除UI timeout 消息队列
	 */
	public void clearTimeoutQueue4UI(){
		if(resqTimeOut != null){
			resqTimeOut.clearTimeOutQueue4UI();
		}
	}

}
