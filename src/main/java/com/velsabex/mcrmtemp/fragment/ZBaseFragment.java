/*
 * Base fragment that inflates its layout once in onCreate and keeps that root for its whole life,
 * returning it from every onCreateView after initViews runs. It reads the stored user type at
 * creation and passes network errors up to the host activity when that activity is also a
 * delegate.
 */
package com.velsabex.mcrmtemp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velsabex.mcrmtemp.account.AccountManager;
import com.velsabex.mcrmtemp.sdk.controller.BoDelegate;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;

/**
 * Fragment基类: 在onCreate中加载getLayoutId()的布局(子类的onCreate随后即可findViewById),
 * onCreateView时调用initViews.
 */
public abstract class ZBaseFragment extends BaseFragment implements BoDelegate {

	protected Context mContext;

	/**
	 * Read once in onCreate from the value that AppConstant.setIsLoginer stores, so later changes
	 * are not seen here.
	 */
	protected int mUserType;

	protected SharedPreferencesHelper mPreferencesHelper;

	protected AccountManager mAccount;

	private View mRootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		mPreferencesHelper = SharedPreferencesHelper.getInstance();
		mUserType = mPreferencesHelper.getIntValue(ConfigValueTag.USERTYPE);
		mRootView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The retained root may still sit in an old container; it must be detached first, or
		// adding it to the new one throws.
		if (mRootView.getParent() != null) {
			((ViewGroup) mRootView.getParent()).removeView(mRootView);
		}
		// Runs on every view creation, so it may see the same views more than once.
		initViews();
		return mRootView;
	}

	public View findViewById(int id) {
		return mRootView.findViewById(id);
	}

	/** 子类提供，umeng统计 */
	protected abstract String getUmengAnalysisName();

	protected abstract int getLayoutId();

	protected abstract void initViews();

	@Override
	public void OnNetRequestFinished(NetRequestType type, ControllerResult ret) {
	}

	/** 被踢下线等公共错误交给宿主Activity处理 */
	@Override
	public void OnNetRequestError(NetRequestType type, int errCode) {
		if (getActivity() instanceof BoDelegate) {
			((BoDelegate) getActivity()).OnNetRequestError(type, errCode);
		}
	}
}
