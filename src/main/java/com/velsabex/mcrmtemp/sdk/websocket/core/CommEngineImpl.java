/*
 * Carries traffic in both directions over the WebSocket link. Outgoing commands go to the
 * WebSocketManager singleton, and its int results are returned unchanged. Incoming data and errors
 * arrive through SocketDataListener callbacks, because startNetWork registers this object as the
 * manager's data listener. For a reply to a request, the matching wait object is removed by its
 * command code, the JSON is parsed into a ResultInfo, and CommDataHandler passes it to the app's
 * listener. Errors go straight to the ApplicationContext listeners, chosen by the same codes.
 */
package com.velsabex.mcrmtemp.sdk.websocket.core;

import com.velsabex.mcrmtemp.sdk.controller.datamodel.ResultInfo;
import com.velsabex.mcrmtemp.sdk.websocket.engine.WebSocketCmd;
import com.velsabex.mcrmtemp.sdk.websocket.engine.WebSocketManager;
import com.velsabex.mcrmtemp.sdk.websocket.websocketjson.WebsocketAPIID;
import com.velsabex.mcrmtemp.sdk.websocket.websocketjson.WebsocketJsonParse;
import com.velsabex.mcrmtemp.utils.CustomLog;

public class CommEngineImpl implements CommEngine, SocketDataListener {
	private final String TAG = "CommEngineImpl";

	private CommDataHandler commDataHandler = null;

	public CommEngineImpl() {
		this.commDataHandler = CommDataHandler.getSingleInstance();
	}

	@Override
	public void startNetWork() {
		// The listener is set before the socket starts so that data and start errors produced by
		// startWebsocket reach this instance.
		WebSocketManager.getSingleInstance().setDataListener(this);
		WebSocketManager.getSingleInstance().startWebsocket();

	}

	@Override
	public void cutNet() {
		WebSocketManager.getSingleInstance().clearTimeOutQueue();
		WebSocketManager.getSingleInstance().stopWebsocket();
	}

	@Override
	public void reStartNet() {
	}

	@Override
	public int connOrRefreshDevice(String cnum) {

		return WebSocketManager.getSingleInstance().connectOrRefreshDevice(cnum);
	}

	@Override
	public int igniteCar(String sTime) {
		return WebSocketManager.getSingleInstance().igniteCar(sTime);
	}

	@Override
	public int flameoutCar() {
		return WebSocketManager.getSingleInstance().flameoutCar();
	}
	
	@Override
	public int quickIgnitionCar(String sTime){
		return WebSocketManager.getSingleInstance().quickIgnitionCar(sTime);
	}

	@Override
	public int sendHelloPkg() {
		return WebSocketManager.getSingleInstance().sendHelloPkg();
	}

	@Override
	public void clearTimeOutQueue4UI() {
		WebSocketManager.getSingleInstance().clearTimeoutQueue4UI();
	}

	@Override
	public void handleSocketData(String json) {
		// Null or empty frames are dropped; otherwise the command type read from the JSON picks a
		// branch, and unknown types fall to default and are ignored.
		if (json != null && !"".equals(json)) {
			int cmdRetType = WebsocketJsonParse.parseJsonToGetOrder(json);
			switch (cmdRetType) {
			case WebSocketCmd.CMD_RET_CONNECTDEVICE: {
				// The code passed here, "1" for connect, is the same code handleSocketErr uses;
				// the flameout, ignition and quick ignition branches use "3", "2" and "4" in the
				// same way.
				WebSocketManager.getSingleInstance().removeWaitObj("1");
				ResultInfo mResultInfo_conn = WebsocketJsonParse.parseJson(
						WebsocketAPIID.CONNECTORREFRESHDEVICE.apiId, json);
				this.commDataHandler.receiveConnectDeviceRet(mResultInfo_conn);
				break;
			}
			case WebSocketCmd.CMD_RET_FLAMEOUT: {
				WebSocketManager.getSingleInstance().removeWaitObj("3");
				ResultInfo mResultInfo_flameout = WebsocketJsonParse.parseJson(WebsocketAPIID.FLAMEOUT.apiId, json);
				this.commDataHandler.receiveFlameoutCarRet(mResultInfo_flameout);
				break;
			}
			case WebSocketCmd.CMD_RET_IGNITIONCAR: {
				WebSocketManager.getSingleInstance().removeWaitObj("2");
				ResultInfo mResultInfo_ignition = WebsocketJsonParse.parseJson(WebsocketAPIID.IGNITION.apiId, json);
				this.commDataHandler.receiveIgnitionCarRet(mResultInfo_ignition);
				break;
			}
			// Auto flameout, its aborted case and quick auto flameout remove no wait object; they
			// are only parsed and delivered.
			case WebSocketCmd.CMD_RET_AUTOFLAMEOUT: {
				ResultInfo mResultInfo_autoflameout = WebsocketJsonParse.parseJson(WebsocketAPIID.AUTOFLAMEOUT.apiId,
						json);
				this.commDataHandler.receiveAutoFlameoutRet(mResultInfo_autoflameout);
				break;
			}
			case WebSocketCmd.CMD_RET_AUTOFLAMEOUTABORDED:{
				ResultInfo mResultInfo_autoflameoutaborted = WebsocketJsonParse.parseJson(WebsocketAPIID.AUTOFLAMEOUTABORTED.apiId, json);
				this.commDataHandler.receiveAutoFlameoutAbortedRet(mResultInfo_autoflameoutaborted);
				break;
			}
			case WebSocketCmd.CMD_RET_QUICKIGNITIONCAR: {
				WebSocketManager.getSingleInstance().removeWaitObj("4");
				ResultInfo mResultInfo_quickignition = WebsocketJsonParse
						.parseJson(WebsocketAPIID.QUICKIGNITION.apiId, json);
				this.commDataHandler.receiveQuickIgnitionCarRet(mResultInfo_quickignition);
				break;
			}
			case WebSocketCmd.CMD_RET_QUICKAUTOFLAMEOUT: {
				ResultInfo mResultInfo_quickautoflameout = WebsocketJsonParse.parseJson(WebsocketAPIID.QUICKAUTOFLAMEOUT.apiId,
						json);
				this.commDataHandler.receiveQuickAutoFlameoutRet(mResultInfo_quickautoflameout);
				break;
			}
		default:
			break;
		}
	}
	}

	/**
	 * Reached through ReadBuffer on NET_ERROR. cmd picks the listener: "1" connect, "2" ignition,
	 * "3" flameout, "4" quick ignition. Any other code is only logged, and a null cmd throws at
	 * the first equals call.
	 */
	@Override
	public void handleSocketErr(int seqNo, String cmd, int errorCode, Object object) {

		CustomLog.i(TAG, "handleSocketErr-->cmd is = " + cmd);
		if (cmd.equals("1")) {
			ApplicationContext.getSingleInstance().mConnDevListener.connectDeviceRetErr(seqNo, errorCode);
		} else if (cmd.equals("2")) {
			ApplicationContext.getSingleInstance().mIgnitionListener.ignitionCarRetErr(seqNo, errorCode);
		} else if (cmd.equals("3")) {
			ApplicationContext.getSingleInstance().mFlameoutListener.flameoutCarRetErr(seqNo, errorCode);
		} else if (cmd.equals("4")) {
			ApplicationContext.getSingleInstance().mQuickIgnitionCarListener.quickIgnitionCarRetErr(seqNo, errorCode);
		}
	}

	/**
	 * Reports the failed start to the app; ReadBuffer then calls startWebsocket again by itself.
	 */
	@Override
	public void handleStartWebsocketErr() {
		ApplicationContext.getSingleInstance().mStartWebsocketListener.startWebsocketErr();
	}

}
