/*
 * Draws a seven-day score trend as a filled red line chart on a white background, with date labels
 * under a gray x axis. setData copies the scores and raises MAX from them. onDraw then lays out
 * seven tick positions in mXAxisCoors, which makePoints turns into mScorePoints, and every later
 * drawing step reads those two arrays, so drawXAxis must run before makePoints. The list is read
 * newest first: item 0 lands on the rightmost tick, and makePoints pads a short list with older
 * zero-score days. Layers are painted in order (fill, connecting line, circles, scores, title),
 * each over the previous.
 */
package com.velsabex.mcrmtemp.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.DrivingHabbitListItem;
import com.velsabex.mcrmtemp.utils.DisplayUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 
 * ClassName: DrivingHabbitLineChartView <br/>
 * Function: 近七天驾驶习惯折线图(废弃)
 * 
 */
@Deprecated
public class DrivingHabbitLineChartView extends View {

  private static final int COLOR_GRAY = 0xff777777;
  // 默认红色
  private static final int COLOR_RED_FIXED = 0xffce223A;
  /**
   * mPathPaint is shared by the fill, the connecting line and the point circles, which switch its
   * style and color in turn, so each of them sets the style it needs before drawing.
   */
  private Paint mPathPaint, mTextPaint, mAxisPaint, mLinePaint, mCirclePaint;
  /**
   * Width and height are read once, on the first draw with a nonzero size, and are not updated
   * afterwards if the view is resized.
   */
  private int VIEW_W = 0, VIEW_H = 0;
  /** 7日趋势图 */
  private final String TREND_7_DAYS_STRING = "7日趋势图";
  private static final int TOTAL = 7;// 显示7个点
  /**
   * MAX is the score that reaches the top of the plot; it starts at 100 and optimizeList only ever
   * raises it.
   */
  private int MIN = 0, MAX = 100;
  /** 图高 */
  private static final int H_TOP_TITLE = 50;
  /** 向X轴的间距 */
  private static final int H_X_AXIS = 20;
  /** 底部背景高度 */
  private static final int H_BOTTOM_RED_RECT = 100;
  /** 底部日期偏移量 */
  private static final int H_BOTTOM_DATE_TXT = 50;
  /**
   * Pixel size of one dp, read from a dimension resource and used to scale offsets around the
   * axis.
   */
  private int _1dp = 0;

  /**
   * Set after the first onDraw paints the white background and placeholder dates, so that frame is
   * drawn only once per view instance.
   */
  private boolean mIsFrameDrawed = false;

  /** 跟随原点x轴坐标位置 */
  private float[] mXAxisCoors = new float[TOTAL];
  /** 记录点坐标 */
  private Point[] mScorePoints = new Point[TOTAL];
  // 成绩单
  private ArrayList<DrivingHabbitListItem> mHabbitList = new ArrayList<DrivingHabbitListItem>();

  public DrivingHabbitLineChartView(Context context) {
    super(context);
    init();
  }

  public DrivingHabbitLineChartView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    float strokeWidth = DisplayUtil.dip2px(getContext(), 1);
    _1dp = (int) getResources().getDimension(R.dimen._1dp);
    int txtSize = (int) getResources().getDimension(R.dimen.text_size_driving_chart);

    mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mTextPaint.setTextSize(txtSize);
    mTextPaint.setColor(COLOR_GRAY);

    mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mAxisPaint.setStyle(Style.STROKE);
    mAxisPaint.setTextSize(18);
    mAxisPaint.setColor(COLOR_GRAY);
    mAxisPaint.setStrokeWidth(strokeWidth);

    mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mCirclePaint.setStyle(Style.STROKE);
    mCirclePaint.setStrokeWidth(strokeWidth);
    mCirclePaint.setColor(COLOR_RED_FIXED);

    mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mPathPaint.setColor(COLOR_RED_FIXED);
    mPathPaint.setStrokeWidth(DisplayUtil.dip2px(getContext(), 1.5f));

    mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mLinePaint.setStyle(Style.STROKE);
    mLinePaint.setStrokeWidth(DisplayUtil.dip2px(getContext(), 0.5f));
    mLinePaint.setColor(Color.WHITE);
  }

  /**
   * The caller's list is not kept; its items are copied into mHabbitList, so later changes to that
   * list do not reach the chart until setData is called again.
   */
  public void setData(ArrayList<DrivingHabbitListItem> list) {
    mHabbitList.clear();
    mHabbitList.addAll(list);
    optimizeList();
    invalidate();
  }

  /**
   * An empty score counts as 0. Any other score must parse as an integer, or the
   * NumberFormatException leaves setData before invalidate.
   */
  private void optimizeList() {
    for (int i = 0; i < mHabbitList.size(); i++) {
      DrivingHabbitListItem item = mHabbitList.get(i);
      int score;
      if ("".equals(item.getScore())) {
        // 处理''情况
        score = 0;
      } else {
        score = Integer.valueOf(item.getScore());
      }
      if (score > MAX) {
        MAX = score;
      }
      if (MIN > score) {
        MIN = score;
      }
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (VIEW_H == 0) {
      VIEW_H = getHeight();
    }
    if (VIEW_W == 0) {
      VIEW_W = getWidth();
    }

    // Records the seven tick positions into mXAxisCoors, which makePoints and drawBottomDate
    // depend on.
    drawXAxis(canvas);
    // First frame only: clears to white, redraws the axis over it and shows "-" under each tick
    // until data arrives.
    if (!mIsFrameDrawed) {
      canvas.drawColor(Color.WHITE);
      drawXAxis(canvas);
      String[] strDate = new String[TOTAL];
      for (int i = 0; i < strDate.length; i++) {
        strDate[i] = "-";
      }
      drawBottomDate(canvas, strDate);
      drawBottomText(canvas);
      mIsFrameDrawed = true;
    }

    // A ParseException from a bad date skips the remaining layers for this frame.
    if (mHabbitList.size() > 0) {
      try {
        makePoints();
        drawBottomDate(canvas, getDateString());
        drawFilledPath(canvas);
        drawPointLines(canvas);
        drawPointCircles(canvas);
        drawPointTexts(canvas);
        drawBottomText(canvas);
      } catch (ParseException e) {
      }
    }
  }

  /**
   * Builds month-day labels from the yyyy-MM-dd dates, ordered oldest first so label 0 falls under
   * the leftmost tick. Any unparsable date makes the whole result null, and drawBottomDate then
   * draws nothing.
   */
  private String[] getDateString() {
    // As called from onDraw, makePoints has already padded the list to at least TOTAL items, so
    // this is 7 and only the first seven items are labeled.
    int listSize = Math.min(mHabbitList.size(), TOTAL);
    String[] strValue = new String[listSize];
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    for (int i = 0; i < strValue.length; i++) {
      try {
        String dString = mHabbitList.get(listSize - 1 - i).getDate();
        Date d = sdf.parse(dString);
        String newDate = (d.getMonth() + 1) + "-" + d.getDate();
        if (dString.startsWith("0")) {
          newDate = dString.substring(1, dString.length() - 1);
        }
        strValue[i] = newDate;
        System.err.println(strValue[i]);
      } catch (ParseException e) {
        strValue = null;
        break;
      }
    }
    return strValue;
  }

  /**
   * Seven ticks are spread evenly, with an inset of 8dp plus H_X_AXIS on each side. For example,
   * with 1dp = 2px and a 500px width the inset is 36px, partW is (500 - 72) / 6 ≈ 71.3, and the
   * ticks sit at 36, 107.3, … 464.
   */
  private void drawXAxis(Canvas canvas) {
    int y_x_axis = VIEW_H - H_BOTTOM_DATE_TXT;// 底部H_BOTTOM_DATE_TXT
    canvas.drawLine(0, y_x_axis, VIEW_W, y_x_axis, mAxisPaint);

    // 画短竖线
    int axis_h = 10;
    int offsetX = 8 * _1dp + H_X_AXIS;
    float partW = (VIEW_W - 2 * offsetX) / 6f;

    float startX = 0;
    for (int i = 0; i < TOTAL; i++) {
      startX = offsetX + i * partW;
      mXAxisCoors[i] = startX;
      canvas.drawLine(startX, y_x_axis - axis_h, startX, y_x_axis, mAxisPaint);
    }
  }

  /**
   * Each label is centered on its tick and nudged 5px right, with its baseline 16dp below the axis
   * line.
   */
  private void drawBottomDate(Canvas canvas, String[] strValue) {
    mTextPaint.setColor(COLOR_GRAY);
    // 画底层表格数值 - 按均分计算值值
    int y_text = VIEW_H - H_BOTTOM_DATE_TXT + (12 * _1dp) + (4 * _1dp);
    String text;
    if (strValue == null) {
      return;
    }

    for (int i = 0; i < strValue.length; i++) {
      text = strValue[i];
      canvas.drawText(text, mXAxisCoors[i] - (mTextPaint.measureText(text) / 2) + 5, y_text,
          mTextPaint);
    }
  }

  /**
   * A zero score sits at startY = VIEW_H - 170, and MAX sits middleH = VIEW_H - 220 pixels above
   * it. For example, with VIEW_H = 400, startY is 230 and middleH is 180, so a score of 50 with
   * MAX 100 gives y = 230 - 90 = 140.
   */
  private void makePoints() throws ParseException {
    int middleH = VIEW_H - H_BOTTOM_DATE_TXT - H_X_AXIS - H_BOTTOM_RED_RECT - H_TOP_TITLE;
    int startY = VIEW_H - H_BOTTOM_DATE_TXT - H_X_AXIS - H_BOTTOM_RED_RECT;
    Point point;

    int size = mHabbitList.size();
    // Pads the list up to TOTAL by appending days before the last item's date, each with score
    // "0"; for example, 4 items gain 3 days that are 1, 2 and 3 days earlier. This mutates
    // mHabbitList, so it happens only on the first draw after setData.
    if (size < TOTAL && size > 0) {
      String dateString = mHabbitList.get(size - 1).getDate();
      int realSize = TOTAL - size;
      for (int i = 0; i < realSize; i++) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date today = sdf.parse(dateString);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(today);
        calendar.add(Calendar.DAY_OF_MONTH, -(i + 1));
        Date lastDate = calendar.getTime();

        DrivingHabbitListItem singleDrHaItem = new DrivingHabbitListItem();
        singleDrHaItem.setDate(sdf.format(lastDate));
        singleDrHaItem.setScore("0");
        mHabbitList.add(singleDrHaItem);
      }
    }

    // Item i goes to tick TOTAL - 1 - i, so the first item is drawn rightmost and the seventh
    // leftmost.
    for (int i = 0; i < TOTAL; i++) {
      DrivingHabbitListItem item = mHabbitList.get(i);
      point = new Point();
      float score = "".equals(item.getScore()) ? 0 : Float.valueOf(item.getScore());
      point.x = (int) mXAxisCoors[TOTAL - 1 - i];
      point.y = startY - (int) (score / MAX * middleH);
      mScorePoints[TOTAL - 1 - i] = point;
    }
  }

  /**
   * 
   * drawFilledPath: 画填充物
   * 
   * @param canvas
   */
  private void drawFilledPath(Canvas canvas) {
    // The filled shape runs from the right end of a baseline 20px above the axis to the left edge,
    // then through every point shifted 20px down, then out to the right edge at the last point's
    // height before closing.
    int startX = VIEW_W;// x轴起点
    int startY = VIEW_H - H_BOTTOM_DATE_TXT - H_X_AXIS;
    int offsetY = 20;
    Path fillPath = new Path();
    fillPath.moveTo(startX, startY);// 主画y轴起点, 以X轴为起点
    fillPath.lineTo(0, startY);
    fillPath.lineTo(0, mScorePoints[0].y + offsetY);
    int size = mScorePoints.length;
    for (int i = 0; i < size; i++) {
      fillPath.lineTo(mScorePoints[i].x, mScorePoints[i].y + offsetY);// 最终穿过所有点
    }

    fillPath.lineTo(VIEW_W, mScorePoints[size - 1].y + offsetY);
    fillPath.close();

    mPathPaint.setStyle(Style.FILL);
    canvas.drawPath(fillPath, mPathPaint);
  }

  /**
   * 
   * drawPointLines: 画上半部分连接线
   * 
   * @param canvas
   */
  private void drawPointLines(Canvas canvas) {
    // The stroke starts at the left edge level with the first point and ends at the right edge
    // level with the last. Each point also gets a white vertical line down to the fill's baseline.
    int startY = mScorePoints[0].y;
    Path linePath = new Path();
    linePath.moveTo(0, startY);// 主画y轴起点, 以X轴为起点
    linePath.lineTo(mScorePoints[0].x, startY);

    int lineEndY = VIEW_H - H_BOTTOM_DATE_TXT - H_X_AXIS;

    int size = mScorePoints.length;
    for (int i = 0; i < size; i++) {
      Point point = mScorePoints[i];
      linePath.lineTo(point.x, point.y);// 最终穿过所有点
      canvas.drawLine(point.x, point.y, point.x, lineEndY, mLinePaint);
    }

    linePath.lineTo(VIEW_W, mScorePoints[size - 1].y);
    // Style must be reset to STROKE here because drawFilledPath left the shared paint on FILL.
    mPathPaint.setStyle(Style.STROKE);
    canvas.drawPath(linePath, mPathPaint);
  }

  /**
   * Only days with a positive score get a marker: a white filled disc under a red 6px ring, after
   * which the paint is returned to red. Points are matched with the same TOTAL - 1 - i mapping as
   * makePoints, so padded days with score "0" get no marker.
   */
  private void drawPointCircles(Canvas canvas) {
    Point point;
    int radius = 6;
    for (int i = 0; i < mScorePoints.length; i++) {
      String value = mHabbitList.get(TOTAL - 1 - i).getScore();
      if (!"".equals(value) && Integer.valueOf(value) > 0) {
        point = mScorePoints[i];
        mPathPaint.setStyle(Style.FILL);
        mPathPaint.setColor(Color.WHITE);
        canvas.drawCircle(point.x, point.y, radius, mPathPaint);
        mPathPaint.setStyle(Style.STROKE);
        mPathPaint.setColor(COLOR_RED_FIXED);
        canvas.drawCircle(point.x, point.y, radius, mPathPaint);
      }
    }
  }

  /**
   * Each positive score is centered above its point with the baseline 15px higher, matching the
   * circles' rule.
   */
  private void drawPointTexts(Canvas canvas) {
    mTextPaint.setColor(COLOR_GRAY);
    int offsetY = 15;
    String value;
    for (int i = 0; i < mScorePoints.length; i++) {
      Point point = mScorePoints[i];
      value = mHabbitList.get(TOTAL - 1 - i).getScore();
      if (!"".equals(value) && Integer.valueOf(value) > 0) {
        float offsetX_txt = mTextPaint.measureText(value) / 2;
        canvas.drawText(value, point.x - offsetX_txt, point.y - offsetY, mTextPaint);
      }
    }
  }

  /**
   * Right-aligns the white title 15px from the right edge at VIEW_H - 110. That lies inside the
   * red fill, between its top edge (at most VIEW_H - 150) and its baseline (VIEW_H - 70). During
   * the first, data-less frame it is white on white.
   */
  private void drawBottomText(Canvas canvas) {
    mTextPaint.setColor(Color.WHITE);
    float offsetX = 15;
    float offsetY = 60;
    float txtW = mTextPaint.measureText(TREND_7_DAYS_STRING);
    float startX = VIEW_W - offsetX - txtW;
    canvas.drawText(TREND_7_DAYS_STRING, startX, VIEW_H - H_BOTTOM_DATE_TXT - H_X_AXIS
        - H_BOTTOM_RED_RECT + offsetY, mTextPaint);
  }

}
