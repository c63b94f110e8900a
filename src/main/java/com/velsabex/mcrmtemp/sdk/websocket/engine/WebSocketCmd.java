package com.velsabex.mcrmtemp.sdk.websocket.engine;

/**
 * Send codes are strings placed in the JSON "order" field. Return codes are ints, and a return
 * code need not equal the order it answers.
 */
public class WebSocketCmd {
	//---------------------------------CMD 定义---------------------------------//
	// 发送命令(cmd)范围为: 10000-11000
	public static final String CMD_HEARTBEATPKG = "10000";

	// 返回命令(cmd) 为: [1-CMD]
	public static final int CMD_RET_CONNECTDEVICE = 1;
	/**
	 * Ignition replies use 21 to 23, and quick ignition uses 4 and 42, so one send order can map
	 * to several return codes.
	 */
	public static final int CMD_RET_IGNITIONCAR = 21;
	public static final int CMD_RET_AUTOFLAMEOUT = 22;
	public static final int CMD_RET_AUTOFLAMEOUTABORDED = 23;
	public static final int CMD_RET_FLAMEOUT = 3;
	public static final int CMD_RET_QUICKIGNITIONCAR = 4;
	public static final int CMD_RET_QUICKAUTOFLAMEOUT = 42;
	/**
	 * 0x01 连接设备
	 * {"order": "1", "uuid": "dsdfsdfdsfds","cnum":"sesrtrr"}
	 */
	public static final String CMD_CONNECTDEVICE = "1";

	/**
	 * 0x02 启动车辆
	 * {"order": "2", "stime": "10"}
	 */
	public static final String CMD_IGNITIONCAR = "2";

	/**
	 * 0x03 熄火车辆
	 */
	public static final String CMD_FLAMEOUTCAR = "3";
	
	/**
	 * 0x04 System_快速启动发动（不熄火时使用）
	 * {"order": "4", "stime": "10"}
	 */
	public static final String CMD_QUICKIGNITIONCAR = "4";
	
}
