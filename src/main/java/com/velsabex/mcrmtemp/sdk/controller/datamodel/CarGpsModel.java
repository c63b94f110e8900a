/*
 * Holds one position sample as text: latitude, longitude and time are Strings kept as received, so
 * callers must parse them before any arithmetic.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

public class CarGpsModel {
	private String lat;
	private String lng;
	private String time;

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
