// Stand-in for the Baidu map SDK's PoiOverlay: an item overlay holding one marker item per place
// of a search result.
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKPoiInfo;

import java.util.ArrayList;

public class PoiOverlay extends ItemizedOverlay<OverlayItem> {

	public PoiOverlay(Activity activity, MapView mapView) {
		super(null, mapView);
	}

	public void setData(ArrayList<MKPoiInfo> pois) {
		removeAll();
		for (MKPoiInfo poi : pois) {
			addItem(new OverlayItem(poi.pt, poi.name, poi.address));
		}
	}
}
