// Stand-in for the Baidu map SDK's MyLocationOverlay: the overlay of the device's own position; it
// keeps the LocationData it is given.
package com.baidu.mapapi.map;

public class MyLocationOverlay extends Overlay {
	private LocationData mData;
	private boolean mCompassEnabled = false;

	public MyLocationOverlay(MapView mapView) {
	}

	public void setData(LocationData data) {
		mData = data;
	}

	public void enableCompass() {
		mCompassEnabled = true;
	}
}
