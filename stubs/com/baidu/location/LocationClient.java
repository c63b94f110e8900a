// Stand-in for the Baidu location SDK's LocationClient (a device location service). start()
// reports a position taken from system properties (location.lat, location.lng, location.city,
// location.citycode, location.addr; defaults: a point in Dalian) to the registered listeners on
// the main thread: once, or every scan span ms while started if the option's span is >= 1000.
// stop() ends the reports.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private LocationClientOption mOption = new LocationClientOption();
	private boolean mStarted = false;

	private final Runnable mReport = new Runnable() {
		@Override
		public void run() {
			if (!mStarted) {
				return;
			}
			BDLocation location = currentLocation();
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
				listener.onReceiveLocation(location);
			}
			if (mStarted && mOption.mScanSpan >= 1000) {
				mMainHandler.postDelayed(this, mOption.mScanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		mListeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		mListeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		mOption = option;
	}

	public void start() {
		if (mStarted) {
			return;
		}
		mStarted = true;
		mMainHandler.post(mReport);
	}

	public void stop() {
		mStarted = false;
		mMainHandler.removeCallbacks(mReport);
	}

	private static BDLocation currentLocation() {
		BDLocation location = new BDLocation();
		location.mLatitude = Double.parseDouble(System.getProperty("location.lat", "38.914"));
		location.mLongitude = Double.parseDouble(System.getProperty("location.lng", "121.614"));
		location.mCity = System.getProperty("location.city", "大连市");
		location.mCityCode = System.getProperty("location.citycode", "167");
		location.mAddrStr = System.getProperty("location.addr", "辽宁省大连市西岗区人民广场");
		location.mTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
		location.mLocType = 161;
		return location;
	}
}
