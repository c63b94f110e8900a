/*
 * Immutable latitude and longitude pair fixed in the constructor.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

public class GpsPoint {
	private double lat;
	private double lon;

	public GpsPoint(double lat, double lon) {
		this.lat = lat;
		this.lon = lon;
	}

	public double getLat() {
		return lat;
	}

	public double getLon() {
		return lon;
	}

	/**
	 * Truncates toward zero: 1.25 gives 1250000; magnitudes beyond about 2147.48 clamp to the int
	 * limits.
	 */
	public static int toInt1E6(double d) {
		return (int) (d * 1E6);
	}
}
