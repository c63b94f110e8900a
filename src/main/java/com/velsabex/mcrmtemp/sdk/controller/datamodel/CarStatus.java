/*
 * Pairs a name with a desciption text, both Strings that stay null until set.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

public class CarStatus {
	private String name;
	private String desciption;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesciption() {
		return desciption;
	}

	public void setDesciption(String desciption) {
		this.desciption = desciption;
	}
}
