// Stand-in for the Baidu map SDK's Graphic: a shape (Geometry) with its drawing style (Symbol),
// as a GraphicsOverlay holds it.
package com.baidu.mapapi.map;

public class Graphic {
	private final Geometry mGeometry;
	private final Symbol mSymbol;

	public Graphic(Geometry geometry, Symbol symbol) {
		mGeometry = geometry;
		mSymbol = symbol;
	}
}
