/*
 * Shows a car's score, total mileage, license and maintenance figures from an inflated layout,
 * with a background image chosen by score range. Clicks on the score area are passed to a
 * ScoreClickListener if one has been set.
 */
package com.velsabex.mcrmtemp.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsabex.mcrmtemp.R;

/**
 * ClassName: HomeCarView <br/>
 * Function: 车辆信息
 * 
 */
public class HomeCarView extends RelativeLayout {

  private ImageView mScoreBgIv;
  private TextView mScoreTv, mMileageTv, mLicenseTv, mMaintenTv;

  public interface ScoreClickListener {
    void onScoreClicked();
  }

  /**
   * May stay null; the click handler checks it before calling.
   */
  private ScoreClickListener mScoreClickListener;

  public HomeCarView(Context context) {
    super(context);
    init();
  }

  public HomeCarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    inflate(getContext(), R.layout.home_car_view, this);
    findViewById(R.id.flayout_home_car_view_score).setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mScoreClickListener != null) {
          mScoreClickListener.onScoreClicked();
        }
      }
    });
    mScoreBgIv = (ImageView) findViewById(R.id.iv_home_car_view_score_bg);
    mScoreTv = (TextView) findViewById(R.id.tv_home_car_view_score);
    mMileageTv = (TextView) findViewById(R.id.tv_home_car_view_total_mileage);
    mLicenseTv = (TextView) findViewById(R.id.tv_home_car_view_license);
    mMaintenTv = (TextView) findViewById(R.id.tv_home_car_view_maintenance);
  }

  public void setLicense(String license) {
    mLicenseTv.setText(license);
  }

  /**
   * 
   * setInfo: 设置信息
   * 
   * @param score
   * @param mileage
   * @param maintenance
   */
  public void setInfo(String score, String mileage, String maintenance) {
    // Mileage and maintenance get a "KM" suffix. The score text is shown as given, and only a
    // score that parses as an integer also updates the background image.
    mScoreTv.setText(score);
    mMileageTv.setText(mileage + "KM");
    mMaintenTv.setText(maintenance + "KM");
    try {
      setScore(Integer.valueOf(score));
    } catch (NumberFormatException e) {
    }
  }

  /**
   * 
   * setScore: 设置分数,默认icon
   * 
   * @param score
   */
  public void setScore(int score) {
    // The background is picked by score / 10 with integer division: 10–49 uses score_40, 50–59
    // score_50, 60–69 score_60, 70–99 score_80 and 100–109 score_100. Anything else, such as 0–9
    // or 110, falls back to point; e.g. 73 / 10 = 7 selects score_80.
    int res = R.drawable.point;
    switch (score / 10) {
      case 1:
      case 2:
      case 3:
      case 4:
        res = R.drawable.score_40;
        break;
      case 5:
        res = R.drawable.score_50;
        break;
      case 6:
        res = R.drawable.score_60;
        break;
      case 7:
      case 8:
      case 9:
        res = R.drawable.score_80;
        break;
      case 10:
        res = R.drawable.score_100;
        break;
    }
    mScoreBgIv.setBackgroundResource(res);
  }

  public void setOnScoreClickedListener(ScoreClickListener l) {
    mScoreClickListener = l;
  }
}
