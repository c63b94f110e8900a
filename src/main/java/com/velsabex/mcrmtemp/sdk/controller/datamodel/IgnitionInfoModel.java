/*
 * One record of time, order, result and reason, all Strings with getters and setters; nothing is
 * parsed or checked, so result and reason are compared as text and read null until set.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

public class IgnitionInfoModel {
	private String time;
	private String order;
	private String result;
	private String reason;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
