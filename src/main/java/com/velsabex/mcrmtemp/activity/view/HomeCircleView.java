/*
 * Draws a round home control as four stacked image layers and reports which part of the circle was
 * tapped. From bottom to top, the layers are the background, a radar sweep that stays hidden until
 * started, a cover that shows the pressed quadrant, and a center button. The center point and
 * outer radius are set on the first onDraw, and every later area test uses them. On a press, the
 * view records the time and area and shows the pressed image. On release, it clears that image and
 * notifies the listener only when the release lands in the same area as the press.
 */
package com.velsabex.mcrmtemp.activity.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.utils.DisplayUtil;

public class HomeCircleView extends FrameLayout {
    /**
     * Area under the current press; reset() sets it back to NONE after each release.
     */
    private AREA mDownArea = AREA.NONE;

    private Point mCenterP;
    private int mCenterR = 0;
	private int mOutterR = 0;
    private ImageView mCenterIv;
    private ImageView mBackgroundIv;
    private ImageView mRaderRotateIv;
    private ImageView mCoverIv;
    private Drawable mCenterDrawableNormal;
    private Drawable mCenterDrawablePressed;
    private long mPressTime;
    private OnNewClickListener mNewClickListener;
    private boolean mIsRadarRotating = false; 

    public HomeCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0);

        TypedArray tArray = context.obtainStyledAttributes(attrs,
                R.styleable.HomeCircleView);
        // A missing width or height falls back to -1, which is the value of
        // LayoutParams.MATCH_PARENT when passed to the center child below.
        int centerW = (int) tArray.getDimension(0, -1);
        int centerH = (int) tArray.getDimension(1, -1);
        Drawable bgDrawable = tArray.getDrawable(3);
        tArray.recycle();

        mCenterIv = new ImageView(context);
        mBackgroundIv = new ImageView(context);
        mRaderRotateIv = new ImageView(context);
        mCoverIv = new ImageView(context);


        addView(mBackgroundIv, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mRaderRotateIv, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mCoverIv, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        // Added last so the center button is drawn above the cover and radar layers and sits
        // centered in the frame.
        addView(mCenterIv, new FrameLayout.LayoutParams(centerW, centerH,
                Gravity.CENTER));


        mBackgroundIv.setImageDrawable(getResources().getDrawable(
                R.drawable.img_home_circle_txt));
        mBackgroundIv.setBackgroundDrawable(bgDrawable);

        // Kept invisible until startRotateRadarAnim shows it.
        mRaderRotateIv.setVisibility(View.INVISIBLE);
        mRaderRotateIv.setImageDrawable(getResources().getDrawable(
                R.drawable.img_home_rotate_circle));

        mCenterDrawableNormal = getResources().getDrawable(
                R.drawable.ic_home_center_btn_normal);
        mCenterDrawablePressed = getResources().getDrawable(
                R.drawable.ic_home_center_btn_pressed);
        mCenterIv.setImageDrawable(mCenterDrawableNormal);
        // The center hit radius is half the button height less 5dp, so a tap near the button's
        // edge counts as a quadrant. For example, a height of 120px gives 60px minus the pixel
        // value of 5dp. If the height is missing, -1 / 2 is 0 and the radius becomes negative, so
        // no tap counts as CENTER.
        mCenterR = centerH / 2 - DisplayUtil.dip2px(context, 5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Set only once, because the size is unknown in the constructor. For a 600x640 view, the
        // center is (300,320) and the outer radius is 300, based on the width.
        if (mCenterP == null) {
            mCenterP = new Point(getWidth() / 2, getHeight() / 2);
			mOutterR = getWidth() / 2;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Declared final so the delayed Runnable can compare the release point later.
        final Point touchP = new Point(x, y);

        // a short press fires the click after a 30ms delay, a long one immediately
        if ((mNewClickListener != null) && (touchP != null)) {
            switch (event.getAction()) {
              case MotionEvent.ACTION_DOWN:
                // The press time is measured on ACTION_UP against the 250ms limit below.
                mPressTime = System.currentTimeMillis();
                mDownArea = judgeArea(touchP);
                setImage();
                break;
              case MotionEvent.ACTION_UP:
                if ((System.currentTimeMillis() - mPressTime) <= 250) {
                    postDelayed(new Runnable() {
                        public void run() {
                            // The area is copied before reset() overwrites mDownArea with NONE.
                            // Without the copy, the comparison would always use NONE.
                            AREA tmp = mDownArea;

                            reset();
                            // A release outside the outer circle gives OUTTER, so a press and
                            // release both outside the circle still deliver onClick(OUTTER).
                            if (tmp == judgeArea(touchP)) {
                                mNewClickListener.onClick(tmp);
                            }
                        }
                    }, 30);
                    break;
                } else {
                    AREA tmp = mDownArea;

                    reset();
                    if (tmp == judgeArea(touchP)) {
                        mNewClickListener.onClick(tmp);
                    }
                    break;
                }
            }
        }
        // Returning true even without a listener keeps this view receiving the rest of the
        // gesture, including ACTION_UP.
        return true;
    }

    /**
     * Must run while mDownArea still holds the pressed area, because that value decides which
     * layer to restore. A transparent ColorDrawable(0) empties the cover.
     */
    private void reset() {
        if (mDownArea == AREA.CENTER) {
            mCenterIv.setImageDrawable(mCenterDrawableNormal);
        } else {
            mCoverIv.setImageDrawable(new ColorDrawable(0));
        }
        mDownArea = AREA.NONE;
    }

    private void setImage() {
      // OUTTER presses change no image. NONE also changes nothing, through the default branch.
      if (mDownArea == AREA.OUTTER || mDownArea == AREA.OUTTER) {
        return;
      }

      switch (mDownArea) {
        case CENTER:
          mCenterIv.setImageDrawable(mCenterDrawablePressed);
          break;
        case LEFT_TOP:
          mCoverIv.setImageResource(R.drawable.ic_home_circle_red_1);
          break;
        case RIGHT_TOP:
          mCoverIv.setImageResource(R.drawable.ic_home_circle_red_2);
          break;
        case LEFT_BOTTOM:
          mCoverIv.setImageResource(R.drawable.ic_home_circle_red_3);
          break;
        case RIGHT_BOTTOM:
          mCoverIv.setImageResource(R.drawable.ic_home_circle_red_4);
          break;
        default:
          break;
      }
    }

    /**
     * determine which area of the circle the point lies in.
     * 
     * @param p the point to judge
     * @return the area containing the point
     */
    private AREA judgeArea(Point p) {
      // The order of checks matters: the center circle wins first, then anything beyond the outer
      // radius, and only then the quadrants. Points exactly on the center lines go left or top
      // because of the <= tests. For example, with center (300,320), the point (300,100) is 220
      // away and falls in LEFT_TOP.
      return     inCenterCircle(p) ? AREA.CENTER
               : outOutterCircle(p) ? AREA.OUTTER
               : p.x <= mCenterP.x && p.y <= mCenterP.y ? AREA.LEFT_TOP
               : p.x >  mCenterP.x && p.y <= mCenterP.y ? AREA.RIGHT_TOP
               : p.x <= mCenterP.x && p.y >  mCenterP.y ? AREA.LEFT_BOTTOM
               : AREA.RIGHT_BOTTOM;
    }

    /**
     * judge point if is in center circle.
     * @param point the point to judge
     * @return boolean value judge result
     */
    private boolean inCenterCircle(Point point) {
      return distance(point, mCenterP) <= mCenterR;
    }

    /**
     * judge whether the point is out outter circle or not
     * @param point the point to judge
     * @return true if the point lies outside the outer circle
     */
    private boolean outOutterCircle(Point point) {
      return distance(point, mCenterP) > mOutterR;
    }

    /**
     * calculate distance between two points
     * 
     * @param startPoint
     * @param endPoint
     * @return distance between two points
     */
    private double distance(Point startPoint, Point endPoint) { 
        // The integer differences are widened to float before squaring, and the result is the
        // straight-line (Euclidean) distance.
        float disX = startPoint.x - endPoint.x;
        float disY = startPoint.y - endPoint.y;
        return Math.sqrt(disX * disX + disY * disY);
    }

    public void setOnNewClickListener(OnNewClickListener listener) {
        this.mNewClickListener = listener;
    }

    /**
     * touch areas of the circle.
     */
    public enum AREA {
        /**
         * NONE means no press is in progress. OUTTER is any point beyond the outer radius.
         */
        NONE, CENTER, OUTTER, LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM
    }

    public interface OnNewClickListener {
        public void onClick(AREA area);
    }


    public boolean isRadarAnimRotating() {
    	return mIsRadarRotating;
    }

    public void startRotateRadarAnim() {
    	if (!mIsRadarRotating) {
    	    // One full counter-clockwise turn about the image's own center.
    	    RotateAnimation an = new RotateAnimation(0.0f, -360.0f, 
    	    		RotateAnimation.RELATIVE_TO_SELF, 0.5f, 
    	    		RotateAnimation.RELATIVE_TO_SELF, 0.5f);

    	    an.setInterpolator(new LinearInterpolator());
    	    // A count of -1 equals Animation.INFINITE, so the sweep repeats every 3 seconds until
    	    // cleared.
    	    an.setRepeatCount(-1);
    	    an.setDuration(3000);
    	    an.setFillAfter(false);
    	    mRaderRotateIv.setVisibility(View.VISIBLE);
    	    mRaderRotateIv.startAnimation(an);

    	    // The flag stops a second call from starting a new animation over the running one.
    	    mIsRadarRotating = true;
    	}
    }

    public void stopRotateRadarAnim() {
        if (mIsRadarRotating) {
    	    // Clearing the animation and hiding the image return the radar layer to its initial
    	    // state, so it can be started again.
    	    mRaderRotateIv.clearAnimation();
    	    mRaderRotateIv.setVisibility(View.INVISIBLE);

    	    mIsRadarRotating = false;
        }
    }
}
