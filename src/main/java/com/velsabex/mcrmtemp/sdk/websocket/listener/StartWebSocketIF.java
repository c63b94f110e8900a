package com.velsabex.mcrmtemp.sdk.websocket.listener;

/**
 * Neither callback carries a result or an error code, only the outcome.
 */
public interface StartWebSocketIF {
	/**
	 * 连接socket服务返回结果 通知
	 */
	void startWebsocketRet();

	/**
	 * 连接socket服务返回错误 通知
	 */
	void startWebsocketErr();
}
