/*
 * Shows task locations on a map view and optionally plots a driving route or starts navigation to
 * a tapped point. Each start method shows a progress dialog, starts a ten-second timeout thread
 * and creates a new MKSearch whose reverse-geocode callback draws markers and sends message 1 to
 * mHandler, which reveals the map and closes the dialog. Coordinates arrive as degrees and are
 * turned into integer microdegrees for GeoPoint. Tapping a numbered marker opens a dialog that can
 * launch NavigationUtil from the stored centre point to that marker. initMKSearch must run before
 * startDriving, because startDriving reuses the MKSearch instance that initMKSearch sets up.
 */
package com.velsabex.mcrmtemp.map;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PoiOverlay;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.velsabex.mcrmtemp.R;

import java.util.ArrayList;

/**
 * The instance holds one popup view template, the current search instance and the last drawn
 * overlay; each start method replaces the search and the progress dialog.
 */
public class LocationDesplayInMap {
	private Context mContext = null;
	private MapView mMapView = null;
	private MKSearch mMKSearch = null;
	private ProgressDialog mProgressDialog = null;
	private LocationOverlayUtil.MyOverlay mMyOverlay = null;
	/**
	 * Start point handed to navigation; set by startShowAllLocation, initNavigation and
	 * initMKSearch, and read when the navigate button is pressed.
	 */
	double ceterLatitude=0;
	double ceterLongitude=0;
	/**
	 * Index of the last tapped marker, or -1 when none; it stops a second tap on the same marker
	 * from reopening the dialog.
	 */
	public int currentIndex=-1;
	/**
	 * Holds the first route of the first plan from the most recent successful driving search.
	 */
	MKRoute route = null;
	NavigationUtil mNavigationUtil=null;
	OverItemT mOverItemT = null;
	/**
	 * Reassigned for each point while markers are drawn, so afterwards it holds the last point.
	 */
	GeoPoint geopoint=null;
	Activity activity=null;
	/**
	 * Template view that is filled in and rendered to a bitmap once per marker; num and name are
	 * its two text fields.
	 */
	View viewCache=null;
	TextView num=null;
	TextView name=null;
	
	/**
	 * The context must be an Activity, because the constructor casts it to inflate the popup
	 * layout and the overlays need an Activity later.
	 */
	public LocationDesplayInMap(Context context, MapView mapView) {
		mContext = context;
		mMapView = mapView;
		geopoint=new GeoPoint(0, 0);
		activity=(Activity) mContext;
		viewCache=activity.getLayoutInflater().inflate(R.layout.mypos_popwindow, null);
		num=(TextView) viewCache.findViewById(R.id.mypos_num);
		  name=(TextView) viewCache.findViewById(R.id.mypos_name);
	}
	
	/**
	 * Created when this object is built, so it posts to the looper of the constructing thread; the
	 * search callbacks route their final UI step through it.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			// Message 1 means drawing finished; mProgressDialog must already exist, which the
			// start methods ensure by creating it first.
			if(msg.what==1){
				mMapView.setVisibility(View.VISIBLE);
				mProgressDialog.dismiss();
			}
		};
	};
	
	/**
	 * 任务点地图定位
	 * @param latitude 纬度
	 * @param longtitude 经度
	 */
	public void startShowLocation(double latitude, double longtitude) {
		
		// Dialog stays up until message 1 arrives, the user cancels it or the timeout thread
		// closes it.
		mProgressDialog = new ProgressDialog(mContext);
		mProgressDialog.setTitle("请稍后");
		mProgressDialog.setMessage("正在获取位置......");
		mProgressDialog.setCancelable(true);
		mProgressDialog.setCanceledOnTouchOutside(true);
		mProgressDialog.show();
		
		final long mLastClickTime = System.currentTimeMillis(); // 获取点击当前时间毫秒数
		final ProgressDialog dialog = mProgressDialog;
		Thread t = new Thread() {
			public void run() {
				// Sleeps for whatever remains of the 10000 ms window, clamped at zero; e.g. if the
				// thread starts 30 ms late it sleeps 9970 ms.
				SystemClock.sleep(Math.max(0, 10000 - (System.currentTimeMillis() - mLastClickTime)));
				// Only dismisses once the full ten seconds have passed; an earlier dismiss from
				// message 1 leaves this call closing an already closed dialog.
				if (System.currentTimeMillis() - mLastClickTime >= 10000) // 设置超时时限，如果超过10s算超时
				{
					dialog.dismiss(); // 关闭对话框
					
				}
			}
		};
		t.start();

		mMapView.getController().enableClick(true);
		mMapView.getController().setZoom(15);
		mMapView.displayZoomControls(true); // 显示内置缩放控件
		mMapView.setDoubleClickZooming(true); // 双击放大
		mMapView.setBuiltInZoomControls(false); // 关闭系统缩放按钮

		//初始化搜索模块，注册事件监听
		mMKSearch = new MKSearch();
		// The listener only handles the reverse-geocode result; the other callbacks are empty.
		mMKSearch.init(BMapManagerInit.mBMapManager, new MKSearchListener() {
			
			// 详情检索  
			@Override
			public void onGetPoiDetailSearchResult(int type, int iError) {
			}
			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1) {
			}

			@Override
			public void onGetPoiResult(MKPoiResult res, int type, int error) {
			}
			
			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult arg0,
					int arg1) {
			}
			
			@Override
			public void onGetSuggestionResult(MKSuggestionResult res, int error) {
			}
			
			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
			}
			
			@Override
			public void onGetBusDetailResult(MKBusLineResult result, int iError) {
			}
			
			@Override
			public void onGetAddrResult(MKAddrInfo result, int iError) {
					// On a non-zero error nothing is drawn, so the map stays as it was and the
					// dialog closes only by cancel or timeout.
					if (iError != 0) {// 错误号
					String str = String.format("错误号=%d", iError);
				} else {
					StringBuffer result1 = new StringBuffer();
					result1.append(result.strAddr);
					Log.e("2013.07.25", "地址="+result1);
					// Sent before drawing, so the map becomes visible while the marker is still
					// being added.
					mHandler.sendEmptyMessage(1);
					try {
						mMapView.getController().animateTo(result.geoPt);
					} catch (Exception e) {
						Log.e("***2013.07.12***", "CatchInformation=",e);
					}
				
					Drawable marker = mContext.getResources().getDrawable(R.drawable.icon_marka);
					marker.setBounds(0, 0, marker.getIntrinsicWidth(),marker.getIntrinsicHeight());
					
					// Clearing first leaves exactly one overlay holding one marker at the geocoded
					// point.
					mMapView.getOverlays().clear();
					OverItemT overItem = new OverItemT(marker, mContext,result.geoPt, result.strAddr, mMapView);
					overItem.addItem(new OverlayItem(result.geoPt, result.strAddr, result.strAddr));
					mMapView.getOverlays().add(overItem);
					mMapView.refresh();
				}
			}
			
			@Override
			public void onGetShareUrlResult(MKShareUrlResult shareUrlResult,
					int type, int iError) {
			}
		});
		// Degrees are scaled to microdegrees and truncated, latitude first; e.g. 39.9151234
		// becomes 39915123.
		GeoPoint ptCenter = new GeoPoint((int) (latitude *1E6), (int) (longtitude * 1E6));
		mMKSearch.reverseGeocode(ptCenter);
	}
	
	
	/**
	 * 展示一批搜索到的任务点
	 * @param poiInfo 任务点集合
	 * @param latitude 纬度
	 * @param longtitude 经度
	 */
	public void startShowAllPoiLocation(final ArrayList<MKPoiInfo> poiInfo,final double latitude, final double longtitude) {
		
		// Same dialog, timeout and map setup as startShowLocation, but the result draws a whole
		// list of points.
		mProgressDialog = new ProgressDialog(mContext);
		mProgressDialog.setTitle("请稍后");
		mProgressDialog.setMessage("正在获取位置......");
		mProgressDialog.setCancelable(true);
		mProgressDialog.setCanceledOnTouchOutside(true);
		mProgressDialog.show();
		
		final long mLastClickTime = System.currentTimeMillis(); // 获取点击当前时间毫秒数
		final ProgressDialog dialog = mProgressDialog;
		Thread t = new Thread() {
			public void run() {
				SystemClock.sleep(Math.max(0, 10000 - (System.currentTimeMillis() - mLastClickTime)));
				if (System.currentTimeMillis() - mLastClickTime >= 10000) // 设置超时时限，如果超过10s算超时
				{
					dialog.dismiss(); // 关闭对话框
					
				}
			}
		};
		t.start();

		mMapView.getController().enableClick(true);
		mMapView.getController().setZoom(15);
		mMapView.displayZoomControls(true); // 显示内置缩放控件
		mMapView.setDoubleClickZooming(true); // 双击放大
		mMapView.setBuiltInZoomControls(false); // 关闭系统缩放按钮
		
		//初始化搜索模块，注册事件监听
		mMKSearch = new MKSearch();
		mMKSearch.init(BMapManagerInit.mBMapManager, new MKSearchListener() {
			
			// 详情检索  
			@Override
			public void onGetPoiDetailSearchResult(int type, int iError) {
			}
			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1) {
			}

			@Override
			public void onGetPoiResult(MKPoiResult res, int type, int error) {
			}
			
			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult arg0,
					int arg1) {
			}
			
			@Override
			public void onGetSuggestionResult(MKSuggestionResult res, int error) {
			}
			
			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
			}
			
			@Override
			public void onGetBusDetailResult(MKBusLineResult result, int iError) {
			}
			
			@Override
			public void onGetAddrResult(MKAddrInfo result, int iError) {
					if (iError != 0) {// 错误号
					String str = String.format("错误号=%d", iError);
					// A failed geocode still draws the points, only without moving the map.
					darwAllLocationPoi(poiInfo);
				} else {
					try {
						// The map is centred on the geocoded point before the points are drawn
						// over it.
						mMapView.getController().animateTo(result.geoPt);
					} catch (Exception e) {
						Log.e("***2013.07.12***", "CatchInformation=",e);
					}
				
					// Draws the points once reverse geocoding succeeds; on a non-zero error they
					// are drawn without moving the map.
					darwAllLocationPoi(poiInfo);
					
				}
			}
			
			@Override
			public void onGetShareUrlResult(MKShareUrlResult shareUrlResult,
					int type, int iError) {
			}
		});
		GeoPoint ptCenter = new GeoPoint((int) (latitude *1E6), (int) (longtitude * 1E6));
		mMKSearch.reverseGeocode(ptCenter);
	
	}
	
	
	/**
	 * 将搜索到的所有任务点在地图上描绘出来
	 * @param res 任务点集合
	 */
	public void darwAllLocationPoi(ArrayList<MKPoiInfo> res){
		// Replaces every existing overlay with a single PoiOverlay built from the given list.
		PoiOverlay poioverlay = new PoiOverlay((Activity) mContext,mMapView);
		poioverlay.setData(res);
		mMapView.getOverlays().clear();
		mMapView.getOverlays().add(poioverlay);
		mMapView.setVisibility(View.VISIBLE);
		// Refresh runs only when the map is shown and enabled; visibility is set just above, but
		// isShown also depends on the parent views.
		if (mMapView != null && mMapView.isShown() && mMapView.isEnabled()) {
		mMapView.refresh();
		}
		// Sending message 1 here assumes a progress dialog was already created by a start method.
		mHandler.sendEmptyMessage(1);
	}
	
	
	//绘制地图
	private class OverItemT extends ItemizedOverlay {
		/**
		 * Only the marker and map view are passed on; the context, point and title arguments are
		 * not stored.
		 */
		public OverItemT(Drawable marker, Context context,GeoPoint pt, String title, MapView mMapView) {
			super(marker, mMapView);
		}
		@Override
		protected boolean onTap(final int index) {
			// The dialog opens only when the tapped index differs from the last one; the index is
			// then remembered regardless, so a repeat tap on the same marker is ignored until the
			// left button resets it.
			if(currentIndex!=index){
			showCustomDiame("提示", "是否导航到您指定的目的地","稍后再说","百度导航",  index);
		}
			currentIndex=index;
			return super.onTap(index);
		};
		
		@Override
		public boolean onTap(GeoPoint pt, MapView mapView) {
			return super.onTap(pt, mapView);
		}
	}
	
	
	/**
	 * 任务点导航定位
	 * @param latitude 纬度
	 * @param longtitude 经度
	 */
	public void startShowAllLocation(final double latitude, final double longtitude,final ArrayList<Integer> allLongitudes,final ArrayList<Integer> allLatitudes, final ArrayList<String> allInfosName) {
		// The given centre becomes the navigation start, and the coordinate lists are kept so a
		// tapped index can be mapped back to its destination.
		ceterLatitude=latitude;
		ceterLongitude=longtitude;
		currentIndex=-1;
		mTaskLongitudes=allLongitudes;
		mTaskLatitudes=allLatitudes;
		mProgressDialog = new ProgressDialog(mContext);
		mProgressDialog.setTitle("请稍后");
		mProgressDialog.setMessage("正在获取位置......");
		mProgressDialog.setCancelable(true);
		mProgressDialog.setCanceledOnTouchOutside(true);
		mProgressDialog.show();
		
		final long mLastClickTime = System.currentTimeMillis(); // 获取点击当前时间毫秒数
		final ProgressDialog dialog = mProgressDialog;
		Thread t = new Thread() {
			public void run() {
				SystemClock.sleep(Math.max(0, 10000 - (System.currentTimeMillis() - mLastClickTime)));
				if (System.currentTimeMillis() - mLastClickTime >= 10000) // 设置超时时限，如果超过10s算超时
				{
					dialog.dismiss(); // 关闭对话框
					
				}
			}
		};
		t.start();

		mMapView.getController().enableClick(true);
		mMapView.getController().setZoom(15);
		mMapView.displayZoomControls(true); // 显示内置缩放控件
		mMapView.setDoubleClickZooming(true); // 双击放大
		mMapView.setBuiltInZoomControls(false); // 关闭系统缩放按钮
		
		//初始化搜索模块，注册事件监听
		mMKSearch = new MKSearch();
		mMKSearch.init(BMapManagerInit.mBMapManager, new MKSearchListener() {
			
			// 详情检索  
			@Override
			public void onGetPoiDetailSearchResult(int type, int iError) {
			}
			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1) {
			}

			@Override
			public void onGetPoiResult(MKPoiResult res, int type, int error) {
			}
			
			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult arg0,
					int arg1) {
			}
			
			@Override
			public void onGetSuggestionResult(MKSuggestionResult res, int error) {
			}
			
			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
			}
			
			@Override
			public void onGetBusDetailResult(MKBusLineResult result, int iError) {
			}
			
			@Override
			public void onGetAddrResult(MKAddrInfo result, int iError) {
				// Both outcomes draw the numbered markers, so a geocode failure does not block the
				// display.
				if (iError != 0) {// 错误号
					String str = String.format("错误号=%d", iError);
					startShowAllLocationInter(longtitude, latitude, allLongitudes, allLatitudes, allInfosName);
				} else {
					startShowAllLocationInter(longtitude, latitude, allLongitudes, allLatitudes, allInfosName);
				}
			}
			
			@Override
			public void onGetShareUrlResult(MKShareUrlResult shareUrlResult,
					int type, int iError) {
			}
		});
		GeoPoint ptCenter = new GeoPoint((int) (latitude *1E6), (int) (longtitude * 1E6));
		mMKSearch.reverseGeocode(ptCenter);
	}
	
	
	/**
	 * 设置导航起点
	 * @param latitudeS
	 * @param longitudeS
	 */
	public void initNavigation(double latitudeS, double longitudeS){
		// Sets only the navigation start; no search or map state is touched.
		ceterLatitude=latitudeS;
		ceterLongitude=longitudeS;
	}
	
	/**
	 * 初始化驾车路径
	 * @param latitudeS
	 * @param longitudeS
	 */
	public void initMKSearch(double latitudeS, double longitudeS){
		// Prepares the map and a fresh MKSearch whose only active callback draws driving routes;
		// call it before startDriving.
		ceterLatitude=latitudeS;
		ceterLongitude=longitudeS;
		mMapView.getController().enableClick(true);
		mMapView.getController().setZoom(15);
		mMapView.displayZoomControls(true); // 显示内置缩放控件
		mMapView.setDoubleClickZooming(true); // 双击放大
		mMapView.setBuiltInZoomControls(false); // 关闭系统缩放按钮
		
		//初始化搜索模块，注册事件监听
		mMKSearch = new MKSearch();
		mMKSearch.init(BMapManagerInit.mBMapManager, new MKSearchListener() {
			
			 //详情检索   
			@Override
			public void onGetPoiDetailSearchResult(int type, int iError) {
			}
			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
				// A route is drawn only when the error code is 0 and a result exists.
				if(error!=4 && error==0 && res != null){
						RouteOverlay routeOverlay = new RouteOverlay((Activity) mContext, mMapView);
						routeOverlay.setData(res.getPlan(0).getRoute(0));
						// The route overlay is added without clearing, so it sits on top of any
						// markers already shown.
						mMapView.getOverlays().add(routeOverlay);
						mMapView.refresh();
						// Zooms to fit the route's extent, then centres on its start point.
						mMapView.getController().zoomToSpan(routeOverlay.getLatSpanE6(), routeOverlay.getLonSpanE6());
						mMapView.getController().animateTo(res.getStart().pt);
						route=res.getPlan(0).getRoute(0);
				}
			}
			
			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult arg0, int arg1) {}
			@Override
			public void onGetSuggestionResult(MKSuggestionResult res, int type) {}
			@Override
			public void onGetPoiResult(MKPoiResult res, int type, int error) {}
			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {}
			@Override
			public void onGetBusDetailResult(MKBusLineResult result, int iError) {}
			@Override
			public void onGetAddrResult(MKAddrInfo res, int error) {}
			@Override
			public void onGetShareUrlResult(MKShareUrlResult shareUrlResult,
					int type, int iError) {
			}
		});
		// The driving policy is set on the new search instance before any drivingSearch call uses
		// it.
		mMKSearch.setDrivingPolicy(0);
		
	}
	
	/**
	 * 展示驾车路径
	 * @param latitudeS 起点纬度
	 * @param longitudeS 起点经度
	 * @param latitudeE 终点纬度
	 * @param longitudeE 终点经度
	 */
	public void startDriving(double latitudeS, double longitudeS,double latitudeE, double longitudeE ){
		MKPlanNode start = new MKPlanNode();
		start.pt=new GeoPoint((int) (latitudeS*1E6), (int) (longitudeS*1E6));
		MKPlanNode end = new MKPlanNode();
		end.pt=new GeoPoint((int) (latitudeE*1E6), (int) (longitudeE*1E6));
		// Both endpoints are given as points only; the city arguments are null.
		mMKSearch.drivingSearch(null, start, null, end);
	}
	
	
	
	/**
	 * 将布局转换成bitmap格式的对象
	 * 
	 * @param view
	 * @return
	 */
	public Bitmap getBitmapFromView(View view) {
		// The old cache is dropped so the bitmap reflects the text just set on the view rather
		// than a previous marker.
		view.destroyDrawingCache();
		// Unspecified measure specs let the view take its natural size, which the layout call then
		// applies from the origin.
		view.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0,	 View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.setDrawingCacheEnabled(true);
		// The returned bitmap is the view's drawing cache, produced by the measure and layout
		// steps above.
		return view.getDrawingCache(true);
	}
	
	
	/**
	 * 启动所有任务点导航页面并绘制任务点在地图上
	 * @param allLongitudes 经度集合
	 * @param allLatitudes 纬度集合
	 * @param allInfosName 名称集合
	 */
	public void startShowAllLocationInter(double Endlon, double EndLat,final ArrayList<Integer> allLongitudes,final ArrayList<Integer> allLatitudes, ArrayList<String> allInfosName) {
		// Rebuilds the marker overlay from scratch: one item per coordinate pair, each with its
		// own bitmap marker rendered from the shared template view.
		System.gc();
			mMapView.getOverlays().clear();
			mOverItemT=null;
			if (mOverItemT == null) {
				// The overlay is built with a null default marker because every item gets its own
				// marker below.
				mOverItemT = new OverItemT(null, mContext, null, "test",mMapView);
			}
			mMapView.getOverlays().add(mOverItemT);
			mOverItemT.removeAll();
			// The loop runs over the longitude list, so the latitude and name lists must be at
			// least as long.
			for (int i = 0; i < allLongitudes.size(); i++) {
				geopoint = new GeoPoint(allLatitudes.get(i), allLongitudes.get(i));
				// The first point gets a different background from all the others.
				if (i==0) {
					num.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.vcv));
				}else{
					num.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.vvdded));
				}
				// Numbers are padded to two digits below ten: i=0 gives "01", i=8 gives "09", i=9
				// gives "10".
				if (i < 9) {
					num.setText("0" + (i + 1));
				}else{
					num.setText(""+ (i + 1));
				}
				name.setText(allInfosName.get(i));
				// A new bitmap is taken on each pass because the template view is overwritten on
				// the next pass.
				Drawable bmp = new BitmapDrawable(getBitmapFromView(viewCache));
				bmp.setBounds(0, 0, bmp.getIntrinsicWidth(),bmp.getIntrinsicHeight());
				OverlayItem item = new OverlayItem(geopoint, "item" + i,"item" + i);
				item.setMarker(bmp);
				mOverItemT.addItem(item);
				bmp.setCallback(null);
			}
			if (mMapView != null && mMapView.isShown() && mMapView.isEnabled()) {
				mMapView.refresh();
			}
			// Centres on the first point; an empty list throws IndexOutOfBoundsException here,
			// after the overlay has already been cleared.
			GeoPoint ptCenter = new GeoPoint(allLatitudes.get(0),allLongitudes.get(0));
			mMapView.getController().animateTo(ptCenter);
			mHandler.sendEmptyMessage(1);
	}
	
	
	/**
	 * 标准地图（默认）和卫星地图切换
	 * @return 切换后是否为卫星地图
	 */
	public boolean isPlaneOrSatellite() {
		// Toggles the map mode and returns true only when the map is now in satellite mode.
		boolean sateFalg = false;
		if (mMapView.isSatellite()) {
			mMapView.setSatellite(false);
		} else {
			mMapView.setSatellite(true);
			sateFalg = true;
		}
		return sateFalg;
	}
	
	
	
	// 任务点经纬度集合，导航时使用
	ArrayList<Integer> mTaskLongitudes;
	ArrayList<Integer> mTaskLatitudes;
	
	
	private void showCustomDiame(String title, String message,String LeftTitle, String rightTitle, final int index) {
		// The dialog is shown first so that its window exists when the custom layout is set on it.
		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		Window window = dlg.getWindow();
		// 设置窗口的内容页面,my_dialog.xml文件中定义view内容
		window.setContentView(R.layout.my_dialog);
		TextView mTvTitle = (TextView) window.findViewById(R.id.tv_title);
		Button mBtnLeft = (Button) window.findViewById(R.id.btn_left);
		Button mBtnRight = (Button) window.findViewById(R.id.btn_right);
		TextView mTvContent = (TextView) window.findViewById(R.id.tv_text);
		mTvTitle.setText(title);
		mBtnLeft.setText(LeftTitle);
		mTvContent.setText(message);
		mBtnLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Declining resets the tapped index so the same marker can reopen the dialog.
				currentIndex=-1;
				dlg.dismiss();
			}
		});
		
		
		// An empty or null right title hides the navigate button altogether.
		if (!TextUtils.isEmpty(rightTitle)) {
			mBtnRight.setText(rightTitle);
			
			mBtnRight.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// NavigationUtil is created on first use and then reused for later taps.
					if(mNavigationUtil==null){
						mNavigationUtil=new NavigationUtil((Activity) mContext);
					}
					// Microdegrees are turned back into degrees for navigation; e.g. 39915000 /
					// 1000000f gives 39.915.
					mNavigationUtil.startNavigation(ceterLatitude,ceterLongitude,
							mTaskLatitudes.get(index)/ 1000000f, mTaskLongitudes.get(index)/ 1000000f);
					dlg.dismiss();
				}
			});
		} else {
			mBtnRight.setVisibility(View.GONE);
		}
		
		
		
	}
	
	PopupOverlay pop = null;
	PopupClickListener popListener = new PopupClickListener() {
		@Override
		public void onClickedPopup(int index) {
		}
	};
	
	/**
	 * Drops the template view and its text fields, so numbered markers cannot be drawn again on
	 * this instance afterwards.
	 */
	public void clearMemery() {
		geopoint=null;
		activity=null;
		viewCache=null;
		num=null;
		name=null;
		
		if(mOverItemT!=null){
			mOverItemT.removeAll();
		}
		System.gc();
	}
	
}
