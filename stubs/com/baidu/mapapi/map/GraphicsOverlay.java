// Stand-in for the Baidu map SDK's GraphicsOverlay: an overlay that keeps the graphics (lines)
// set on it.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class GraphicsOverlay extends Overlay {
	private final List<Graphic> mGraphics = new ArrayList<Graphic>();

	public GraphicsOverlay(MapView mapView) {
	}

	public long setData(Graphic graphic) {
		mGraphics.add(graphic);
		return mGraphics.size();
	}
}
