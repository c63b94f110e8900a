/*
 * Holds a flat record of the last remote-control state, all as strings: five body-part states, the
 * ignition state and the time the data was collected. Unlike RemoteCtrlCarStatus it has no nested
 * object and no result code or completion flag, and it adds ignition.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

/**
 * @ClassName: RemoteLastCtrlCarStatus
 * @Description: 远程控制最近一次操作
 */

public class RemoteLastCtrlCarStatus {

	private String door;// 门状态
	private String window;// 窗状态
	private String lock;// 锁状态
	private String light;// 车灯
	private String trunk;// 行李厢
	private String ignition;//点火
	/**
	 * 数据包采集的时间，车端数据包打的时间戳
	 */
	private String collectionTime;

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

	public String getIgnition() {
		return ignition;
	}

	public void setIgnition(String ignition) {
		this.ignition = ignition;
	}

	/**
	 * The timestamp stays unparsed text. Ordering two records by time needs the caller to convert
	 * it first.
	 */
	public String getCollectionTime() {
		return collectionTime;
	}

	public void setCollectionTime(String collectionTime) {
		this.collectionTime = collectionTime;
	}

	
}
