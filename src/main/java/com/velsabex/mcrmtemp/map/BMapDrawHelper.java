/*
 * Builds map overlay graphics; makePolyLine copies the point list in order into an array, sets it
 * as polyline geometry, and pairs it with the given symbol.
 */
package com.velsabex.mcrmtemp.map;

import com.baidu.mapapi.map.Geometry;
import com.baidu.mapapi.map.Graphic;
import com.baidu.mapapi.map.Symbol;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

/**
 * 地图绘制工具
 */
public class BMapDrawHelper {

	/**
	 * 由一组点生成折线
	 */
	public static Graphic makePolyLine(List<GeoPoint> points, Symbol symbol) {
		Geometry lineGeometry = new Geometry();
		lineGeometry.setPolyLine(points.toArray(new GeoPoint[points.size()]));
		return new Graphic(lineGeometry, symbol);
	}
}
