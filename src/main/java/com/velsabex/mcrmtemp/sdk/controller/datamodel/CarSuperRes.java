/*
 * Holds isover, sendtime, status and time as Strings; status can only be set here, the other three
 * also have getters, and every field is null until set.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

public class CarSuperRes {
	private String isover;
	private String sendtime;
	private String status;
	private String time;

	public String getIsover() {
		return isover;
	}

	public void setIsover(String isover) {
		this.isover = isover;
	}

	public String getSendtime() {
		return sendtime;
	}

	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
