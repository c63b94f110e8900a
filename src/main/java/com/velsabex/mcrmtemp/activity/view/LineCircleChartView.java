/*
 * Draws a line chart through the score points inherited from BaseChartView and marks each scored
 * point with a circle holding its value. drawChart sets the chart bounds and then draws everything
 * through drawPointsWithPath. A point with y at or below zero counts as having no score and is
 * drawn on the getRealEnd() baseline. The line runs from the left edge to the canvas width. The
 * point at MAX_INDEX gets a larger bitmap, red text and a second label underneath.
 */
package com.velsabex.mcrmtemp.activity.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;

import com.velsabex.mcrmtemp.R;

public class LineCircleChartView extends BaseChartView {
	private static final int COLOR_GRAY_DARK = 0xff333333;

	private float H_CHART_TOP = 0f;
	private float H_CHART_END = 0f;
	private float W_CHART_START = 0f;
	private float W_CHART_END = 0f;

	private Bitmap mMaxCircleBmp;
	private Bitmap mTxtCircleBmp;
	private Paint mPathPaint;

	public LineCircleChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LineCircleChartView(Context context, String tag) {
		super(context, tag);
	}

	@Override
	protected void childInit() {
		super.childInit();

		mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPathPaint.setStrokeWidth(_1DP * 1.5f);
		mMaxCircleBmp = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.ic_bg_chart_line_circle_max)).getBitmap();
		mTxtCircleBmp = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.ic_bg_chart_line_circle_common)).getBitmap();
	}

	protected float getRealStart() {
		// The usable start sits 4/14 of the way down the chart height. For example, a start of 0
		// and an end of 700 give 200.
		return (getChartEnd() - getChartStart()) / 14f * 4f;
	}

	protected float getRealEnd() {
		// Lifts the baseline 10dp above the parent's value, so unscored points sit slightly above
		// the bottom.
		return super.getRealEnd()
				- (_1DP * 10f);
	}

	protected void drawChart(Canvas canvas) {
		H_CHART_TOP = getChartStart();
		H_CHART_END = getChartEnd();
		W_CHART_START = 0;
		W_CHART_END = W_CANVAS;

		drawPointsWithPath(canvas);
	}

	private void drawPointsWithPath(Canvas canvas) {
		// Finds the first and last points with a positive y. If there are none, nothing is drawn,
		// not even the line.
		int first = -1;
		int last = -1;
		for (int i = 0; i < TOTAL; i++) {
			if (mScorePoints[i].y > 0) {
				if (first < 0) {
					first = i;
				}
				last = i;
			}
		}
		if (last == -1 && first == -1) {
			return;
		}

		float chartBottom = H_CHART_END;
		Path path = new Path();
		// The leading segment starts at x=0 at the first point's height, or at the baseline when
		// that point has no score.
		if (mScorePoints[0].y > 0) {
			path.moveTo(0, mScorePoints[0].y);
			path.lineTo(mScorePoints[0].x, mScorePoints[0].y);
		} else {
			path.moveTo(0, getRealEnd());
			path.lineTo(mScorePoints[0].x, getRealEnd());
		}

		Point p;
		for (int i = 0; i < TOTAL; i++) {
			p = mScorePoints[i];
			Log.d("TAG", "P-" + i + ": (" + p.x + ", " + p.y + ")");
			if (p.y > 0) {
				path.lineTo(p.x, p.y);
			} else {
				path.lineTo(p.x, getRealEnd());
			}
		}

		// The line is extended to the right edge at the height of the last scored point. last is
		// at least 0 here because of the early return.
		path.lineTo(W_CHART_END, mScorePoints[last].y);
		mPathPaint.setStyle(Paint.Style.STROKE);
		mPathPaint.setColor(COLOR_GRAY_DARK);
		canvas.drawPath(path, mPathPaint);

		float fontSize = getResources().getDimension(
				R.dimen.txt_chart_lcircle_max);
		float commonSize = getResources().getDimension(
				R.dimen.txt_chart_lcircle_common);
		float defenSize = getResources().getDimension(
				R.dimen.txt_chart_lcircle_defen);

		getTextHeight(fontSize);
		float height = getTextHeight(commonSize);
		float defenWidth = getTextWidth(defenSize, "得分");
		float defenHeight = getTextHeight(defenSize);

		Paint bP = new Paint();
		bP.setAntiAlias(true);
		float r;

		mTextPaint.setColor(0xffffffff);
		for (int i = 0; i < TOTAL; i++) {
			p = mScorePoints[i];
			if (p.y > 0) {
				CustomPoint cp = mPointList.get(i);
				String txt = String.valueOf(cp.score);
				// Drops a trailing ".0", so 85.0 shows as "85" while 85.5 stays "85.5".
				if (txt.endsWith(".0")) {
					txt = txt.substring(0, txt.length() - ".0".length());
				}

				if (i == MAX_INDEX) {
					mTextPaint.setColor(0xffCE223A);
					mTextPaint.setTextSize(fontSize);
					float tW = getTextWidth(fontSize, txt);
					// The radius is the larger of the common text height and the max text width,
					// plus 5dp for two characters or minus 3dp otherwise. For example, "85" 40px
					// wide with a height of 30 gives 40+5dp, and "100" 60px wide gives 60-3dp.
					float px = height > tW ? height : tW;
					r = px + (_1DP * (txt.length() == 2 ? 5 : -3));
					RectF rect = new RectF();
					rect.top = p.y - r;
					rect.bottom = p.y + r;
					rect.left = p.x - r;
					rect.right = p.x + r;
					// The circle is moved up a quarter of the text height, so the value and the
					// label beneath it both fit inside.
					rect.offset(0, -height / 4f);
					canvas.drawBitmap(mMaxCircleBmp, null, rect, bP);
					canvas.drawText(txt, p.x - tW / 2f, p.y, mTextPaint);
					mTextPaint.setTextSize(defenSize);
					// The label's baseline is 3/4 of its own height below the point, under the
					// value, which has its baseline on the point.
					canvas.drawText("得分", p.x - defenWidth / 2f, p.y + defenHeight * 3f / 4f,
							mTextPaint);
				} else {
					mTextPaint.setColor(COLOR_GRAY_DARK);
					mTextPaint.setTextSize(commonSize);
					float wid = getTextWidth(commonSize, txt);
					// The half-size of the circle is the larger of text height and width, so short
					// and long values both fit.
					float x = (height > wid ? height : wid);
					RectF rect = new RectF(x, x, x, x);
					rect.top = p.y - x;
					rect.bottom = p.y + x;
					rect.left = p.x - x;
					rect.right = p.x + x;
					canvas.drawBitmap(mTxtCircleBmp, null, rect, bP);
					// Lowering the baseline by a third of the text height roughly centers the
					// digits vertically on the point.
					canvas.drawText(txt, p.x - wid / 2f, p.y + height / 3f,
							mTextPaint);
				}
			}
		}
	}
}
