/*
 * Read-only lng and lat Strings; nothing in this class assigns them.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

public class LngLat {
	private String lng;
	private String lat;

	public String getLng() {
		return lng;
	}

	public String getLat() {
		return lat;
	}
}
