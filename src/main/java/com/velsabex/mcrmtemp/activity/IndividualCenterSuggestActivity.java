/*
 * Collects a feedback message and sends it with the device IMEI through FeedBackController,
 * closing the screen on success. callNetData checks the text and shows a Loading dialog before the
 * request; OnNetRequestFinished and OnNetRequestError both dismiss it and report the outcome with
 * a toast.
 */
package com.velsabex.mcrmtemp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.activity.view.Loading;
import com.velsabex.mcrmtemp.sdk.controller.FeedBackController;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CtrlRetCode;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.utils.CustomToast;
import com.velsabex.mcrmtemp.utils.PhoneUtils;

public class IndividualCenterSuggestActivity extends BaseActivity {

	private FeedBackController mFBController;
	
	private EditText feedbackET = null;

	private TextView joinTV = null;

	private ImageView backIV = null;
	
	private Loading mLoading = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.individual_center_suggest_activity);

		initView();
		initViewListener();
		
		mFBController = new FeedBackController(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mFBController != null){
			mFBController.clear();
		}
	}
	
	/**
	 * 获得控件
	 */
	@Override
	protected void initView() {
		feedbackET = (EditText) findViewById(R.id.tvname);
		backIV = (ImageView) findViewById(R.id.back);
		joinTV = (TextView) findViewById(R.id.tvjoin);
	}

	/**
	 * 注册监听
	 */
	@Override
	protected void initViewListener() {
		backIV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		joinTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callNetData();
			}
		});
	}

	@Override
	protected void callNetData() {
		String content = feedbackET.getText().toString();
		// Text is not trimmed, so whitespace-only input passes; 120 characters are accepted and
		// 121 rejected.
		if ("".equals(content)) {
			CustomToast.showToast(IndividualCenterSuggestActivity.this, "请输入反馈信息,谢谢");
		}else if (content.length()>120) {
			CustomToast.showToast(IndividualCenterSuggestActivity.this, "反馈信息最多支持120个字");
		}else {
			// One Loading dialog is created lazily and reused for later submissions.
			if(mLoading == null){
				mLoading = new Loading(this);
			}
			mLoading.show();
			mFBController.feedback(content, PhoneUtils.getImei());
		}
	}
	
	@Override
	protected void setViewData() {
		
	}
	
	@Override
	public void OnNetRequestFinished(NetRequestType type, ControllerResult ret) {
		int resCode = ret.getRetCode();
		if (type == NetRequestType.TYPE_FEEDBACK) {
			if(mLoading != null && mLoading.isShowing()){
				mLoading.dismiss();
			}
			// Only success closes the screen; on failure the text stays for another try.
			if(resCode == CtrlRetCode.CTRLRET_UPDATEOBJ){
				CustomToast.showToast(this, "反馈成功");
				finish();
			}else if (resCode == -7) {
				CustomToast.showToast(this, "反馈失败,参数异常");
			}else {
				CustomToast.showToast(this, "反馈失败");
			}
		}
	}
	
	@Override
	public void OnNetRequestError(NetRequestType type, int errCode) {
		// The loading dialog is dismissed for any request type, the toast only for feedback.
		if(mLoading != null && mLoading.isShowing()){
			mLoading.dismiss();
		}
		super.OnNetRequestError(type, errCode);
		if(type == NetRequestType.TYPE_FEEDBACK){
			CustomToast.showToast(this, "反馈失败,参数异常");
		}
	}
}
