/*
 * Holds uuid, type and controlpwdflag as Strings; AppConstant.setIsLoginer takes parameters of the
 * same names, and there type must be an integer string because it goes through Integer.parseInt.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

public class LoginResModel {
	private String uuid;
	private String type;
	private String controlpwdflag;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getControlpwdflag() {
		return controlpwdflag;
	}

	public void setControlpwdflag(String controlpwdflag) {
		this.controlpwdflag = controlpwdflag;
	}
}
