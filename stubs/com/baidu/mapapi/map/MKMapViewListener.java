// Stand-in for the Baidu map SDK's MKMapViewListener: map view events. The stand-in MapView keeps
// the listener but, drawing no map, raises no events.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public interface MKMapViewListener {

	void onMapMoveFinish();

	void onClickMapPoi(MapPoi mapPoiInfo);

	void onGetCurrentMap(Bitmap b);

	void onMapAnimationFinish();

	void onMapLoadFinish();
}
