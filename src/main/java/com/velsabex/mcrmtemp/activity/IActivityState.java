package com.velsabex.mcrmtemp.activity;

/**
 * 页面暂停恢复事件接口类
 */
public interface IActivityState {
	/**
	 * onPause时的执行方法
	 */
	void onPause();
	/**
	 * onResume时的执行方法
	 */
	void onResume();
}
