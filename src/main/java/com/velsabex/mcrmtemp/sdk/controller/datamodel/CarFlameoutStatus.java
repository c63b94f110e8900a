/*
 * Holds a car status string and the time it was collected, both stored as given, without parsing.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

public class CarFlameoutStatus {
    private String carStatus;
    private String collectTime;

    public String getCarStatus() {
		return carStatus;
	}

	public void setCarStatus(String carStatus) {
		this.carStatus = carStatus;
	}

	public String getCollectTime() {
		return collectTime;
	}

	public void setCollectTime(String collectTime) {
		this.collectTime = collectTime;
	}
}
