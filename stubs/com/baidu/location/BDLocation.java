// Stand-in for the Baidu location SDK's BDLocation: one position fix (coordinates in degrees,
// city, city code, address, time, fix type 161 = network fix) as the stand-in LocationClient
// fills it.
package com.baidu.location;

public class BDLocation {
	double mLatitude;
	double mLongitude;
	float mRadius;
	float mDerect;
	String mCity;
	String mCityCode;
	String mAddrStr;
	String mTime;
	int mLocType;

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	public float getRadius() {
		return mRadius;
	}

	public float getDerect() {
		return mDerect;
	}

	public String getCity() {
		return mCity;
	}

	public String getCityCode() {
		return mCityCode;
	}

	public String getAddrStr() {
		return mAddrStr;
	}

	public String getTime() {
		return mTime;
	}

	public int getLocType() {
		return mLocType;
	}
}
