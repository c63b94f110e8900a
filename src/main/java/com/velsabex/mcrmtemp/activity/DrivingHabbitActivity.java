/*
 * Shows one day's driving-habit record at a time: score ring, rating bars, date and comment text,
 * plus buttons to step between days, open detail screens, share and delete. Records are fetched
 * one by one through the controller and appended to mHabbitList, and mShowingIndex picks the one
 * drawDrawViews renders. Each request sets mIsNetRequesting, and the network callbacks clear it
 * before acting on the result. Navigation and deletion check that flag. In sample mode no
 * controller is made. A single record is read from the local database instead, and the share,
 * detail and delete buttons are hidden.
 */
package com.velsabex.mcrmtemp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.activity.view.DrivingRatingBar;
import com.velsabex.mcrmtemp.activity.view.RingView;
import com.velsabex.mcrmtemp.dialog.IZDialogInterface;
import com.velsabex.mcrmtemp.dialog.ZDialog;
import com.velsabex.mcrmtemp.sdk.controller.DBController;
import com.velsabex.mcrmtemp.sdk.controller.DrivingHabbitController;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CtrlRetCode;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.DrivingHabbit;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.velsabex.zshare.ShareItem;
import com.velsabex.zshare.ZShareHelper;

import java.util.ArrayList;

/**
 * 驾驶习惯界面
 * 
 */
public class DrivingHabbitActivity extends ZBaseActivity {
	
    /**
     * Path appended to the base share address in share(); the query string with the record's
     * values follows it.
     */
    private final String SHARE_SUB_URL = "driving/share.html"; // 分享url地址

    // 成员
	private DrivingHabbitController mDrivingHabbitController = null;

	/**
	 * Index 0 holds the first record fetched. Each record fetched through a before-date is
	 * appended, so higher indexes hold the days reached by pressing "previous".
	 */
	private ArrayList<DrivingHabbit> mHabbitList; // 驾控记录列表

	/**
	 * Stays -1 until the first record arrives. A successful fetch raises it by one, and deleting
	 * the only record brings it back to -1.
	 */
	private int mShowingIndex = -1; // 当前显示的一条habbit（没有的时候显示为空）

	// 控件
	private TextView mTopDateTv;
	private TextView mFunTv;

	private DrivingRatingBar mSpeedRb;
	private DrivingRatingBar mBrakeRb;
	private DrivingRatingBar mRoundRb;
    private View mDetailBtn;
    private View mPrevButton;
    private View mNextButton;
    private View mDeleteBtn; // 删除按钮
	private RingView mScoreRingView;
	private TextView mScoreTv; // 圆环下方的分数文本
	
	/**
	 * Only created in sample mode, to read the sample record.
	 */
	private DBController mDBController = null;

	/**
	 * While true, prevDay and nextDay only show a toast, the delete button does nothing, and
	 * deleteCurrHabbit returns early.
	 */
	private boolean mIsNetRequesting = false; // 网络是否在访问

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drivinghabbit);

		setBackButton();
		// 初始化成员
		mHabbitList = new ArrayList<DrivingHabbit>();

		// 初始化控件
		mTopDateTv = (TextView) findViewById(R.id.tv_drivinghabbit_tody_date);
		mScoreTv = (TextView) findViewById(R.id.tv_drivinghabbit_score);
		mScoreRingView = (RingView) findViewById(R.id.ringv_driving_score);
		// RingView的回调
		mScoreRingView.setProgressChangingListener(new RingView.ProgressChangingListener() {
			@Override
			public void onProgressChanged(int progress) {
				// Copies each progress value the ring reports into the text below it, so the
				// number follows every setProgress call made in drawViews.
				mScoreTv.setText(progress + "");
			}
		});
		mFunTv = (TextView) findViewById(R.id.tv_drivinghabbit_tody_fun);
		mSpeedRb = (DrivingRatingBar) findViewById(R.id.rb_drivinghabbit_tody_accelerate);
		mBrakeRb = (DrivingRatingBar) findViewById(R.id.rb_drivinghabbit_tody_brake);
		mRoundRb = (DrivingRatingBar) findViewById(R.id.rb_drivinghabbit_tody_round);
        
        SpannableString ss = new SpannableString("驾控分析得分需当天行驶里程大于2公里");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
        // The span covers index 15 only, the digit "2" in the hint, which is drawn red.
        ss.setSpan(colorSpan, 15, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tvHint = (TextView) findViewById(R.id.tv_drivinghabbit_hint);
        tvHint.setText(ss);
        
		mDetailBtn = findViewById(R.id.btn_drivinghabbit_map_detail);
		mDetailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a current record there is no date to pass, so the click is ignored.
                if(!isCurrNotExist()){
                    Intent intent = new Intent();
                    intent.putExtra("date", mHabbitList.get(mShowingIndex).getDate());
                    intent.setClass(mContext, DrivingHabbitMapActivity.class);
                    startActivity(intent);
                }
            }
        });
		mPrevButton = findViewById(R.id.btn_drivinghabbit_prev_day);
		mPrevButton.setVisibility(View.INVISIBLE);
		mPrevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is only made visible when the current record has a before-date, so
                // that date is what prevDay may need to request.
                prevDay(mHabbitList.get(mShowingIndex).getBeforeDate());
            }
        });
		mNextButton = findViewById(R.id.btn_drivinghabbit_next_day);
		mNextButton.setVisibility(View.INVISIBLE);
		mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextDay();
            }
        });
        findViewById(R.id.llayout_drivinghabbit_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isCurrNotExist()) {
                    share();
                }
            }
        });
        findViewById(R.id.flaout_drivinghabbit_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isCurrNotExist()){
                    Intent intent = new Intent();
                    intent.putExtra("date", mHabbitList.get(mShowingIndex).getDate());
                    intent.setClass(mContext, DrivingHabbitDetailActivity.class);
                    startActivity(intent);
                }
            }
        });
        mDeleteBtn = findViewById(R.id.btn_driving_habbit_delete);
        mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No dialog is shown while a request is in flight, which keeps two requests from
                // overlapping.
                if (!isCurrNotExist() && !mIsNetRequesting) {
                    new ZDialog(mContext).setTitle("删除")
                            .setContent("确定删除此记录？")
                            .setLeftButton("确定", new IZDialogInterface.OnLeftBtnClickListener() {
                                @Override
                                public void onClick(IZDialogInterface dialog) {
                                    DrivingHabbit habbit = mHabbitList.get(mShowingIndex);
                                    // The result arrives in OnNetRequestFinished, which calls
                                    // deleteCurrHabbit on success. The record is removed locally
                                    // only then.
                                    mDrivingHabbitController.delDrivingHabbit(
                                                    SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.CNUM),
                                                    habbit.getDate());
                                    mIsNetRequesting = true;
                                }
                            }).setRightButton("取消", null).show();
                }
            }
        });
        // 初始化控制器，并请求网络数据（如果是体验模式，则不初始化控制器）
		if (isSample()) { // 体验用户，显示示例并隐藏功能按钮
			// This runs after every control is bound, because setSample hides several of them.
			setSample();
		} else { // 正常用户，初始化控制器并请求网络数据
			mDrivingHabbitController = new DrivingHabbitController(this);
			// An empty before-date asks for the first record. Its arrival moves mShowingIndex from
			// -1 to 0.
			requestDrivingHabbit("");
		}
	}

	@Override
	protected boolean isSample() {
		// Any stored value other than "1" puts the screen in sample mode.
		return !SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.ISSUPPORTEDDRIVINGHABBIT).equals("1");
	}

	@Override
	protected void setSample() {
		super.setSample();
		
		mDeleteBtn.setVisibility(View.INVISIBLE);
		mDetailBtn.setVisibility(View.INVISIBLE);
		findViewById(R.id.llayout_drivinghabbit_share).setVisibility(View.INVISIBLE);
		
		mDBController = new DBController();
		DrivingHabbit sampleHabbit = mDBController.getDrivingHabbitFromDB();
		mHabbitList.add(sampleHabbit);
		// Moves the index from -1 to 0 so the sample record becomes the shown one.
		mShowingIndex++;
		
		Handler handler = new Handler();
		// The handler is created on the UI thread in onCreate, so drawViews runs there 750 ms
		// later.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
			    drawViews();
			}
		}, 750);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The controller is null in sample mode, hence the check.
		if (mDrivingHabbitController != null) {
			mDrivingHabbitController.clear();
		}
	}

	private boolean isCurrNotExist() {
		// True when nothing is loaded yet (index -1) or the shown entry is null. Click handlers
		// use it to skip work.
		return (mShowingIndex < 0 || mHabbitList.get(mShowingIndex) == null);
	}

	// ==================== 网络处理 ==========================
	@Override
	public void OnNetRequestFinished(NetRequestType iType, ControllerResult iResult) {
		super.OnNetRequestFinished(iType, iResult);
		
		// Cleared before the switch, because deleteCurrHabbit and the prevDay call it makes return
		// early while the flag is set.
		mIsNetRequesting = false;
		switch (iType) {
		case TYPE_GETDRIVINGHABBIT:
			if (iResult.getRetCode() == CtrlRetCode.CTRLRET_UPDATEOBJ) {
				// prevDay only requests when the shown record is the last one in the list, so the
				// appended record lands at the new index. On the first load the index goes from -1
				// to 0.
				mShowingIndex++;
				mHabbitList.add((DrivingHabbit) iResult.getObj());
				drawViews();
			}
			break;
		case TYPE_DELDRIVINGHABBIT:
			if (iResult.getRetCode() == CtrlRetCode.CTRLRET_UPDATEOBJ) {
				deleteCurrHabbit();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 获取驾驶行为异常错误码，表示当前没有数据，如果当前有数据则不处理
	 */
	@Override
	public void OnNetRequestError(NetRequestType type, int errCode) {
	    super.OnNetRequestError(type, errCode);
	    
	    mIsNetRequesting = false;
	    // Only a no-data error on a fetch is handled. It ends the screen only when nothing has
	    // been loaded; otherwise the loaded records stay on screen.
	    if (errCode == CtrlRetCode.CTRLRET_ERR_NODATA && type == NetRequestType.TYPE_GETDRIVINGHABBIT) {
	        // 只有当前没有数据的情况，再做提示
	        if (mHabbitList.isEmpty()) {
    	        new ZDialog(mContext).setTitle("提示").setContent("暂无驾驶行为数据")
    	            .setLeftButton("确定", new IZDialogInterface.OnLeftBtnClickListener() {
                        @Override
                        public void onClick(IZDialogInterface dialog) {
                            finish();
                        }
                    })
    	            .show();
	        }
	    }
	}

	private void requestDrivingHabbit(String beforeDate) {
	    // The user number comes from shared preferences. An empty beforeDate asks for the first
	    // record, and a date asks for the record before it.
	    mDrivingHabbitController.getDrivingHabbit(
	                    SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.CNUM), beforeDate);
		mIsNetRequesting = true;
	}

	// ==================== UI操作 ===============================
	private void drawViews() {
		// Empty state: both arrows and delete are hidden, the ring is set to 0 and the bars get
		// "0".
		if (isCurrNotExist()) {
            mNextButton.setVisibility(View.INVISIBLE);
			mPrevButton.setVisibility(View.INVISIBLE);
			mTopDateTv.setText("-");
			mScoreRingView.setProgress(0);
			mFunTv.setText("");

			mSpeedRb.setScore("0");
			mBrakeRb.setScore("0");
			mRoundRb.setScore("0");
			
			mDeleteBtn.setVisibility(View.INVISIBLE);
		} else {
			DrivingHabbit habbit = mHabbitList.get(mShowingIndex);
			mDeleteBtn.setVisibility(isSample() ? View.INVISIBLE : View.VISIBLE);
            // "Next" goes back toward index 0, so it is shown only when a lower index exists.
            mNextButton.setVisibility(mShowingIndex <= 0 ? View.INVISIBLE : View.VISIBLE);
			// "Previous" is shown only when the record names an earlier date to go to.
			mPrevButton.setVisibility(TextUtils.isEmpty(habbit.getBeforeDate()) ? View.INVISIBLE : View.VISIBLE);
			mTopDateTv.setText(habbit.getDate());
			mScoreRingView.setProgress(habbit.getScore());
			mFunTv.setText(habbit.getFun());

			mSpeedRb.setScore(habbit.getSpeed());
			mBrakeRb.setScore(habbit.getBrake());
			mRoundRb.setScore(habbit.getRound());
		}
	}
	
	private void deleteCurrHabbit() {
	    // Guards against an empty list, no shown record, or a request still in flight.
	    if (mHabbitList.size() == 0 || mShowingIndex < 0 || mIsNetRequesting) {
	        return;
        }
	    // A record with a higher index exists. Example: size 3, index 1. Remove index 1, set index
	    // to 0, and prevDay(null) moves to index 1, the record after the removed one, with no
	    // request needed.
	    if (mShowingIndex + 1 < mHabbitList.size()) { // 删除中间或者左侧的对象时
	        if (mShowingIndex > 0) {
                String dBeforeDate = mHabbitList.get(mShowingIndex).getBeforeDate();
                // The record at the lower index inherits the removed record's before-date, so
                // "previous" from it skips the deleted day.
                mHabbitList.get(mShowingIndex - 1).setBeforeDate(dBeforeDate);
            }
	        mHabbitList.remove(mShowingIndex);
            mShowingIndex--;
            // After the decrement, index+1 is still within the list, so prevDay only moves and
            // draws, and the null date is never sent.
            prevDay(null);
            
        } else if (mShowingIndex == 0) {                        // 删除最右侧的元素的情况
            // This is the only loaded record. Its before-date is saved before removal so the
            // earlier day can still be fetched.
            String dBeforeDate = mHabbitList.get(mShowingIndex).getBeforeDate();
            mHabbitList.remove(mShowingIndex);
            mShowingIndex--;
            // With the index now -1, this draws the empty state.
            drawViews(); // 显示空项
            if (TextUtils.isEmpty(dBeforeDate)) { // 没有更早历史日期的回调
                new ZDialog(mContext).setCancelable(false).setTitle(getString(R.string.hint))
                        .setContent("暂无驾驶行为数据")
                        .setLeftButton("确定", new IZDialogInterface.OnLeftBtnClickListener() {
                            @Override
                            public void onClick(IZDialogInterface dialog) {
                                finish();
                            }
                        }).show();
            } else {                                            //  有更多数据则重新获取并显示
                // The list is empty and index+1 is 0, so prevDay requests the earlier day. Its
                // arrival sets the index to 0 and draws it.
                prevDay(dBeforeDate);
                mPrevButton.setVisibility(View.INVISIBLE);
            }
        } else {                                                // 删除最左侧的元素的情况
            // The shown record has the highest index and index > 0. Its lower neighbour takes over
            // its before-date.
            String dBeforeDate = mHabbitList.get(mShowingIndex).getBeforeDate();
            mHabbitList.get(mShowingIndex - 1).setBeforeDate(dBeforeDate);
            mHabbitList.remove(mShowingIndex);
            // After removal the index equals the new size, so nextDay's decrement lands on the new
            // last record. Example: size 3, index 2, so size 2 and the index becomes 1.
            nextDay();
        }
	}

	// 前一天
	private void prevDay(String beforeDate) {
		if (mIsNetRequesting) {
			toast("正在请求数据...");
			return;
		}
		
		// Moves to a higher index if that record is already loaded. Otherwise it fetches the day
		// before beforeDate.
		if ((mShowingIndex + 1 < mHabbitList.size())) {
			mShowingIndex++;
			drawViews();
		} else {
			requestDrivingHabbit(beforeDate);
		}
	}

	// 后一天
	private void nextDay() {
		if (mIsNetRequesting) {
			toast("正在请求数据...");
			return;
		}
		
		// At index 0 there is nothing newer, so nothing happens.
		if (mShowingIndex > 0) {
			mShowingIndex--;
			drawViews();
		}
	}

    private void share() {
        DrivingHabbit habbit = mHabbitList.get(mShowingIndex);
        // Each value is placed as-is into a query parameter. Example: score 85 gives "score=85",
        // joined with "&" after "share.html?".
        String scoreText = "score=" + habbit.getScore();
        String speedText = "speed=" + habbit.getSpeed();
        String brakeText = "brake=" + habbit.getBrake();
        String roundText = "round=" + habbit.getRound();
        String dateText = "date=" + habbit.getDate();

        ShareItem item = new ShareItem();
        item.setTitle("智慧奥迪标准版");
        item.setContent(" " + habbit.getShareHint());
        item.setUrl("http://share.example/app/" + SHARE_SUB_URL + "?"
                + scoreText + "&"
                + speedText + "&"
                + brakeText + "&"
                + roundText + "&"
                + dateText);
        item.setBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.icon_120)).getBitmap());
        ZShareHelper.share(mContext, item);
    }

	@Override
	protected String getUmengAnalysisName() {
		// Page label reported to analytics.
		return "驾控分析详情-折线";
	}

}
