// Stand-in for the Baidu map SDK's ItemizedOverlay: an overlay that keeps a list of marker items.
// Nothing is drawn and no taps arrive (the stand-in MapView renders nothing); the onTap callbacks
// exist for subclasses to override.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<T extends OverlayItem> extends Overlay {
	private final Drawable mDefaultMarker;
	private final MapView mMapView;
	private final List<OverlayItem> mItems = new ArrayList<OverlayItem>();

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		mDefaultMarker = defaultMarker;
		mMapView = mapView;
	}

	public void addItem(OverlayItem item) {
		mItems.add(item);
	}

	public OverlayItem getItem(int index) {
		return mItems.get(index);
	}

	public void removeAll() {
		mItems.clear();
	}

	public int size() {
		return mItems.size();
	}

	protected boolean onTap(int index) {
		return false;
	}

	public boolean onTap(GeoPoint pt, MapView mapView) {
		return false;
	}
}
