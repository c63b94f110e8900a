/*
 * Builds driving-route URIs for the map app's direction scheme with fixed mode, coordinate type
 * and source parameters, and starts them through the held activity, showing a toast instead when
 * no app can handle them.
 */
package com.velsabex.mcrmtemp.map;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.velsabex.mcrmtemp.utils.CustomToast;

import java.net.URISyntaxException;

/**
 * 调起手机上的百度地图导航（百度地图 URI 协议，坐标为百度经纬度，先纬度后经度）
 */
public class NavigationUtil {

	private static final String URI_DIRECTION = "baidumap://map/direction?";
	private static final String URI_PARAMS = "&mode=driving&coord_type=bd09ll&src=andr.velsabex.mcrmtemp";

	private Activity mActivity;

	public NavigationUtil(Activity activity) {
		mActivity = activity;
	}

	/**
	 * 从起点导航到终点
	 */
	public void startNavigation(double startLat, double startLng, double endLat, double endLng) {
		// Doubles use Java's default formatting, e.g. start 31.2,121.5 and end 39.9,116.4 give
		// origin=latlng:31.2,121.5|name:起点&destination=latlng:39.9,116.4|name:终点, then the fixed
		// parameters.
		String uri = URI_DIRECTION + "origin=latlng:" + startLat + "," + startLng
				+ "|name:起点&destination=latlng:" + endLat + "," + endLng + "|name:终点" + URI_PARAMS;
		startNavigationIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
	}

	/**
	 * 从当前位置导航到指定位置
	 *
	 * @param endPoint 终点 "纬度,经度"
	 * @param name 终点名称
	 */
	public void startNavigation2(String endPoint, String name) throws URISyntaxException {
		// endPoint and name go in as given, and a string that Intent.parseUri cannot parse reaches
		// the caller as URISyntaxException.
		startNavigationIntent(Intent.parseUri(URI_DIRECTION + "destination=latlng:" + endPoint
				+ "|name:" + name + URI_PARAMS, 0));
	}

	private void startNavigationIntent(Intent intent) {
		try {
			// ActivityNotFoundException means no installed app resolves the scheme; it is caught
			// so callers never see it.
			mActivity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			CustomToast.showToast(mActivity, "请先安装百度地图客户端");
		}
	}
}
