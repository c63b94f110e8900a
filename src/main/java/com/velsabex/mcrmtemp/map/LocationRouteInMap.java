/*
 * Draws a track, given as parallel latitude and longitude lists in degrees, on a Baidu MapView.
 * startShowLocation converts the points to microdegree GeoPoints and replaces every overlay with a
 * custom route through them. It then frames the map on the last point at zoom 15 and adds a marker
 * layer for that point. A message to mHandler then makes the map visible on the thread whose
 * Looper the handler bound to at construction. showProgressDialog and isPlaneOrSatellite are
 * independent helpers for a timed wait dialog and a satellite toggle.
 */
package com.velsabex.mcrmtemp.map;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.velsabex.mcrmtemp.R;

import java.util.ArrayList;
import java.util.List;

public class LocationRouteInMap {
	private Activity mContext = null;
	private MapView mMapView = null;
	private LastPointOverlay mItemOverlay = null;
	private ProgressDialog mProgressDialog = null;

	public LocationRouteInMap(Activity context, MapView view) {
		mContext = context;
		mMapView = view;
	}
	
	public void startShowLocation(List<Double> mixLatitude,List<Double> mixLongitude){
		List<GeoPoint> listPoint = new ArrayList<GeoPoint>();
		
		// Both lists must be non-empty, and the longitude list must be at least as long as the
		// latitude list. A shorter longitude list throws on get, and an empty input leaves addlist
		// empty, so addlist[0] throws.
		int len = mixLatitude.size();
		for (int i = 0; i < len; i++) {// 将数据转换为GeoPoint数组
			// Degrees become integer microdegrees by truncation, e.g. 39.9154321 becomes 39915432.
			GeoPoint point = new GeoPoint((int)(mixLatitude.get(i) * 1E6), (int)(mixLongitude.get(i) * 1E6));
			listPoint.add(point);
		}
		GeoPoint[] addlist = new GeoPoint[listPoint.size()];
		listPoint.toArray(addlist);
		GeoPoint start = addlist[0];// 第一个点
		GeoPoint end = addlist[addlist.length - 1];// 结束点
		
		MKRoute route = new MKRoute();//创建mkroute对象并定制它
		route.customizeRoute(start, end, addlist);
        RouteOverlay routeOverlay = new RouteOverlay(mContext, mMapView);//创建routeoverlay对象并利用mkroute数据进行设置，这里返回特定数据
        routeOverlay.setData(route);
        // Clearing first keeps repeated calls from stacking earlier routes and markers.
        mMapView.getOverlays().clear();
        mMapView.getOverlays().add(routeOverlay);//覆盖物增加
        mMapView.refresh();//执行刷新才会生效
        mMapView.getController().zoomToSpan(routeOverlay.getLatSpanE6(), routeOverlay.getLonSpanE6());//缩放地图使所用点都可见，除了最大缩放级别

        // setZoom(15) runs after zoomToSpan, so the final view is zoom 15 centred on the end point
        // whatever the route's span.
        mMapView.getController().setCenter(addlist[addlist.length-1]);//设置结束点为地图中心
        mMapView.getController().setZoom(15);//设置缩放级别
        mMapView.setBuiltInZoomControls(false);
        setLastPointMark(addlist[addlist.length-1]);
        mHandler.sendEmptyMessage(1);
	}
	/**
	 * Created in a field initializer without a Looper argument, so it binds to the Looper of the
	 * thread constructing this object; only message 1 is acted on.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				mMapView.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * 添加图标（覆盖物）
	 * 
	 * @param geopoint
	 */
	private void setLastPointMark(GeoPoint geopoint) {
		Drawable carMarker = mContext.getResources().getDrawable(R.drawable.icon_marka);// 图标
		OverlayItem item1 = new OverlayItem(geopoint, "item1", "item1");
		item1.setMarker(carMarker);
		mItemOverlay = new LastPointOverlay(carMarker, mMapView);
		mMapView.getOverlays().add(mItemOverlay);
		mItemOverlay.addItem(item1);
		mMapView.refresh();// 执行刷新才会生效
	}
	
	/**
	 * 自定义图层类LastPointOverlay(ItemizedOverlay类型)
	 * 
	 */
	private class LastPointOverlay extends ItemizedOverlay<OverlayItem> {
		public LastPointOverlay(Drawable defaultMarker, MapView mapView) {
			super(defaultMarker, mapView);
		}

		@Override
		protected boolean onTap(int index) {
			// Returning true consumes taps on the marker item, with no further action.
			return true;
		}

		@Override
		public boolean onTap(GeoPoint pt, MapView mMapView) {

			// Default tap handling still runs, but returning false reports the tap as not handled
			// here.
			super.onTap(pt, mMapView);
			return false;
		}
	}
	
	/**
	 * 弹出等待框
	 */
	public void showProgressDialog() {
		mProgressDialog = new ProgressDialog(mContext);
		mProgressDialog.setTitle("请稍后");
		mProgressDialog.setMessage("正在获取行车轨迹......");
		mProgressDialog.setCancelable(true);
		mProgressDialog.setCanceledOnTouchOutside(true);
		mProgressDialog.show();

		// Start time for the timer: the thread polls without pausing until 10000 ms have passed,
		// then dismisses the dialog, even if the user already cancelled it.
		final long mLastClickTime = System.currentTimeMillis();
		// A local copy ties this thread to this dialog even if a later call replaces
		// mProgressDialog.
		final ProgressDialog dialog = mProgressDialog;
		Thread thread=new Thread(){
			public void run() {
				while(true){
					if(System.currentTimeMillis() - mLastClickTime>= 10000){
						dialog.dismiss();
						break;
					}
				}						
			}
		};
		thread.start();
	}

	
	/**
	 * 地图切换
	 */
	public boolean isPlaneOrSatellite(){
		// Toggles the map layer and returns the new state: true means satellite is now on, false
		// means the plain map.
		boolean flag = false;
		if (mMapView.isSatellite()) {
			mMapView.setSatellite(false);
			flag = false;
		}else{
			mMapView.setSatellite(true);
			flag = true;
		}
		return flag;
	}
	
}
