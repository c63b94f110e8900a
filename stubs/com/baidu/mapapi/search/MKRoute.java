// Stand-in for the Baidu map SDK's MKRoute: one route (start, end and the points along it).
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKRoute {
	private GeoPoint mStart;
	private GeoPoint mEnd;
	private GeoPoint[] mPoints = new GeoPoint[0];

	public void customizeRoute(GeoPoint start, GeoPoint end, GeoPoint[] points) {
		mStart = start;
		mEnd = end;
		mPoints = points;
	}

	public GeoPoint getStart() {
		return mStart;
	}

	public GeoPoint getEnd() {
		return mEnd;
	}

	public GeoPoint[] getPoints() {
		return mPoints;
	}
}
