/*
 * One warning entry with id, flag, message and warntime, all Strings kept as received; it is the
 * element type of CarWarnHistoryModel's list, and each value is null until set.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

public class CarWarnSingleHistoryModel {
	private String id;
	private String flag;
	private String message;
	private String warntime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getWarntime() {
		return warntime;
	}

	public void setWarntime(String warntime) {
		this.warntime = warntime;
	}
}
