/*
 * Declares the calls the app uses to start, stop and drive the WebSocket link; CommEngineImpl
 * forwards each one to WebSocketManager.
 */
package com.velsabex.mcrmtemp.sdk.websocket.core;

public interface CommEngine {
	
	public void startNetWork();

	/*断开网络,也可以说是停止Websocket网络，在停止网络之前，你需要调用FlameoutCar接口发送熄火指令。*/
	public void cutNet();
	
	public void reStartNet();
	
	
	//车机连接或刷新设备连接
	public int connOrRefreshDevice(String cnum);
	
	/*车辆点火*/
	public int igniteCar(String sTime);
	
	public int flameoutCar();
	
	//快速点火
	public int quickIgnitionCar(String sTime);
	
	//心跳包
	public int sendHelloPkg();
	
	//供APP使用，APP退出时，清掉所有要发送给UI的超时队列中的Object
	public void clearTimeOutQueue4UI();

}
