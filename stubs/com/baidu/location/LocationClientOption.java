// Stand-in for the Baidu location SDK's LocationClientOption: the request settings. Only the scan
// span changes what the stand-in LocationClient does (one fix, or one every span ms if >= 1000).
package com.baidu.location;

public class LocationClientOption {
	boolean mOpenGps;
	String mCoorType;
	String mAddrType;
	int mScanSpan;

	public void setOpenGps(boolean openGps) {
		mOpenGps = openGps;
	}

	public void setCoorType(String coorType) {
		mCoorType = coorType;
	}

	public void setAddrType(String addrType) {
		mAddrType = addrType;
	}

	public void setScanSpan(int scanSpan) {
		mScanSpan = scanSpan;
	}
}
