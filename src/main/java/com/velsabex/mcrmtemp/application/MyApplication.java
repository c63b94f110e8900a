/*
 * Application startup: it sets a static application context, then calls ApplicationAssembly.start,
 * DBUtils.copyVistorDB2Database, the crash handler's init and BMapManagerInit.start in that order,
 * and sets up ImageLoader with default settings. When the stored USERTYPE is not 0, it also starts
 * networking and McrmService at once.
 */
package com.velsabex.mcrmtemp.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.velsabex.mcrmtemp.map.BMapManagerInit;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.velsabex.mcrmtemp.sdk.http.ApplicationAssembly;
import com.velsabex.mcrmtemp.sdk.websocket.core.ApplicationContext;
import com.velsabex.mcrmtemp.service.McrmService;
import com.velsabex.mcrmtemp.utils.DBUtils;

public class MyApplication extends Application {

	/**
	 * Static copy of the application context, set first in onCreate so everything started after it
	 * can use it.
	 */
	public static Context mAppContext = null;

	@Override
	public void onCreate() {
		super.onCreate();
		mAppContext = getApplicationContext();
		// Must run before the first SharedPreferencesHelper or controller use.
		ApplicationAssembly.start(mAppContext);
		DBUtils.copyVistorDB2Database();
		CrashHandler.getSingleInstance().init(mAppContext);
		BMapManagerInit.start(mAppContext);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(mAppContext));
		// 已登录的用户再次打开应用时, 同登录后一样联网并启动后台服务(网络恢复时重连车联中心)
		if (SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE) != 0) {
			ApplicationContext.getSingleInstance().getCommEngine().startNetWork();
			startService(new Intent(mAppContext, McrmService.class));
		}
	}
}
