/*
 * Key and value Strings; only value has a getter, while key can just be set.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

public class DrivingHabbitDetail {
	private String key;
	private String value;

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
