/*
 * Non-cancelable two-button dialog whose labels and click actions are both chosen by integer codes
 * passed to the constructor: left codes 1, 3, 6 and 8, and right codes 2, 4, 5 and 7. initView
 * sets the button text from the codes, and onClick dispatches on the same codes. Right code 5
 * starts a six-second countdown that dials the number from setTelNum when it ends. Dismissing the
 * dialog first cancels the timer, so no call is made.
 */
package com.velsabex.mcrmtemp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.activity.IndividualCenterOrderDeviceActivity;
import com.velsabex.mcrmtemp.activity.LoginActivity;
import com.velsabex.mcrmtemp.activity.ZMcrmActivity;
import com.velsabex.mcrmtemp.utils.IntentUtils;

/**
 * 自定义Dialog
 */
public class MyDialog extends Dialog implements android.view.View.OnClickListener{
	
	private Context mContext = null;
	
	private TextView mTvTitle = null;
	private TextView mTvContent = null;
	private View mViewContent = null;
	private Button mBtnLeft = null;
	private Button mBtnRight = null;
	
	private String mTitle = null;
	private String mText = null;
	
	private int mBtnLeftId;		
	private int mBtnRightId;  
	
	private TimeCount mTimeCount = null;
	private String mTel = "";
	
	private View.OnClickListener onClickListener = null;
	
	public MyDialog(Context context,String title,String content,int btnLeftId, int btnRightId) {
		super(context,R.style.dialog_theme);
		this.mContext = context;
		this.mTitle = title;
		this.mText = content;
		this.mBtnLeftId = btnLeftId;
		this.mBtnRightId = btnRightId;
		// The back key cannot close it; the button handlers call dismiss.
		this.setCancelable(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_dialog);
		initView();
		initViewListener();
	}
	
	private void initView() {
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mBtnLeft = (Button) findViewById(R.id.btn_left);
		mBtnRight = (Button) findViewById(R.id.btn_right);
		mTvContent = (TextView) findViewById(R.id.tv_text);
		if(!TextUtils.isEmpty(mText) && mTvContent != null){
			mTvContent.setText(mText);
		}
		if(!TextUtils.isEmpty(mTitle) && mTvTitle != null){
			mTvTitle.setText(mTitle);
		}
		
		// A code with no case here keeps the label from the layout.
		switch (mBtnLeftId) {
		case 1:
			mBtnLeft.setText(R.string.continue_to_go);
			break;
		case 3:
			mBtnLeft.setText(R.string.later);
			break;
		case 6:
			mBtnLeft.setText(R.string.functional_experience);
			break;
		case 8:
			mBtnLeft.setText(R.string.later);
			break;
		}
		
		switch (mBtnRightId) {
		case 2:
			mBtnRight.setText(R.string.immediately_log_in);
			break;
		// This runs after the left switch, so code 4 overrides any left label with its own text
		// and leaves only the left button visible.
		case 4:
			mBtnRight.setText(R.string.ordering_of_equipment);
			mBtnRight.setVisibility(View.GONE);
			mBtnLeft.setText("我知道了");
			break;
		case 5:
			// The countdown lasts 6000 ms with 1000 ms ticks, and onTick writes the remaining
			// seconds into the right button label.
			mTimeCount = new TimeCount(6000,1000);
			mTimeCount.start();
			mBtnRight.setText(R.string.immediately_call);
			break;
		case 7:
			mBtnRight.setText(R.string.baidu_navigation);
			break;
		}
	}
	
	private void initViewListener() {
		mBtnLeft.setOnClickListener(this);
		mBtnRight.setOnClickListener(this);
		setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Cancelling here stops a dismissed dialog from still dialing when the countdown
				// ends.
				if(mTimeCount != null)
					mTimeCount.cancel();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			switch (mBtnLeftId) {
			case 1:
				dismiss();
				break;
			case 3:
				dismiss();
				break;
			case 6:
				dismiss();
				break;
			case 8:
				dismiss();
				// Left code 8 returns to the main activity, and CLEAR_TOP removes the activities
				// above an existing instance of it.
				Intent intent = new Intent(mContext, ZMcrmActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mContext.startActivity(intent);
				break;
			}
			break;
		case R.id.btn_right:
			switch (mBtnRightId) {
			case 2:
				dismiss();
				Intent intent = new Intent(mContext,LoginActivity.class);
				mContext.startActivity(intent);
				break;
			case 5: //立即拨打电话倒计时的功能
				dismiss();
				callTelephone(mTel);
				break;
			case 7:
				dismiss();
				break;
			case 4:
				dismiss();
				Intent mIntent = new Intent(mContext,IndividualCenterOrderDeviceActivity.class);
				mContext.startActivity(mIntent);
				break;
			}
			break;
		}
	}

	
	/**
	 * For right code 5, set the number before the countdown ends, since both the button and the
	 * automatic call use it. Otherwise mTel keeps its initial value.
	 */
	public void setTelNum(String tel) {
		this.mTel = tel;
	}
	
	/**
	 * 设置监听
	 * */
	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}
	
	@Override
	public void show() {
		super.show();
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
	}
	
	/**
	 * 直接拨打电话
	 * @param telNum
	 */
	private void callTelephone(String telNum) {
		String tel = telNum;
		// Only a number with exactly two hyphens is changed, and its last hyphen becomes a comma.
		// For example, "010-1234-5678" splits into 3 parts and becomes "010-1234,5678", while
		// "010-1234" is left as it is.
		if(tel.contains("-") && tel.split("-").length == 3){
			tel = tel.substring(0, tel.lastIndexOf("-")) + "," +tel.substring(tel.lastIndexOf("-")+1);
		}
		System.out.println("tel--------->"+tel);
		IntentUtils.intentCallActivity(mContext,tel);
		dismiss();
	}
	
	
	private class TimeCount extends CountDownTimer{

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {// 倒计时完成
			// callTelephone also dismisses the dialog, and the dismiss listener then cancels this
			// timer.
			callTelephone(mTel);
			switch (mBtnRightId) {
			case 5:
				mBtnRight.setText(R.string.immediately_call);
				break;
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程
			// Integer division truncates, so 4200 ms remaining shows "(4)" after the label.
			mBtnRight.setText(mContext.getString(R.string.immediately_call)+"(" + millisUntilFinished / 1000 + ")");
		}
	}
	
}
