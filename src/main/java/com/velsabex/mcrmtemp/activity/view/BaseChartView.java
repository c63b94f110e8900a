/*
 * Lays out a series of scored, dated points across the view width, scales their heights against
 * the largest score, and hands the pixel positions to subclasses that draw the actual curve or
 * bars. setData copies the points, finds the maximum and its index, runs childInit and requests a
 * redraw. onDraw records the canvas size on the first pass with a non-zero size. With data it
 * calls reDraw (points, drawChart, X axis, then date labels); without data it draws the axis and
 * drawDefault. Subclasses supply drawChart and may override childInit, drawDefault and the
 * start/end coordinate methods.
 */
package com.velsabex.mcrmtemp.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义曲线图基类，纵坐标按数据中的最大值比例绘制。其他不同的
 * 样式，可在不同的子类中重写父类的方法和参数来实现。
 * 图表中的文字大小统一由SIZE_TEXT管理，取自 dimens.xml 中的 txt_chart_size
 *
 */
public abstract class BaseChartView extends View {
	
	private boolean  mIsViewDrawed ; // 首次取得画布尺寸后为true
	protected int TOTAL = 0; // 图表横坐标总数
	/** 图表全距的最小值, 默认为0 */
	protected float MIN = 0f;
	/** 图表全距的最大值, 默认为100 */
	protected float MAX = 100f;
	/**
	 * One dp in pixels, the unit for every margin below.
	 */
	protected float _1DP = 0f;
	protected Paint mTextPaint;
	protected Paint mAxisPaint;
	protected float SIZE_TEXT ; // 全部文字大小,xml文件中可设置整体文字大小
	protected float H_CANVAS = 0f; // 图表画布高度（px）
	protected float W_CANVAS = 0f;

	private float H_BOTTOM_DATE_TEXT = 0f; // 图表底部日期文字区域高度（px）
	private float H_X_AXIS = 0f;     // X轴的高度（px）
	private float H_X_AXIS_GRAD = 0f;     // X轴分分格线的高度（px）
	protected float H_TOP_AREA_PADDING = 0f;     // 图表顶部区域留空高度（px）
	// 图表底部左右边距留出的宽度，否则坐标离边缘太近，如果各坐标日期长度超过边界，则修正为当最长天数宽度
	private float W_BOTTOM_DATE_TEXT_PADDING = 0f; // 图表底部左右边距宽度（px）
	 
    protected  ArrayList<CustomPoint>  mPointList = new ArrayList<CustomPoint>();
    protected  Point[] mScorePoints; // 圆点中心点坐标
    
    protected int MAX_INDEX = 0; // 图表中最大坐标索引，0表示第一个（最前面的）

	public String TAG;

	protected static final int COLOR_RED_FIXED = 0xFFCE223A;
    protected static final int COLOR_GRAY = 0xFF777777;
    
    /**
     * 用于单个对比图表
     */
    public BaseChartView(Context context, String tag) {
        super(context);
    	// Only this constructor sets TAG; the attribute-based one leaves it null.
    	this.TAG = tag;
    	init();
    }

    /**
     * 用于多个对比图表自定义控件
     */
	public BaseChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
	
	private void init() {
		setBackgroundColor(Color.TRANSPARENT);
		_1DP = DisplayUtil.dip2px(getContext(), 1);
		SIZE_TEXT = getResources().getDimension(R.dimen.txt_chart_size);
		
		// The label band is the font height truncated to whole pixels plus 3dp; the X axis sits on
		// its top edge.
		H_BOTTOM_DATE_TEXT = (int)getTextHeight(SIZE_TEXT) + _1DP * 3;
		H_X_AXIS = _1DP;
		H_X_AXIS_GRAD = _1DP * 5;
		H_TOP_AREA_PADDING = _1DP * 5;
		
		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setTextSize(SIZE_TEXT);
		mTextPaint.setColor(Color.WHITE);
		
		mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mAxisPaint.setStyle(Style.STROKE);
		mAxisPaint.setColor(COLOR_GRAY); // 坐标轴为灰色
		mAxisPaint.setStrokeWidth(H_X_AXIS);
	}

    /**
     * 设置曲线图的数据
     */
	public void setData( List<CustomPoint> list ) {
		// An empty list only zeroes TOTAL; the previous points and positions stay in memory, but
		// onDraw no longer reads them.
		if (list.isEmpty()) {
			TOTAL = 0;
			if (mIsViewDrawed) {
				invalidate();
			}
			return;
		}
		// MAX_INDEX must be reset before the scan, because getMaxMinRange only moves it when it
		// finds a larger score.
		MAX_INDEX = 0;
		mPointList.clear();
	    mPointList.addAll(list);
		TOTAL = mPointList.size();
		mScorePoints = new Point[TOTAL];
		
		getMaxMinRange(); // 取得最大值MAX

		childInit();
		if (mIsViewDrawed) {
			invalidate();
		}
	}
	
	public ArrayList<CustomPoint> getData() {
		return mPointList;
	}

	/**
	 * The starting 100 is replaced by the first score whenever there is data. The strict
	 * comparison keeps the earliest maximum: scores 40, 70, 70 give MAX 70 and MAX_INDEX 1.
	 */
	protected void getMaxMinRange() {
		float max = 100f;	
		for ( int i = 0; i < TOTAL; i++  ) {
			if ( i == 0 ) {
				max = mPointList.get(i).score;
			} else {
				float current = mPointList.get(i).score;
				if ( max < current ) {
					max = current;
					MAX_INDEX = i;
				}				
			}
		}
		MAX = max;
	}

	protected void childInit() {}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Size is captured only once, on the first draw where both dimensions are non-zero; later
		// size changes do not update it.
		if ( H_CANVAS == 0 && getHeight() > 0 && W_CANVAS == 0 && getWidth() > 0 ) {
			H_CANVAS = getHeight();
			W_CANVAS = getWidth();
			mIsViewDrawed = true;
		}

		if ( mIsViewDrawed ) {
			if ( TOTAL > 0 ) {
				reDraw(canvas);
			} else { // 无数据时只画X轴和默认样式
				drawXAxis(canvas);
				drawDefault(canvas);
			}
		}
	}
	
	/**
	 * 图表
	 */
	private void reDraw(Canvas canvas) {
		// makePoints has to run before drawChart because subclasses read mScorePoints, and before
		// the axis and labels because it sets the horizontal padding they use.
		makePoints();
		getChartStart();
		getChartEnd();

		drawChart(canvas);
		drawXAxis(canvas);
		drawBottomDate(canvas);
	}
	
	protected void makePoints() {
		// Side padding is half the wider of the first and last labels, so the edge labels stay
		// inside the view; labels 40px and 60px wide give 30px.
		float date_w_half_text_longest = getTextWidth(SIZE_TEXT, mPointList.get(0).date) ; //第一个日期长度
		float date_w_half_long = getTextWidth(SIZE_TEXT, mPointList.get(TOTAL - 1).date) ; //最后一个日期长度		
		if (date_w_half_text_longest < date_w_half_long) {
			date_w_half_text_longest = date_w_half_long;
		}
		date_w_half_text_longest = date_w_half_text_longest / 2;
		// The int accumulator truncates each sum. The extra 5dp per side is added only when all
		// labels together fit in the width minus 10dp.
		int date_width = 0; //全部日期宽度
		for (int i = 0; i < TOTAL; i++) {
			date_width += getTextWidth(SIZE_TEXT, mPointList.get(i).date);
		}
		if (date_width <= W_CANVAS - _1DP * 5 * 2) { //如果全部日期宽度小于窗口，则计算底部左右边距时候加上日期左右留空 5dp
			date_w_half_text_longest += _1DP * 5;
		}
		W_BOTTOM_DATE_TEXT_PADDING = date_w_half_text_longest;
		
		float[] point_w = new float[TOTAL];
		float w_point; // 两坐标点间的距离（px）
		// Points are spaced evenly between the paddings: a width of 600px, padding of 30px and 5
		// points give 135px steps at x 30, 165, 300, 435 and 570.
		w_point = (W_CANVAS - 2 * W_BOTTOM_DATE_TEXT_PADDING) / (TOTAL - 1); // 减去左右两边的空白
		for (int i = 0; i < TOTAL; i++) {
			float current = W_BOTTOM_DATE_TEXT_PADDING + i * w_point;
			point_w[i] = current;
		}	
		
		float canvas_start = getRealStart();
		// The plot range stops above the axis line and its tick marks, so the lowest point does
		// not overlap them.
		float canvas_end = getRealEnd() - H_X_AXIS - H_X_AXIS_GRAD;
		float canvas_size = canvas_end - canvas_start;

		for (int i = 0; i < TOTAL; i++) {
			mScorePoints[i] = new Point();
			CustomPoint mCur = mPointList.get(i);
			mScorePoints[i].x = (int) point_w[i];

			// Heights are proportional to score/MAX: a range of 10 to 200 with MAX 80 puts score
			// 40 at y 105. MAX 0 puts every point at the bottom, and a negative score yields y -1
			// for subclasses to treat as having no value.
			if ( mCur.score >= 0 ) {
				mScorePoints[i].y = (int) (canvas_end - (MAX == 0 ? 0 : mCur.score / MAX) * canvas_size);
			} else {
			   mScorePoints[i].y = -1;
			}
		}
	}
	
	/**
	 * 供子类在无数据时绘制默认样式
	 */
	protected void drawDefault(Canvas canvas) {
	}

	/**
	 * 画X轴
	 */
	private void drawXAxis(Canvas canvas) {
		float y_x_axis = H_CANVAS - H_BOTTOM_DATE_TEXT; // X轴的高度（px）
		canvas.drawLine(0, y_x_axis, W_CANVAS, y_x_axis, mAxisPaint);
		
		// Ticks reuse the spacing from makePoints so each one sits under its point; with no data
		// the loop does not run.
		float w_point = (W_CANVAS - 2 * W_BOTTOM_DATE_TEXT_PADDING) / (TOTAL - 1); // 两坐标点间的距离（px）
		for (int i = 0; i < TOTAL; i++) {
			float current = W_BOTTOM_DATE_TEXT_PADDING + i * w_point;	
			canvas.drawLine(current, y_x_axis - H_X_AXIS_GRAD, current, y_x_axis, mAxisPaint);
		}
	}
	
    /**
     * 画底部时间
     */
    private void drawBottomDate(Canvas canvas) {	
		// The label baseline sits 3dp above the bottom edge, and each label is centred on its
		// point's x.
		float y_txt = H_CANVAS - (_1DP * 3); // 图表底部文字基线坐标
		mTextPaint.setColor(COLOR_GRAY); // 日期文字为灰色
		// Clears any shadow a subclass left on the shared text paint before drawing the labels.
		mTextPaint.setShadowLayer(0, 0, 0, 0);
		mTextPaint.setTextSize(SIZE_TEXT);

		for ( int i = 0; i < TOTAL; i++ ) {
			CustomPoint currentPoint = mPointList.get(i);		
			String mCurrentStr = currentPoint.date;
			float w_half_text = getTextWidth(SIZE_TEXT, mCurrentStr) / 2;
			
			if ( i == MAX_INDEX ) {
				mTextPaint.setColor( COLOR_RED_FIXED ); // 最大分数对应的日期为红色
			}else {
				mTextPaint.setColor(COLOR_GRAY); // 日期文字为灰色
			}
			canvas.drawText(mCurrentStr, mScorePoints[i].x - w_half_text, y_txt, mTextPaint);
		}
    }

	/**
	 * @return 图表开始 Y 坐标
	 */
	protected float getChartStart() {
		return H_TOP_AREA_PADDING;
	}

	
	/**
	 * @return 图表结束 Y 坐标
	 */
	protected float getChartEnd() {
		return H_CANVAS - H_BOTTOM_DATE_TEXT;
	}
	
	/**
	 * 与getChartStart不同的是，getRealStart供特殊化图表提供真正的UI起始坐标
	 */
	protected float getRealStart() {
		return getChartStart();
	}
	
	/**
	 * 与getChartEnd不同的是，getRealEnd供特殊化图表提供真正的UI终点坐标
	 */
	protected float getRealEnd() {
		return getChartEnd();
	}
	/**
	 * 画按照真实数据画曲线或者棒图
	 */
	protected abstract void drawChart(Canvas canvas);



	/**
	 * 得到字体高度（不考虑实际字符高度）
	 * @param fontSize 字体
	 */
	public static float getTextHeight(float fontSize) {
		 // Measured with a new default Paint, so the result ignores any typeface set on
		 // mTextPaint; ceil rounds up to whole pixels.
		 Paint paint = new Paint();
		 paint.setTextSize(fontSize);
		 Paint.FontMetrics fm = paint.getFontMetrics();
		 return (float)Math.ceil(fm.descent - fm.ascent);
	}

	/**
	 * 得到字体长度
	 * @param fontSize 字体
	 */
	public static float getTextWidth(float fontSize, String text) {
		 Paint paint = new Paint();
		 paint.setTextSize(fontSize);
		 return paint.measureText(text);
	}
	
    //自定义数据点
    public class CustomPoint {
        public float score;
        public String date;

        public CustomPoint(float score, String day) {
            this.score = score;
            this.date = day;
        }
        
        @Override
        public String toString() {
        	 return "(" + date + "," + score + ")\n";
        }
    }
}
