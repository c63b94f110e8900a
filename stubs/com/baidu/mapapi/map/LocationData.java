// Stand-in for the Baidu map SDK's LocationData: the position a MyLocationOverlay shows (degrees,
// accuracy radius in metres, direction).
package com.baidu.mapapi.map;

public class LocationData {
	public double latitude;
	public double longitude;
	public float accuracy;
	public float direction;
}
