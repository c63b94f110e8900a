/*
 * Holds resultcode and time as unparsed Strings, null until set; any check of the code is done on
 * the text.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

public class CarOptimizeRes {
	private String resultcode;
	private String time;

	public String getResultcode() {
		return resultcode;
	}

	public void setResultcode(String resultcode) {
		this.resultcode = resultcode;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
