/*
 * Holds an ignition status record of four strings (timeout, car status, ltime and collect time) as
 * plain get/set storage; no field is validated or converted.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

public class CarIgnitionStatus {
	private String timeout;
	private String carStatus;
	private String ltime;
	private String collectTime;

    public String getTimeout() {
		return timeout;
	}

	public void setTimeout(String timeout) {
		this.timeout = timeout;
	}

	public String getCarStatus() {
		return carStatus;
	}

	public void setCarStatus(String carStatus) {
		this.carStatus = carStatus;
	}

	public String getLtime() {
		return ltime;
	}

	public void setLtime(String ltime) {
		this.ltime = ltime;
	}

	public String getCollectTime() {
		return collectTime;
	}

	public void setCollectTime(String collectTime) {
		this.collectTime = collectTime;
	}
}
