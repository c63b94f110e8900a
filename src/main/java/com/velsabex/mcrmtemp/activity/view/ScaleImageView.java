/*
 * Image view that zooms with a two-finger pinch: a ScaleGestureDetector feeds scale steps into one
 * accumulated Matrix. Touches outside a pinch go to the normal ImageView handling, so clicks still
 * work.
 */
package com.velsabex.mcrmtemp.activity.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 手势缩放图片View：两指缩放图片，单击仍交给点击监听
 */
public class ScaleImageView extends ImageView {

	private final Matrix mMatrix = new Matrix();
	private final ScaleGestureDetector mScaleDetector;

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// The first pinch switches from the layout's fit to the matrix, starting from what is shown.
				if (getScaleType() != ScaleType.MATRIX) {
					mMatrix.set(getImageMatrix());
					setScaleType(ScaleType.MATRIX);
				}
				// Each step multiplies the previous matrix around the pinch center; for example,
				// steps of 1.1 then 1.2 give 1.32 overall, and the point under the fingers stays
				// in place.
				mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
						detector.getFocusX(), detector.getFocusY());
				setImageMatrix(mMatrix);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		if (mScaleDetector.isInProgress())
			return true;
		return super.onTouchEvent(event);
	}
}
