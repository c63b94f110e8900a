/*
 * Carries three car status values as plain strings (mileage, maintenance mileage, score), with
 * getters and setters and no parsing or checks.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

public class BaseCarStatusInfoResModel {
	private String mileage;
	private String maintenancemileage;
	private String score;
	
	public String getMileage() {
		return mileage;
	}
	public void setMileage(String mileage) {
		this.mileage = mileage;
	}
	public String getMaintenancemileage() {
		return maintenancemileage;
	}
	public void setMaintenancemileage(String maintenancemileage) {
		this.maintenancemileage = maintenancemileage;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
}
