/*
 * Holds the result of a remote-control status query. It has timing strings, the control type, a
 * result code, a completion flag and a nested RemoteCarStatus holding the door, window, lock,
 * light and trunk states. Every value is a string and is stored as given, so the caller must read
 * resultcode and isOver before deciding whether carStatus is meaningful.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

/**
 * @ClassName: RemoteCtrlCarStatus
 * @Description: 车辆状态
 */

public class RemoteCtrlCarStatus {
	/**
	 * 消息数据包接收的时间
	 */
	private String time;
	/**
	 * 控制类型，由服务器返回
	 */
	private String controlType;
	/**
	 * 数据包采集的时间，车端数据包打的时间戳
	 */
	private String collectionTime;
	/**
	 * 起动返回是否正确，正确000 错误：001,重复发起请求:002，车辆不在线: 003，消息错误:004
	 */
	private String resultcode;
	/**
	 * 是否查询完毕，只有true才需要获取车辆状态字段
	 */
	private String isOver;
	/**
	 * 车辆状态信息
	 */
	private RemoteCarStatus carStatus;
	
	/**
	 * isOver is text, not a boolean, so it must be compared with "true" as a string.
	 */
	public String getIsOver() {
		return isOver;
	}

	public void setIsOver(String isOver) {
		this.isOver = isOver;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getControlType() {
		return controlType;
	}

	public void setControlType(String controlType) {
		this.controlType = controlType;
	}
	public RemoteCarStatus getCarStatus() {
		return carStatus;
	}

	public void setCarStatus(RemoteCarStatus carStatus) {
		this.carStatus = carStatus;
	}
	/**
	 * The code is kept as a string, so leading zeros such as "000" or "003" survive. Compare it as
	 * text, because parsing it to an int would turn "000" and "0" into the same value.
	 */
	public String getResultcode() {
		return resultcode;
	}

	public void setResultcode(String resultcode) {
		this.resultcode = resultcode;
	}
	public String getCollectionTime() {
		return collectionTime;
	}

	public void setCollectionTime(String collectionTime) {
		this.collectionTime = collectionTime;
	}
	
	
	/**
	 * This is a non-static inner class, so each instance needs an enclosing RemoteCtrlCarStatus.
	 * In plain Java it is created as outer.new RemoteCarStatus().
	 */
	public class RemoteCarStatus {

		private String door;// 门状态
		private String window;// 窗状态
		private String lock;// 锁状态
		private String light;// 车灯
		private String trunk;// 行李厢

		public String getDoor() {
			return door;
		}

		public void setDoor(String door) {
			this.door = door;
		}

		public String getWindow() {
			return window;
		}

		public void setWindow(String window) {
			this.window = window;
		}

		public String getLock() {
			return lock;
		}

		public void setLock(String lock) {
			this.lock = lock;
		}

		public String getLight() {
			return light;
		}

		public void setLight(String light) {
			this.light = light;
		}

		public String getTrunk() {
			return trunk;
		}

		public void setTrunk(String trunk) {
			this.trunk = trunk;
		}

	}
}
