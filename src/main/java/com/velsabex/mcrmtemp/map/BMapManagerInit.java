/*
 * Keeps one static map engine: the first start call creates and initializes it with a listener
 * that only logs network and permission error codes, and every call, first or later, starts it.
 */
package com.velsabex.mcrmtemp.map;

import android.content.Context;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.velsabex.mcrmtemp.utils.CustomLog;

/**
 * 百度地图引擎，应用启动时创建一次，地图和检索共用
 */
public class BMapManagerInit {

	private static final String TAG = "BMapManagerInit";

	static BMapManager mBMapManager = null;

	public static void start(Context context) {
		if (mBMapManager == null) {
			mBMapManager = new BMapManager(context);
			mBMapManager.init(null, new MKGeneralListener() {
				@Override
				public void onGetNetworkState(int error) {
					CustomLog.e(TAG, "网络错误：" + error);
				}

				@Override
				public void onGetPermissionState(int error) {
					CustomLog.e(TAG, "授权错误：" + error);
				}
			});
		}
		mBMapManager.start();
	}
}
