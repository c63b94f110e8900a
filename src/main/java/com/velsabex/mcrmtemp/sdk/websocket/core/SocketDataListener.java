/*
 * Callback contract ReadBuffer uses to hand socket data, errors and start failures to
 * CommEngineImpl.
 */
package com.velsabex.mcrmtemp.sdk.websocket.core;

public interface SocketDataListener {
	
	public void handleSocketData(String json); //处理从服务器端收到的数据
	
	public void handleSocketErr(int seqNo, String cmd, int errorCode, Object object); //回调Socket返回的超时或错误
    
	public void handleStartWebsocketErr(); //Websocket连接失败
}
