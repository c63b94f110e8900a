// Stand-in for the Baidu map SDK's MapView (a map renderer): a plain, empty view group that keeps
// its overlay list, centre, zoom level and satellite switch, and draws no map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {
	private final List<Overlay> mOverlays = new ArrayList<Overlay>();
	private final MapController mController = new MapController(this);
	private MKMapViewListener mMapViewListener;
	private boolean mSatellite = false;
	GeoPoint mCenter;
	int mZoom = 12;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}

	public MapController getController() {
		return mController;
	}

	public List<Overlay> getOverlays() {
		return mOverlays;
	}

	public GeoPoint getMapCenter() {
		return mCenter;
	}

	public int getZoomLevel() {
		return mZoom;
	}

	public void refresh() {
		invalidate();
	}

	public boolean isSatellite() {
		return mSatellite;
	}

	public void setSatellite(boolean satellite) {
		mSatellite = satellite;
	}

	/**
	 * Ignored here. The SDK's MapView shows its own zoom buttons when this is given true.
	 */
	public void setBuiltInZoomControls(boolean on) {
	}

	public void displayZoomControls(boolean show) {
	}

	public void setDoubleClickZooming(boolean enabled) {
	}

	public void regMapViewListener(BMapManager manager, MKMapViewListener listener) {
		mMapViewListener = listener;
	}

	public void onPause() {
	}

	public void onResume() {
	}

	/**
	 * The SDK's destroy frees its map engine, while this only empties the overlay list.
	 */
	public void destroy() {
		mOverlays.clear();
	}
}
