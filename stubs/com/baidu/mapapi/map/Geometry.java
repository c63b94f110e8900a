// Stand-in for the Baidu map SDK's Geometry: the shape of a Graphic (here a polyline of points).
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class Geometry {
	private GeoPoint[] mPoints;

	public void setPolyLine(GeoPoint[] points) {
		mPoints = points;
	}
}
