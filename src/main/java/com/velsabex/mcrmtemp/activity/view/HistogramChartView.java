/*
 * Draws the histogram layer of a BaseChartView. For seven score points it paints alternating
 * light-gray columns, one per point, then writes each point's score with a short underline and a
 * "得分" label beneath. The column at MAX_INDEX is highlighted with a stretched background bitmap
 * and larger white text. The base class supplies the points, their scores, the canvas width and
 * the text-measuring helpers; this class overrides the hooks for setup, the usable vertical range
 * and the drawing.
 */
package com.velsabex.mcrmtemp.activity.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.utils.DisplayUtil;

public class HistogramChartView extends BaseChartView {

  private Paint mPathPaint;

  // 图表高度,格子起始位置等
  private float H_CHART_TOP = 0;
  private float H_CHART_END = 0;
  private float W_CHART_START = 0f;
  private float W_CHART_END = 0;

  /**
   * Creates a new instance of HistogramChartView.
   * 
   * @param context
   * @param attrs
   */
  public HistogramChartView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Creates a new instance of HistogramChartView.
   * 
   * @param context
   * @param tag
   */
  public HistogramChartView(Context context, String tag) {
    super(context, tag);
  }

  @Override
  protected void childInit() {
    super.childInit();

    mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mPathPaint.setColor(0xffce223A);
    mPathPaint.setStrokeWidth(DisplayUtil.dip2px(getContext(), 1.5f));
  }

  @Override
  protected float getRealStart() {
    // Returns four fourteenths of the chart's vertical span; e.g. a chart start of 40 and an end
    // of 320 give 280 / 14 * 4 = 80.
    return (getChartEnd() - getChartStart()) / 14f * 4;
  }

  @Override
  protected float getRealEnd() {
    // Ends 10dp earlier than the base class would.
    return super.getRealEnd() - _1DP * 10;
  }

  @Override
  protected void drawChart(Canvas canvas) {
    // Columns fill the full canvas width and the chart's vertical span, as the base class reports
    // them on this draw.
    H_CHART_TOP = getChartStart();
    H_CHART_END = getChartEnd();
    W_CHART_START = 0;
    W_CHART_END = W_CANVAS;

    // 画色块/数值/最高分背景图
    if (mScorePoints.length == 7) {
      Paint rectPaint = new Paint();
      rectPaint.setStyle(Style.FILL);
      Bitmap maxBgBmp =
          ((BitmapDrawable) getResources().getDrawable(R.drawable.img_bg_char_histo_max))
              .getBitmap();

      Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      paint.setStrokeWidth(_1DP * 2);
      Paint txtPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      txtPaint.setStrokeWidth(_1DP * 3);

      Point p;

      float txtSize = getResources().getDimension(R.dimen.txt_chart_histo_common);
      float maxSize = getResources().getDimension(R.dimen.txt_chart_histo_max);
      float defenSize = getResources().getDimension(R.dimen.txt_chart_histo_defen);

      float defenHeight = getTextHeight(defenSize);
      float defenWight = getTextWidth(defenSize, "得分");
      for (int i = 0; i < TOTAL; i++) {
        p = mScorePoints[i];
        // 画彩色块
        RectF rect = new RectF();
        rect.top = H_CHART_TOP;
        rect.bottom = H_CHART_END;
        // Each column's edges lie halfway to the neighboring points, and the outer columns stretch
        // to the canvas edges; e.g. points at x 50, 150 and 250 give the middle column 100 to 200.
        if (i == 0) {
          Point p1 = mScorePoints[1];
          rect.left = W_CHART_START;
          rect.right = p.x + (p1.x - p.x) / 2;
        } else if (i == TOTAL - 1) {
          Point p0 = mScorePoints[TOTAL - 2];
          rect.left = p0.x + (p.x - p0.x) / 2;
          rect.right = W_CHART_END;
        } else {
          Point p1 = mScorePoints[i + 1];
          Point p0 = mScorePoints[i - 1];
          rect.left = p0.x + (p.x - p0.x) / 2;
          rect.right = p.x + (p1.x - p.x) / 2;
        }
        rectPaint.setColor(i % 2 == 0 ? 0xfff0f0f0 : 0xffe0e0e0);// 背景方格浅灰色交替
        canvas.drawRect(rect, rectPaint);

        // 画分数
        if (p.y >= 0) {
          float len;
          CustomPoint pt = mPointList.get(i);
          String s = String.valueOf(pt.score);
          String score = s;
          // A score whose string form ends in ".0" is shown without it, so 85.0 becomes "85" while
          // 85.5 stays as is.
          String decimal = ".0";
          if (s.endsWith(decimal)) {
            score = s.substring(0, s.length() - decimal.length());
          }

          // The column at MAX_INDEX gets the bitmap stretched over its whole rect, larger white
          // text and a 3dp white underline. Other columns use gray text and a 2dp gray line.
          if (i == MAX_INDEX) {
            canvas.drawBitmap(maxBgBmp, null, rect, null);

            float txtW = getTextWidth(maxSize, score);
            txtPaint.setTextSize(maxSize);
            txtPaint.setColor(Color.WHITE);
            canvas
                .drawText(score, p.x - txtW / 2, p.y - 3 * _1DP - 2 * _1DP, txtPaint);

            paint.setStrokeWidth(_1DP * 3);
            paint.setColor(Color.WHITE);
            len = getTextWidth(maxSize, "00");
          } else {
            float txtW = getTextWidth(txtSize, score);
            txtPaint.setTextSize(txtSize);
            txtPaint.setColor(0xff777777);
            canvas
                .drawText(score, p.x - txtW / 2, p.y - 3 * _1DP - 1 * _1DP, txtPaint);

            paint.setStrokeWidth(_1DP * 2);
            paint.setColor(0xff777777);
            len = getTextWidth(txtSize, "00");
          }
          // The underline is as wide as "00" in the current text size and sits at the point's y,
          // between the score above it and the label below.
          canvas.drawLine(p.x - len / 2f, p.y, len / 2f + p.x, p.y, paint);

          // 画得分
          txtPaint.setTextSize(defenSize);
          canvas.drawText("得分", p.x - defenWight / 2f, p.y + defenHeight - _1DP, txtPaint);
        }
      }
    }
  }

}
