/*
 * Shows a rating of up to five as a row of five images from an inflated layout, starting with all
 * of them white through setScore(0); the string setter parses its argument and delegates to the
 * int setter.
 */
package com.velsabex.mcrmtemp.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velsabex.mcrmtemp.R;

/**
 * ClassName: DrivingRatingBar <br/>
 * Function: 驾驶评级（暂定5级）
 * 
 */
public class DrivingRatingBar extends LinearLayout {

  private ImageView[] mRateImageViews = new ImageView[5];

  /**
   * Creates a new instance of DrivingRatingBar.
   * 
   * @param context
   */
  public DrivingRatingBar(Context context) {
    super(context);
    init(context);
  }

  public DrivingRatingBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    View view = inflate(context, R.layout.custom_linearlayout_driving, this);
    mRateImageViews[0] = (ImageView) view.findViewById(R.id.iv_custom_linearlayout_driving_rate1);
    mRateImageViews[1] = (ImageView) view.findViewById(R.id.iv_custom_linearlayout_driving_rate2);
    mRateImageViews[2] = (ImageView) view.findViewById(R.id.iv_custom_linearlayout_driving_rate3);
    mRateImageViews[3] = (ImageView) view.findViewById(R.id.iv_custom_linearlayout_driving_rate4);
    mRateImageViews[4] = (ImageView) view.findViewById(R.id.iv_custom_linearlayout_driving_rate5);
    setScore(0);
  }

  /**
   * 
   * setScore: 设置分数
   * 
   * @param score
   */
  public void setScore(String score) {
    try {
      setScore(Integer.valueOf(score));
    } catch (NumberFormatException e) {
    }
  }

  /**
   * The first score images are filled (red when score is 3 or more, gray below that) and the rest
   * are white; e.g. 2 gives two gray and three white, and 4 gives four red and one white. Scores
   * above 5 change nothing, and 0 or less leaves all five white.
   */
  public void setScore(int score) {
    if (score <= 5) {
      int index = score - 1;
      boolean isGood = score >= 3;
      for (int i = 0; i < mRateImageViews.length; i++) {
        int imageRes;
        if (i > index) {
          imageRes = R.drawable.ic_rating_white;
        } else {
          imageRes = isGood ? R.drawable.ic_rating_red : R.drawable.ic_rating_gray;
        }
        mRateImageViews[i].setImageResource(imageRes);
      }
    }
  }
}
