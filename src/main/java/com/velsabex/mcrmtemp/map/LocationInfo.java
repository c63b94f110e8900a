/*
 * Plain holder for one location result; latitude and longitude default to 0.0, and city and
 * address stay null until their setters are called.
 */
package com.velsabex.mcrmtemp.map;

/**
 * 定位结果：经纬度、城市和详细地址
 */
public class LocationInfo {

	private double mLat;
	private double mLng;
	private String mCity;
	private String mAddress;

	public double getLat() {
		return mLat;
	}

	public void setLat(double lat) {
		this.mLat = lat;
	}

	public double getLng() {
		return mLng;
	}

	public void setLng(double lng) {
		this.mLng = lng;
	}

	public String getCity() {
		return mCity;
	}

	public void setCity(String city) {
		this.mCity = city;
	}

	public String getAddress() {
		return mAddress;
	}

	public void setAddress(String address) {
		this.mAddress = address;
	}
}
