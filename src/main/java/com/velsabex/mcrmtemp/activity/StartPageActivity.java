/*
 * Splash screen that sets up Umeng analytics on create and jumps to GuidePageActivity after 2
 * seconds. On each resume it also clears login state when the stored user type is 0, and onPause
 * cancels the pending jump so leaving early does not navigate.
 */
package com.velsabex.mcrmtemp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.sdk.db.AppConstant;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.umeng.analytics.MobclickAgent;

public class StartPageActivity extends BaseActivity {

	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_activity);

		MobclickAgent.setDebugMode(true);// 开启调试模式
		// 统计时长
		MobclickAgent.openActivityDurationTrack(false);// 禁止默认的页面统计方式
		MobclickAgent.updateOnlineConfig(this);// 更新在线参数
	}

	/**
	 * 设置闪屏页面显示时间
	 */
	@Override
	protected void onResume() {
		super.onResume();

		/** 若不是登录用户，清空登录数据 */
		if (SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE) == 0) {
			AppConstant.setIsLoginer(false, null, null, null, null);// 初始化全局变量
		}

		// Removes any earlier post so repeated resumes never queue more than one jump.
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(new splashhandler(), 2000);// 延时跳转到引导页
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacksAndMessages(null);
	}

	private class splashhandler implements Runnable {
		@Override
		public void run() {
			Intent intent = new Intent(getApplication(), GuidePageActivity.class);
			startActivity(intent);
			overridePendingTransition(0, 0);// 无动画切换
			// Finishing means Back from the guide page does not return to the splash.
			finish();
		}
	}
}
