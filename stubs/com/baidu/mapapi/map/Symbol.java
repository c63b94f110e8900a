// Stand-in for the Baidu map SDK's Symbol: the drawing style of a Graphic (line colour and width).
package com.baidu.mapapi.map;

public class Symbol {
	private Color mLineColor;
	private int mLineWidth;

	public void setLineSymbol(Color color, int width) {
		mLineColor = color;
		mLineWidth = width;
	}

	public class Color {
		public int alpha;
		public int red;
		public int green;
		public int blue;

		public Color(int alpha, int red, int green, int blue) {
			this.alpha = alpha;
			this.red = red;
			this.green = green;
			this.blue = blue;
		}
	}
}
