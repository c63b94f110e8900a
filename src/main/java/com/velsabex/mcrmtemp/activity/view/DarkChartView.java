/*
 * Draws a score line chart on top of BaseChartView. drawChart records the drawing bounds, then
 * drawPointsWithPath finds the first and last slots whose point has a positive y. It sets a red
 * gradient, draws the filled curve and its stroke, labels each point with its score, and draws
 * white dots last. Slots with y of zero or less count as empty, and the curve bridges them. The
 * bound fields are shared state that drawChart must set before drawLineWithPath runs, and
 * subclasses override that method to change how the curve begins.
 */
package com.velsabex.mcrmtemp.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.util.AttributeSet;

public class DarkChartView extends BaseChartView {
	protected float H_CHART_TOP = 0;
	protected float H_CHART_END = 0;
	protected float W_CHART_START = 0;
	protected float W_CHART_END = 0;
	protected Paint mPathPaint;
	protected Paint mGradientPaint;

	@Override
	protected void childInit() {
		super.childInit();
		mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPathPaint.setStrokeWidth(_1DP * 1.5f);
		mGradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mGradientPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	protected float getRealStart() {
		// Replaces the base start with 7/17 of the chart span; a span of 340 gives 140.
		return (getChartEnd() - getChartStart()) / 17 * 7;
	}

	@Override
	protected float getRealEnd() {
		return super.getRealEnd() - (25 * _1DP);
	}

	public DarkChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DarkChartView(Context context, String name) {
		super(context, name);
	}

	@Override
	protected void drawDefault(Canvas canvas) {
		super.drawDefault(canvas);
	}

	@Override
	protected void drawChart(Canvas canvas) {
		H_CHART_TOP = getChartStart();
		H_CHART_END = getChartEnd();
		W_CHART_START = 0;
		W_CHART_END = W_CANVAS;
		drawPointsWithPath(canvas);
	}

	private void drawPointsWithPath(Canvas canvas) {
		int firstIndex = -1;
		int lastIndex = -1;
		int i;
		// Records the first and last non-empty slots; both stay -1 only when every slot is empty,
		// and then nothing is drawn.
		for (i = 0; i < TOTAL; i++) {
			if (mScorePoints[i].y > 0) {
				if (firstIndex < 0) {
					firstIndex = i;
				}
				lastIndex = i;
			}
		}
		if (lastIndex == -1 && firstIndex == -1)
			return;

		float gradW = W_CHART_END - W_CHART_START;
		float gradH = H_CHART_END - H_CHART_TOP;
		// vertical red fill that fades out towards the bottom
		Shader shader = new LinearGradient(gradW / 2, 0, gradW / 2, gradH,
				new int[] { 0x55ff0000, 0x29ff0000, 0 }, null, Shader.TileMode.CLAMP);
		mGradientPaint.setShader(shader);

		drawLineWithPath(canvas, firstIndex, lastIndex);
		float offsetY = this._1DP * 7.5f;
		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setShadowLayer(15f, 0, 0, Color.RED);
		for (i = 0; i < mScorePoints.length; i++) {
			Point point = mScorePoints[i];
			if (point.y > 0) {
				CustomPoint p = mPointList.get(i);
				String s = String.valueOf(p.score);
				// Drops a trailing .0 so whole scores read as integers: 85.0 becomes 85, while
				// 85.5 is kept.
				if (s.endsWith(".0")) {
					s = s.substring(0, s.length() - ".0".length());
				}
				// Labels are centred on the point and raised 7.5 dp above it; mPointList is read
				// with the same index, so it needs an entry for every slot that has a point.
				float offsetX_txt = mTextPaint.measureText(s) / 2;
				canvas.drawText(s, point.x - offsetX_txt, point.y - offsetY,
						mTextPaint);
			}
		}
		// Circles are drawn last so they sit on top of the line and the labels.
		drawPointCircles(canvas);
	}

	protected void drawLineWithPath(Canvas canvas, int firstIndex, int lastIndex) {
		float endY = H_CHART_END;
		Path fillPath = new Path();
		// The fill outline goes from bottom right to bottom left, up the left edge to the first
		// point's height and across to it, so the area is flat before the first point and after
		// the last one.
		fillPath.moveTo(W_CHART_END, endY);
		fillPath.lineTo(0, endY);
		fillPath.lineTo(0, mScorePoints[firstIndex].y);
		fillPath.lineTo(mScorePoints[firstIndex].x, mScorePoints[firstIndex].y);
		Path linePath = new Path();
		linePath.moveTo(0, mScorePoints[firstIndex].y);
		linePath.lineTo(mScorePoints[firstIndex].x, mScorePoints[firstIndex].y);
		// Each pass draws one segment from slot i to the next non-empty slot j, then sets i to j -
		// 1 so the loop resumes at j; with points at 1, 2 and 4 the segments are 1 to 2 and 2 to
		// 4, and slot 3 is skipped.
		for (int i = firstIndex; i < TOTAL; i++) {
			Point startPoint = mScorePoints[i];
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
		// Closing the path returns the fill to its bottom-right starting corner.
		fillPath.lineTo(W_CHART_END, mScorePoints[lastIndex].y);
		fillPath.close();
		canvas.drawPath(fillPath, mGradientPaint);
		linePath.lineTo(W_CHART_END, mScorePoints[lastIndex].y);
		// Style and colour are reset here because drawPointCircles leaves mPathPaint white and in
		// fill mode.
		mPathPaint.setStyle(Paint.Style.STROKE);
		mPathPaint.setColor(0xffce223a);
		canvas.drawPath(linePath, mPathPaint);
	}

	protected void cubicPath(Path path, Point startPoint, Point endPoint) {
		// Both control points sit at the horizontal midpoint, one at the start height and one at
		// the end height, which gives an S-shaped step that is flat at each point; integer
		// division puts them at 17 for x from 10 to 25.
		Point ctlP1 = new Point(startPoint.x + (endPoint.x - startPoint.x) / 2,
				startPoint.y);
		Point ctlP2 = new Point(startPoint.x + (endPoint.x - startPoint.x) / 2,
				endPoint.y);
		path.cubicTo(ctlP1.x, ctlP1.y, ctlP2.x, ctlP2.y, endPoint.x, endPoint.y);
	}

	private void drawPointCircles(Canvas canvas) {
		// The radius is 6 raw pixels and is not scaled by _1DP.
		int radius = 6;
		for (int i = 0; i < TOTAL; i++) {
			Point p = mScorePoints[i];
			if (p.y > 0) {
				mPathPaint.setStyle(Paint.Style.FILL);
				mPathPaint.setColor(Color.WHITE);
				canvas.drawCircle(p.x, p.y, radius, mPathPaint);
			}
		}
	}
}
