/*
 * Draws a ring arc with a diagonal pink-to-red gradient that grows from the top one step per tick.
 * setProgress resets the count to zero and posts this view as a Runnable; each run adds one,
 * notifies the listener, redraws and reposts itself every 10ms until it passes the target.
 */
package com.velsabex.mcrmtemp.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.velsabex.mcrmtemp.utils.DisplayUtil;

/**
 * Description:绘制圆环（带渐变和渐入动画）
 */
public class RingView extends View implements Runnable {
	private RectF mBgRectF;
	private int mCurrProcess = 0;
	private int mTargetProgress;
	private Paint mPaint;
	private int mMaxProgress = 100;
	private ProgressChangingListener mProgressChangingListener;
	private long mAnimInerval = 10;
	private double mStrokeW;
	/**
	 * 270 degrees is twelve o'clock in Canvas angles.
	 */
	private int mStartAngle = 270;
	private boolean mIsAnimating = false;

	public RingView(Context context) {
		super(context);
		init();
	}

	public RingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mStrokeW = DisplayUtil.dip2px(getContext(), 15);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth((float) mStrokeW);
		mPaint.setColor(0xFF000000);
	}

	public interface ProgressChangingListener {
		void onProgressChanged(int currProcess);
	}

	public void setProgressChangingListener(ProgressChangingListener progressChangingListener) {
		this.mProgressChangingListener = progressChangingListener;
	}

	/*
	 * 设置进度
	 */
	public void setProgress(int progress) {
		if (mIsAnimating) {
			// Cancels any pending tick so only one animation chain runs, and the new one restarts
			// from zero.
			removeCallbacks(this);
		}
		mCurrProcess = 0;
		mTargetProgress = progress;
		postDelayed(this, mAnimInerval);
		mIsAnimating = true;
	}

	public void setProgress(String s) {
		try {
			// A string that does not parse as an integer leaves the ring untouched.
			int i = Integer.valueOf(s);
			setProgress(i);
		} catch (NumberFormatException e) {
		}
	}

	/**
	 * 绘制环状图
	 * 
	 * @param canvas
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 画空白
		canvas.drawColor(0x00000000);
		if (mBgRectF == null && getWidth() != 0) {
			mBgRectF = new RectF();
			// The bounds are inset by half the stroke width so the thick stroke stays inside the
			// view; they are built once, on the first draw with a width.
			mBgRectF.left = (float) (0 + mStrokeW / 2);
			mBgRectF.top = (float) (0 + mStrokeW / 2);
			mBgRectF.bottom = (float) (getHeight() - mStrokeW / 2);
			mBgRectF.right = (float) (getWidth() - mStrokeW / 2);
		}

		LinearGradient gradient = new LinearGradient(0, 0, getWidth(), getHeight(), 0xFFFF9DA3, 0xFFCC001B,
				Shader.TileMode.CLAMP);
		mPaint.setShader(gradient);

		// 计算实际发哟绘制的角度
		float realAngle = -(float) mCurrProcess / mMaxProgress * 360;
		// The negative sweep draws counterclockwise from the top; e.g. 25 of 100 gives -90
		// degrees, a quarter ring ending at nine o'clock.
		canvas.drawArc(mBgRectF, mStartAngle, realAngle, false, mPaint);
	}

	/**
	 * 实现动画，每次重新设定currProcess
	 */
	@Override
	public void run() {
		// A target of zero reports 0, redraws once and stops.
		if (mTargetProgress == 0) {
			if (mProgressChangingListener != null) {
				mProgressChangingListener.onProgressChanged(mCurrProcess);
			}
			invalidate();
			removeCallbacks(this);
		} else {
			mCurrProcess++;
			// Reaching target N takes N ticks, e.g. 80 takes at least 800ms; one tick past it the
			// chain stops.
			if (mCurrProcess <= mTargetProgress) {
				if (mProgressChangingListener != null) {
					mProgressChangingListener.onProgressChanged(mCurrProcess);
				}
				invalidate();
				postDelayed(this, mAnimInerval);
			} else {
				removeCallbacks(this);
			}
		}
	}
}
