/*
 * Builds the JSON text sent for each command, with "order" set to the WebSocketCmd code plus any
 * parameters, and hands out sequence numbers from one SeqNoCounter. WebSocketManager calls
 * getSeqNo and then one builder per request. A builder returns null on JSONException, and
 * addwriteQueue rejects that as an illegal argument.
 */
package com.velsabex.mcrmtemp.sdk.websocket.engine;

import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.velsabex.mcrmtemp.sdk.websocket.utils.SeqNoCounter;

import org.json.JSONException;
import org.json.JSONObject;

public class WebSocketProtocolFactory {

	private static WebSocketProtocolFactory mSingleInstance = null;
	private static Object mSyncObject = new Object();

	/**
	 * Shared by all callers through the singleton; each command consumes one value.
	 */
	private SeqNoCounter seqNoCounter = null;

	/**
	 * 实例化并返回WebSocketProtocolFactory对象
	 * 
	 * @return WebSocketProtocolFactory
	 */
	public static WebSocketProtocolFactory getSingleInstance() {
		synchronized (mSyncObject) {
			if (mSingleInstance == null) {
				mSingleInstance = new WebSocketProtocolFactory();
			}
		}
		return mSingleInstance;
	}

	/**
	 * 初试化
	 */
	public WebSocketProtocolFactory() {
		if(seqNoCounter == null){
			seqNoCounter = new SeqNoCounter();
		}
	}

	/**
	 * Delegates to getAndAddSeqNo, so two calls give two values.
	 */
	public int getSeqNo(){
		return seqNoCounter.getAndAddSeqNo();
	}
	
	/**
	 * 构建发送心跳包数据
	 * @return
	 */
	public String buildHeartBeatData(){
		// Carries no "order" field; the heartbeat code travels only in WriteQueueObj's cmd.
		return "{}";
	}

	/**
	 * 构建连接/刷新设备数据
	 * @param cnum  车架号
	 * @return
	 */
	public String buildConnectOrRefreshDeviceData(String cnum){
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("order", WebSocketCmd.CMD_CONNECTDEVICE);
			// The UUID comes from shared preferences; with org.json, a null value removes the key
			// instead of adding it.
			jsonObj.put("uuid", SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.UUID));
			jsonObj.put("cnum", cnum);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return jsonObj.toString();
	}

	/**
	 * 构建启动车辆数据
	 * @param sTime  启动时长
	 * @return
	 */
	public String buildIgnitionCarData(String sTime){
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("order", WebSocketCmd.CMD_IGNITIONCAR);
			// stime is sent as the caller's string, e.g. "10", with no parsing or range check.
			jsonObj.put("stime", sTime);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return jsonObj.toString();
	}
	
	/**
	 * 构建熄火车辆数据
	 * @return
	 */
	public String buildFlameoutCarData(){
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("order", WebSocketCmd.CMD_FLAMEOUTCAR);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return jsonObj.toString();
	}
	
	/**
	 * 构建快速启动发动（不熄火时使用）数据
	 * 
	 * @param sTime
	 *            时间
	 * @return
	 */
	public String buildQuickIgnitionCarData(String sTime) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("order", WebSocketCmd.CMD_QUICKIGNITIONCAR);
			jsonObj.put("stime", sTime);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return jsonObj.toString();
	}
}
