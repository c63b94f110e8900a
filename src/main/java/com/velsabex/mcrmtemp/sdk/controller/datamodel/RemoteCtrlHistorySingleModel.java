/*
 * One history entry pairing a time with a message, both Strings kept as received and null until
 * set.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

public class RemoteCtrlHistorySingleModel {
	private String time;
	private String message;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
