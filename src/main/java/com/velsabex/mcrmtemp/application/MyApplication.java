package com.velsabex.mcrmtemp.application;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.velsabex.mcrmtemp.sdk.http.ApplicationAssembly;
import com.velsabex.mcrmtemp.utils.DBUtils;

public class MyApplication extends Application {

	public static Context mAppContext = null;

	@Override
	public void onCreate() {
		super.onCreate();
		mAppContext = getApplicationContext();
		// Must run before the first SharedPreferencesHelper or controller use.
		ApplicationAssembly.start(mAppContext);
		DBUtils.copyVistorDB2Database();
		CrashHandler.getSingleInstance().init(mAppContext);
		com.velsabex.mcrmtemp.map.BMapManagerInit.start(mAppContext);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(mAppContext));
	}
}
