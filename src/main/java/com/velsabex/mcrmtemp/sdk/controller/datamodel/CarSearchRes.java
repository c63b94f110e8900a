/*
 * Holds isover, sendtime and time as Strings; flags and times arrive as text, so callers compare
 * or parse them themselves, and each is null until set.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

public class CarSearchRes {
	private String isover;
	private String sendtime;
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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
