// Stand-in for the Baidu map SDK's MapController: moves and zooms its MapView by setting the
// centre and zoom level the view keeps (levels 3 to 19).
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	private final MapView mMapView;
	private boolean mClickEnabled = true;

	MapController(MapView mapView) {
		mMapView = mapView;
	}

	public void animateTo(GeoPoint point) {
		mMapView.mCenter = point;
	}

	public void setCenter(GeoPoint point) {
		mMapView.mCenter = point;
	}

	public void setZoom(int level) {
		mMapView.mZoom = level;
	}

	public void enableClick(boolean enabled) {
		mClickEnabled = enabled;
	}

	/**
	 * Zooms so the span (millionths of a degree) fits: level 19 shows about 0.005 degrees, and each
	 * level below doubles that.
	 */
	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		int span = Math.max(Math.abs(latSpanE6), Math.abs(lonSpanE6));
		int level = 19;
		for (long shown = 5000; shown < span && level > 3; shown *= 2) {
			level--;
		}
		mMapView.mZoom = level;
	}
}
