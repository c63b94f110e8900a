/*
 * Obtains a device location fix through the Baidu LocationClient and stores its city, street
 * address and coordinates, optionally writing the address into an EditText.
 * startGetCurrentLocation shows an optional dialog, then builds, configures and starts a new
 * client with the listener. Each callback with a non-null location posts message 1. The handler
 * then fills the EditText, dismisses the dialog and stops the client, so the 10-second scan does
 * not keep repeating.
 */
package com.velsabex.mcrmtemp.map;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位当前地址
 * 
 * @mEdtDeitalAddress  当前定位成功显示的详细位置信息
 * @mCurrentCityName 当前定位城市（北京市）
 * @mCurrentDetalAddress 当前定位详细位置信息
 * @mLatitude 当前位置纬度
 * @mLongitude 当前位置经度
 */

@SuppressLint("HandlerLeak")
public class LocationUtil {
	/**
	 * Static, so every instance shares the coordinates from the last type-161 fix; both stay 0.0
	 * until then.
	 */
	public static double mLatitude = 0.0, mLongitude = 0.0;
	private Context mContext = null;
	private LocationClient mLocationClient = null;
	private MyLocationListenner mMyLocationListenner = null;
	private ProgressDialog mProgressDialog = null;
	private EditText mEdtDeitalAddress = null;
	private String mCurrentCityName = null;
	private String mCurrentDetalAddress = null;

	/**
	 * Bound to the Looper of the constructing thread, so the EditText update and dialog dismissal
	 * triggered by the location callback run there.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				if (mEdtDeitalAddress != null) {
					mEdtDeitalAddress.setText(mCurrentDetalAddress);
				}
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
				// mLocationClient is set before start, and message 1 is only sent from its
				// listener, so it is non-null here.
				mLocationClient.stop();
			}
		}
	};

	public LocationUtil(Context context) {
		mContext = context;
	}

	public LocationUtil(Context context, EditText edtDetailAddress) {
		mContext = context;
		mEdtDeitalAddress = edtDetailAddress;
	}

	/**
	 * 系统自动定位当前位置
	 */
	public void startGetCurrentLocation(boolean isHaveProgressDialog) {
		if (isHaveProgressDialog) {
			mProgressDialog = new ProgressDialog(mContext);
			mProgressDialog.setTitle("请稍候");
			mProgressDialog.setMessage("正在获取位置......");
			mProgressDialog.setCancelable(true);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.show();
		}

		mLocationClient = new LocationClient(mContext);
		mMyLocationListenner = new MyLocationListenner();
		mLocationClient.registerLocationListener(mMyLocationListenner);
		setLocationOption();
		mLocationClient.start();
	}

	/**
	 * 定位选项设置
	 */
	private void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setAddrType("all"); // 返回的定位结果包含地址信息
		option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
		// Repeat interval in milliseconds; the handler stops the client after the first non-null
		// result.
		option.setScanSpan(10000); // 设置发起定位请求的间隔时间为10s
		mLocationClient.setLocOption(option);
	}

	/**
	 * (百度)定位监听器
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null location only closes the dialog: no message is sent, so the client keeps
			// running and the EditText is left unchanged.
			if (location == null) {
				System.out.println("定位当前位置走了location=null");
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
			} else {
				// Only type 161 updates the stored fields. Any other type still posts message 1,
				// so the EditText receives the previous address, or null if none was stored.
				if (location.getLocType() == 161) {
					String cityName = location.getCity();// 返回的定位结果包含城市名: 北京市
					// Drops the last 市 and anything after it, e.g. 北京市 gives 北京; a name without it
					// is kept whole.
					int cityIndex = cityName.lastIndexOf("市");
					mCurrentCityName = cityIndex >= 0 ? cityName.substring(0, cityIndex) : cityName;
					mCurrentDetalAddress = location.getAddrStr();// 返回的定位结果包含详细地址信息
					mLatitude = location.getLatitude();// 返回的定位结果是百度纬度
					mLongitude = location.getLongitude();// 返回的定位结果是百度经度
					System.out.println("定位当前位置正常Location=" + mCurrentDetalAddress);
				} else {
					System.out.println("定位当前位置不正常走else了");
				}

				mHandler.sendEmptyMessage(1);
			}
		}

		/**
		 * POI callbacks are ignored.
		 */
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
}
