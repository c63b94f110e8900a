/*
 * Draws a line chart of dated scores. setData copies the points and records the highest score, and
 * onDraw, once the view has a size, lays out x-axis ticks, date labels, points, a red band under
 * the line and a two-tick y-axis. The drawing steps share tick positions in mXAxisCoors and point
 * positions in mScorePoints, so drawXAxis must run before drawBottomDate and makePoints, and
 * makePoints before drawPointsWithPath. A negative score keeps its tick and date but is not
 * plotted.
 */
package com.velsabex.mcrmtemp.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class OilChartView extends View {
	public String TAG;
	private static final int COLOR_GRAY = 0xFF777777;
	private static final int COLOR_RED_FIXED = 0xFFCE223A;
	/**
	 * Number of points from the last non-empty setData call, or zero after an empty one; every
	 * drawing loop runs to this count.
	 */
	private int TOTAL = 0;
	protected float SIZE_TEXT;
	protected float MIN = 0;
	/**
	 * Highest score from setData, not the axis top; the y-axis labels show 1.4 times this value.
	 */
	protected float MAX = 100;
	/**
	 * Pixels in one dp; the other sizes here are multiples of it.
	 */
	protected float _1DP = 0;
	protected float H_CANVAS = 0;
	protected float W_CANVAS = 0;
	protected float H_BOTTOM_DATE_TEXT = 0;
	protected float H_X_AXIS = 0;
	protected float H_X_AXIS_GRAD = 0;
	protected float H_X_AXIS_0_DIMEN = 0;
	protected float H_TOP_AREA_PADDING = 0;
	// top space
	protected float H_TOP_AREA = 0;

	protected float W_Y_AXIS = 0;
	protected float W_Y_AXIS_GRAD = 0;
	protected float W_BOTTOM_DATE_TEXT_PADDING = 0;
	private Paint mAxisPaint;
	private Paint mTextPaint;
	private Paint mPathPaint;
	private Paint mLinePaint;
	private String TOP_UNIT;
	private float[] mXAxisCoors;
	private ArrayList<CustomPoint> mPointList = new ArrayList<OilChartView.CustomPoint>();
	/**
	 * Pixel positions filled by makePoints; a y of -1 marks a negative score, and every drawing
	 * step skips points whose y is not above zero.
	 */
	private Point[] mScorePoints;
	/**
	 * Set once onDraw has captured the view size; until then setData does not invalidate, since
	 * nothing can be laid out yet.
	 */
	private boolean mIsViewDrawed;
	private boolean mNeedNumAbovePoint;

	public OilChartView(Context context, String tag) {
		super(context);
		TAG = tag;
		init();
	}

	public OilChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setBackgroundColor(Color.TRANSPARENT);
		_1DP = DisplayUtil.dip2px(getContext(), 1);
		SIZE_TEXT = (int) getResources().getDimension(R.dimen.txt_chart_size);
		// Date row height is the font's ascent-to-descent height, truncated, plus 3dp.
		H_BOTTOM_DATE_TEXT = (int) getTextHeight(SIZE_TEXT) + _1DP * 3;
		// One dp taller than the date row; getRealEnd subtracts it to lift the plot baseline above
		// the x-axis.
		H_X_AXIS_0_DIMEN = H_BOTTOM_DATE_TEXT + _1DP;
		H_X_AXIS = _1DP;
		H_X_AXIS_GRAD = _1DP * 5;
		W_Y_AXIS = _1DP;
		W_Y_AXIS_GRAD = _1DP * 5;
		H_TOP_AREA_PADDING = _1DP * 5;

		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setTextSize(SIZE_TEXT);
		mTextPaint.setColor(COLOR_GRAY);
		mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mAxisPaint.setStyle(Paint.Style.STROKE);
		mAxisPaint.setColor(COLOR_GRAY);
		mAxisPaint.setStrokeWidth(H_X_AXIS);
		mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPathPaint.setColor(COLOR_RED_FIXED);
		mPathPaint.setStrokeWidth(DisplayUtil.dip2px(getContext(), 1.5f));
		mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mLinePaint.setStyle(Paint.Style.STROKE);
		mLinePaint.setStrokeWidth(DisplayUtil.dip2px(getContext(), 0.5f));
		mLinePaint.setColor(Color.WHITE);
	}

	public void setData(List<CustomPoint> points, String topUnit, boolean needNumAbovePoint) {
		// An empty list only zeroes TOTAL, so the old points, arrays and MAX stay, but onDraw
		// draws just the bare x-axis.
		if (!points.isEmpty()) {
			TOP_UNIT = topUnit;
			mNeedNumAbovePoint = needNumAbovePoint;
			mPointList.clear();
			mPointList.addAll(points);
			TOTAL = mPointList.size();
			mXAxisCoors = new float[TOTAL];
			mScorePoints = new Point[TOTAL];
			float max = 100;
			for (int i = 0; i < TOTAL; i++) {
				// The starting 100 is replaced by the first score, so MAX is the true maximum even
				// below 100; e.g. scores 12, 40, 31 give MAX 40.
				if (i == 0) {
					max = mPointList.get(i).score;
				} else {
					float dataScore = mPointList.get(i).score;
					if (max < dataScore) {
						max = dataScore;
					}
				}
			}
			MAX = max;
			if (mIsViewDrawed) {
				invalidate();
			}
		} else {
			TOTAL = 0;
			if (mIsViewDrawed) {
				invalidate();
			}
		}
	}

	private void reDraw(Canvas canvas) {
		float w_text_start = getTextWidth(SIZE_TEXT, mPointList.get(0).date);
		float w_text_end = getTextWidth(SIZE_TEXT, mPointList.get(TOTAL - 1).date);
		// Half the wider end label becomes the side padding, so the first and last dates, centred
		// on their ticks, stay inside the canvas.
		float desireW = w_text_start >= w_text_end ? w_text_start : w_text_end;
		W_BOTTOM_DATE_TEXT_PADDING = desireW / 2;

		int realW = 0;
		for (int i = 0; i < TOTAL; i++) {
			realW += getTextWidth(SIZE_TEXT, mPointList.get(i).date);
		}
		// If all labels laid end to end fit in the width less 10dp, 5dp more padding is added;
		// otherwise it stays half the end label.
		if (realW <= (W_CANVAS - _1DP * 5 * 2)) {
			W_BOTTOM_DATE_TEXT_PADDING += _1DP * 5;
		}

		// Must run first: it fills mXAxisCoors, which drawBottomDate and makePoints read.
		drawXAxis(canvas);

		float start = H_TOP_AREA_PADDING;
		float end = getRealEnd();
		float h_diagram = end - start;
		// The top 4/14 of the plot height is kept clear, so the highest score sits at 10/14 of it;
		// this is why drawYAxis labels the top tick with MAX times 1.4.
		H_TOP_AREA = h_diagram / 14 * 4;

		drawBottomDate(canvas);
		makePoints();
		drawPointsWithPath(canvas);

		drawYAxis(canvas);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The size is read only on the first draw where both dimensions are positive and is kept
		// for the view's lifetime.
		if (H_CANVAS == 0 && getHeight() > 0 && W_CANVAS == 0 && getWidth() > 0) {
			H_CANVAS = getHeight();
			W_CANVAS = getWidth();
			mIsViewDrawed = true;
		}
		if (mIsViewDrawed) {
			if (TOTAL > 0) {
				reDraw(canvas);
			} else {
				// With no data only the axis line and its 0 label appear; TOTAL is zero, so the
				// tick loop does not touch mXAxisCoors.
				drawXAxis(canvas);
			}
		}
	}

	private void drawYAxis(Canvas canvas) {
		float y_x_axis = H_CANVAS - H_BOTTOM_DATE_TEXT;
		canvas.drawLine(0, 0, 0, y_x_axis, mAxisPaint);
		// E.g. MAX 50 gives a top label of 70 and a middle label of 35; with unit u the top reads
		// 70(u).
		int realMax = (int) (MAX * 1.4);
		{
			float y_top_grad = H_TOP_AREA_PADDING;
			canvas.drawLine(_1DP, y_top_grad, W_Y_AXIS + W_Y_AXIS_GRAD, y_top_grad, mAxisPaint);
			// The baseline is the date row height less 5dp below the tick, so each label sits just
			// under its tick.
			canvas.drawText(TextUtils.isEmpty(TOP_UNIT) ? String.valueOf(realMax)
					: new StringBuilder(String.valueOf(realMax)).append("(").append(TOP_UNIT).append(")").toString(),
					W_Y_AXIS + _1DP, H_BOTTOM_DATE_TEXT + y_top_grad - _1DP * 5, mTextPaint);
		}
		{
			float y_mid_grad = (H_CANVAS - H_BOTTOM_DATE_TEXT - H_X_AXIS - H_TOP_AREA_PADDING) / 2;
			canvas.drawLine(_1DP, y_mid_grad, W_Y_AXIS + W_Y_AXIS_GRAD, y_mid_grad, mAxisPaint);
			int mid = (int) (realMax / 2f);
			canvas.drawText(String.valueOf(mid), W_Y_AXIS + _1DP, H_BOTTOM_DATE_TEXT + y_mid_grad - _1DP * 5, mTextPaint);
		}
	}

	private void drawXAxis(Canvas canvas) {
		float y_x_axis = H_CANVAS - H_BOTTOM_DATE_TEXT;
		canvas.drawLine(0, y_x_axis, W_CANVAS, y_x_axis, mAxisPaint);
		canvas.drawText("0", W_Y_AXIS + _1DP, y_x_axis - _1DP * 4, mTextPaint);

		// Ticks are spread evenly between the paddings, and max(TOTAL-1, 1) avoids dividing by
		// zero for one point; e.g. width 1000, padding 50, 1dp of 3 and 4 points give an interval
		// of 897/3 = 299 and ticks at 50, 349, 648 and 947.
		float interval = (W_CANVAS - W_BOTTOM_DATE_TEXT_PADDING * 2 - _1DP) / Math.max(TOTAL - 1, 1);
		for (int i = 0; i < TOTAL; i++) {
			float x_grad = W_BOTTOM_DATE_TEXT_PADDING + i * interval;
			mXAxisCoors[i] = x_grad;
			canvas.drawLine(x_grad, y_x_axis - H_X_AXIS_GRAD, x_grad, y_x_axis, mAxisPaint);
		}
	}

	private void drawBottomDate(Canvas canvas) {
		float y_txt = H_CANVAS - _1DP * 3;
		for (int i = 0; i < TOTAL; i++) {
			String sDate = mPointList.get(i).date;
			float w_half_text = getTextWidth(SIZE_TEXT, sDate) / 2;
			// Each date is centred on its tick, with its baseline 3dp above the bottom edge.
			canvas.drawText(sDate, mXAxisCoors[i] - w_half_text, y_txt, mTextPaint);
		}
	}

	private void makePoints() {
		float start = H_TOP_AREA_PADDING + H_TOP_AREA;
		float end = getRealEnd();
		float h_diagram = end - start;
		for (int i = 0; i < TOTAL; i++) {
			CustomPoint customPoint = mPointList.get(i);
			Point point = new Point();
			point.x = (int) mXAxisCoors[i];
			// Scores map linearly, with 0 on getRealEnd and MAX at the top of the 10/14 band; e.g.
			// a 100px band, MAX 40 and score 20 give y = end - 50. A MAX of zero or less puts
			// every point on the baseline.
			if (customPoint.score >= 0) {
				point.y = (int) (end - ((MAX > 0 ? customPoint.score / MAX : 0) * h_diagram));
			} else {
				// -1 hides the point from all later drawing, though its tick and date remain.
				point.y = -1;
			}
			mScorePoints[i] = point;
		}
	}

	private void drawPointsWithPath(Canvas canvas) {
		int start = -1;
		int end = -1;
		// start and end become the first and last plotted indices; with none, nothing is drawn.
		for (int i = 0; i < TOTAL; i++) {
			if (mScorePoints[i].y > 0) {
				if (start < 0) {
					start = i;
				}
				end = i;
			}
		}
		if (end == -1 && start == -1) {
			return;
		}
		float y_start = getRealEnd();
		// The filled band runs 7.5dp below the line, and number labels sit 7.5dp above the points.
		float doubleSize = _1DP * 7.5f;

		Path areaPath = new Path();
		// 移动到开始点
		areaPath.moveTo(W_CANVAS, y_start);
		areaPath.lineTo(W_Y_AXIS, y_start);
		// The fill runs along the baseline to the y-axis, up to just below the first point,
		// through each point shifted down and clamped to the baseline, then to the right edge at
		// the last point's level before closing.
		areaPath.lineTo(W_Y_AXIS, mScorePoints[start].y + doubleSize);

		for (int i = 0; i < TOTAL; i++) {
			if (mScorePoints[i].y > 0) {
				areaPath.lineTo(mScorePoints[i].x, mScorePoints[i].y + doubleSize > y_start ? y_start
						: mScorePoints[i].y + doubleSize);
			}
		}
		areaPath.lineTo(W_CANVAS, mScorePoints[end].y + doubleSize);
		areaPath.close();
		mPathPaint.setStyle(Paint.Style.FILL);
		canvas.drawPath(areaPath, mPathPaint);

		Path linePath = new Path();
		// The line starts flat at the y-axis and ends flat at the right edge, at the first and
		// last plotted heights.
		linePath.moveTo(W_Y_AXIS, mScorePoints[start].y);
		linePath.lineTo(mScorePoints[start].x, mScorePoints[start].y);

		for (int i = 0; i < TOTAL; i++) {
			Point pt = mScorePoints[i];
			if (pt.y > 0) {
				linePath.lineTo(pt.x, pt.y);
				// A white drop line runs from each point to the baseline, drawn over the fill.
				canvas.drawLine(pt.x, pt.y, pt.x, y_start, mLinePaint);
			}
		}
		linePath.lineTo(W_CANVAS, mScorePoints[end].y);
		mPathPaint.setStyle(Paint.Style.STROKE);
		canvas.drawPath(linePath, mPathPaint);

		if (mNeedNumAbovePoint) {
			for (int i = 0; i < mScorePoints.length; i++) {
				Point pt = mScorePoints[i];
				if (pt.y > 0) {
					CustomPoint point = mPointList.get(i);
					float offset = mTextPaint.measureText(String.valueOf(point.score)) / 2;
					String txt = String.valueOf(point.score);
					// Whole scores such as 12.0 print as 12, while 12.5 stays as it is.
					if (txt.endsWith(".0")) {
						txt = txt.substring(0, txt.length() - ".0".length());
					}
					canvas.drawText(txt, pt.x - offset, pt.y - doubleSize, mTextPaint);
				}
			}
		}

		// Circles come last so they cover the joints of the line.
		drawPointCircles(canvas);
	}

	private void drawPointCircles(Canvas canvas) {
		// The radius is in raw pixels, not dp.
		int pointRadius = 6;
		for (int i = 0; i < TOTAL; i++) {
			Point pt = mScorePoints[i];
			if (pt.y > 0) {
				mPathPaint.setStyle(Paint.Style.FILL);
				mPathPaint.setColor(Color.WHITE);
				canvas.drawCircle(pt.x, pt.y, pointRadius, mPathPaint);
				mPathPaint.setStyle(Paint.Style.STROKE);
				// Restores red, because mPathPaint is shared and the next draw takes its fill and
				// line colour from it.
				mPathPaint.setColor(COLOR_RED_FIXED);
				canvas.drawCircle(pt.x, pt.y, pointRadius, mPathPaint);
			}
		}
	}

	private float getRealEnd() {
		float y_x_axis = H_CANVAS - H_BOTTOM_DATE_TEXT - H_X_AXIS;
		// The plot baseline works out to H_CANVAS minus twice the date row plus 3dp, which is the
		// date row height less 3dp above the x-axis line.
		return y_x_axis - H_X_AXIS_0_DIMEN + _1DP * 5;
	}

	/**
	 * An inner, non-static class, so instances are made through a chart, as chart.new
	 * CustomPoint(score, date).
	 */
	public class CustomPoint {
		public float score;
		public String date;

		public CustomPoint(float score, String date) {
			this.score = score;
			this.date = date;
		}

		@Override
		public String toString() {
			return "(" + date + "," + score + ")\n";
		}
	}

	/**
	 * A fresh Paint with only the size set measures the default typeface, the same one mTextPaint
	 * uses.
	 */
	public static float getTextHeight(float size) {
		Paint p = new Paint();
		p.setTextSize(size);
		Paint.FontMetrics fm = p.getFontMetrics();
		return (float) Math.ceil(fm.descent - fm.ascent);
	}

	public static float getTextWidth(float size, String str) {
		Paint p = new Paint();
		p.setTextSize(size);
		return p.measureText(str);
	}
}
