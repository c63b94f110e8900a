// Stand-in for the Baidu map SDK's RouteOverlay: an overlay holding one route; it reports the
// route's extent (millionths of a degree) so the map can zoom to it.
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKRoute;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class RouteOverlay extends Overlay {
	private MKRoute mRoute;

	public RouteOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKRoute route) {
		mRoute = route;
	}

	public int getLatSpanE6() {
		int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
		for (GeoPoint point : mRoute.getPoints()) {
			min = Math.min(min, point.getLatitudeE6());
			max = Math.max(max, point.getLatitudeE6());
		}
		return max - min;
	}

	public int getLonSpanE6() {
		int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
		for (GeoPoint point : mRoute.getPoints()) {
			min = Math.min(min, point.getLongitudeE6());
			max = Math.max(max, point.getLongitudeE6());
		}
		return max - min;
	}
}
