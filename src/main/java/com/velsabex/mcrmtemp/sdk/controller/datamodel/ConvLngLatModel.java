/*
 * Pair of lng and lat Strings that this class only lets callers set.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

public class ConvLngLatModel {
	private String lng;
	private String lat;

	public void setLng(String lng) {
		this.lng = lng;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}
}
