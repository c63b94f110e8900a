/*
 * Changes DarkChartView's vertical bounds and the start of the curve: when the first slots are
 * empty, the curve runs along a baseline at getRealEnd() and then rises into the first point
 * instead of starting level with it.
 */
package com.velsabex.mcrmtemp.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;

public class DrivingDarkChartView extends DarkChartView {

	public DrivingDarkChartView(Context context, String name) {
		super(context, name);
	}

	public DrivingDarkChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected float getRealStart() {
		// Uses 4/14 of the chart span; a span of 280 gives 80.
		return (getChartEnd() - getChartStart()) / 14 * 4;
	}

	@Override
	protected float getRealEnd() {
		// Adds 10 dp back to DarkChartView's end, which had removed 25 dp, for a net 15 dp less
		// than BaseChartView's value.
		return super.getRealEnd() + 10 * _1DP;
	}

	@Override
	protected void drawLineWithPath(Canvas canvas, int firstIndex, int lastIndex) {
		float endY = H_CHART_END;
		float realY;
		// A point in slot 0 sets the starting height; otherwise the curve starts on the
		// getRealEnd() baseline.
		if (mScorePoints[0].y > 0) {
			realY = mScorePoints[0].y;
		} else
			realY = getRealEnd();
		Path fillPath = new Path();
		fillPath.moveTo(W_CHART_END, endY);
		fillPath.lineTo(0, endY);
		fillPath.lineTo(0, realY);
		Path linePath = new Path();
		linePath.moveTo(0, realY);
		linePath.lineTo(mScorePoints[0].x, realY);
		// When earlier slots are empty, the line stays on the baseline up to the slot before the
		// first point and then curves up to that point.
		if (firstIndex != 0) {
			Point pt = new Point(mScorePoints[firstIndex - 1].x,
					(int) getRealEnd());
			fillPath.lineTo(pt.x, pt.y);
			linePath.lineTo(pt.x, pt.y);
			cubicPath(linePath, pt, mScorePoints[firstIndex]);
			cubicPath(fillPath, pt, mScorePoints[firstIndex]);
		}
		for (int i = firstIndex; i < TOTAL; i++) {
			Point startPoint = mScorePoints[i];
			// Unlike DarkChartView, only non-empty slots can start a segment.
			if (startPoint.y > 0) {
				for (int j = i + 1; j <= lastIndex; j++) {
					Point endPoint = mScorePoints[j];
					if (endPoint.y > 0) {
						cubicPath(linePath, startPoint, endPoint);
						cubicPath(fillPath, startPoint, endPoint);
						i = j - 1;
						break;
					}
				}
			}
		}

		fillPath.lineTo(W_CHART_END, mScorePoints[lastIndex].y);
		fillPath.close();
		canvas.drawPath(fillPath, mGradientPaint);
		linePath.lineTo(W_CHART_END, mScorePoints[lastIndex].y);
		mPathPaint.setStyle(Paint.Style.STROKE);
		mPathPaint.setColor(0xffce223a);
		canvas.drawPath(linePath, mPathPaint);
	}
}
