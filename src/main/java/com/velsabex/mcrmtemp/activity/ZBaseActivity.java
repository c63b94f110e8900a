/*
 * Base for activities that report page start and end, plus resume and pause, to MobclickAgent
 * under the activity's name. It reads the user type once in onCreate for subclasses to test. It
 * gives helpers to show the sample badge, wire btn_back to finish, and show toasts. Subclasses
 * must supply getUmengAnalysisName.
 */
package com.velsabex.mcrmtemp.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.fragment.BaseFragment;
import com.velsabex.mcrmtemp.sdk.controller.BoDelegate;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.velsabex.mcrmtemp.utils.CustomToast;
import com.umeng.analytics.MobclickAgent;

public abstract class ZBaseActivity extends BaseActivity implements
		BoDelegate {

	protected Context mContext;

	protected int mUserType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = this;
		// Read once, so a user type changed later is not seen until the activity is recreated.
		mUserType = SharedPreferencesHelper.getInstance().getIntValue(
				ConfigValueTag.USERTYPE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(BaseFragment.GetActivityName(this));
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(BaseFragment.GetActivityName(this));
		MobclickAgent.onPause(this);
	}

	protected boolean isSample() {
		// Only type 0 counts here, whereas WarnHistoryCommonActivity shows its sample badge for
		// types 0 and 2.
		return mUserType == 0;
	}

	protected void setSample() {
		// Must run after setContentView. The null check lets layouts without the badge call it
		// harmlessly.
		View tourSign = findViewById(R.id.iv_example);
		if (tourSign != null)
			tourSign.setVisibility(View.VISIBLE);
	}

	protected void setBackButton() {
		View backBtn = findViewById(R.id.btn_back);
		if (backBtn != null)
			backBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					ZBaseActivity.this.finish();
				}
			});
	}

	protected void toast(String text) {
		CustomToast.showToast(mContext, text);
	}

	/**
	 * 子类提供，umeng统计
	 */
	protected abstract String getUmengAnalysisName();

	/**
	 * Passes through unchanged, so subclasses override to handle results.
	 */
	@Override
	public void OnNetRequestFinished(NetRequestType type,
			ControllerResult ret) {
		super.OnNetRequestFinished(type, ret);
	}

	@Override
	public void OnNetRequestError(NetRequestType type, int errCode) {
		super.OnNetRequestError(type, errCode);
	}
}
