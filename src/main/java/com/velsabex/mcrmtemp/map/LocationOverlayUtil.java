/*
 * Shows a device position, a car position or fixed demo points on a map view, and reports address
 * and nearby-place results to a caller-supplied handler. A location client writes each fix into
 * shared location data, and the listener picks what to draw from `showMode` (-1 before the first
 * fix, 0 person, 1 car, 2 demo). Each draw goes through a reverse geocode on the shared static
 * search object, and its callback clears and redraws the markers, centres the map and posts the
 * address. `mMapController` is set only by `startLocationOverlay` or the full demo setup, so those
 * must run before any method that animates the map. Every search listener is recorded so
 * `onDestroy` can cancel it.
 */
package com.velsabex.mcrmtemp.map;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PoiOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.utils.RoDictionary;

import java.util.ArrayList;

/**
 * Silences the lint warning for the anonymous `Handler` subclass below, which as an inner class
 * keeps a reference to this instance.
 */
@SuppressLint("HandlerLeak")
public class LocationOverlayUtil {

    /**
     * While true, the location listener drops every fix: `mLocationData` is not updated and
     * nothing is redrawn. The client itself keeps running.
     */
    private boolean isPause = false;
    private Context mContext = null;
    private MapView mMapView = null;
    private MapController mMapController = null;
    private MKMapViewListener mMKMapViewListener = null;
    private LocationClient mLocationClient = null;
    /**
     * One listener instance is created up front, so register and unregister always refer to the
     * same object.
     */
    private MyLocationListenner mMyLocationListenner = new MyLocationListenner();
    private MyLocationOverlay mMyLocationOverlay = null;

    private LocationData mLocationData = null;//存放设备的当前位置信息
    /**
     * Replaced with a new overlay on every draw, so it holds only the markers of the latest call.
     */
    private MyOverlay mMyOverlay = null;
    private String mCurrentDetalAddress = null;	 //用于存放当前的详细地址
    private ProgressDialog mProgressDialog = null;

    //地图服务
    static MyMKSearch mMKSearch = new MyMKSearch();

    //标识前往汽车，显示汽车位置
    int showMode = 0;
    /**
     * Person coordinates for demo mode. They are set by the four-argument demo method or to fixed
     * values by the demo setup and the listener.
     */
    double pepoleEndLonDemo;
    double pepoleEndLatDemo;
    /**
     * -1 means no fix has been recorded yet. The draw branches add the second marker only when
     * both values are above 0, so any zero or negative coordinate also counts as missing.
     */
    double pepoleEndLonReal = -1;
    double pepoleEndLatReal = -1;
    /**
     * Car coordinates, set only by `reLocationOverlayCar`. The person branch of the geocode
     * callback adds a car marker when both are positive.
     */
    double carEndLonReal = -1;
    double carEndLatReal = -1;

    int demoFlag = 0;               //地图中心：0为车的位置，否则为人的位置
    /**
     * The mode 2 callback draws the demo markers only while this is 0, then sets it to 1, so they
     * are drawn once until the demo setup resets it.
     */
    int demoFlagFirst = -1;                  //新开启重绘
    //存放定位生成的位置信息
    LocationInfo currentLocationInfo = new LocationInfo();  //存放定位信息
    /**
     * Page size passed to the nearby search, so each page callback delivers at most this many
     * places.
     */
    int iPoiCount = 50;
    /**
     * Grows by one entry for each search started and is never trimmed, so `onDestroy` cancels
     * every registration this instance made.
     */
    ArrayList<RoDictionary> mSearchList = new ArrayList<RoDictionary>();

    /**
     * Receives what=2 for addresses and what=3 for place lists. It is final because it is fixed at
     * construction.
     */
    private final Handler mResultHandler;
    /**
     * The no-argument `Handler` binds to the looper of the thread that builds this object, so
     * what=1 is handled there even when a search callback posts it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what=1 is posted after each draw finishes. It reveals the map and stops the location
            // client, so the periodic fixes end after the first completed draw.
            if (msg.what == 1) {
                mMapView.setVisibility(View.VISIBLE);
                mLocationClient.stop();
            }
            switch (msg.what) {

            }
        }
    };

    /**
     * mResultHandler gets what=2 with the LocationInfo after a reverse geocode, and what=3 with the
     * collected POI list.
     */
    public LocationOverlayUtil(Context mContext, MapView mapView, Handler mResultHandler) {
        super();
        this.mContext = mContext;
        this.mMapView = mapView;
        this.mResultHandler = mResultHandler;
    }

    public void setIsPause(boolean isPause) {
        this.isPause = isPause;
    }

    /**
     * The client exists only after one of the setup methods has run, hence the null check.
     * Unregistering keeps a later restart from calling this listener.
     */
    public void stopLocationClient() {
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient.unRegisterLocationListener(mMyLocationListenner);
        }
    }

    /**
     * Cancels each recorded search registration on the shared static search object.
     */
    public void onDestroy() {
        stopLocationClient();

        for (int i = 0; i < mSearchList.size(); i++) {
            mMKSearch.CancelSearch(mSearchList.get(i));
        }
    }

    //绑定车的地理位置
    public void reLocationOverlayCar(double Endlon, double EndLat) {
        // The reset to null makes the following check always true, so every call builds a fresh
        // car-marker overlay.
        mMyOverlay = null;
        if (mMyOverlay == null) {
            mMyOverlay = new MyOverlay(mContext.getResources().getDrawable(R.drawable.my_love_car_location3), mMapView);
        }

        // The caller passes longitude first, but `startShowLocation` takes latitude first, so the
        // arguments are swapped below. For example, (116.48, 39.91) becomes
        // `startShowLocation(39.91, 116.48)`.
        showMode = 1;         //车的位置
        carEndLonReal = Endlon;
        carEndLatReal = EndLat;
        startShowLocation(EndLat, Endlon);
    }

    /**
     * Demo绘制
     *
     * @param carEndlon    车的位置
     * @param carEndLat    车的位置
     * @param pepoleEndlon 人的位置
     * @param pepoleEndLat 人的位置
     */
    public void startLocationOverlayDemo(double carEndlon, double carEndLat,
                                         double pepoleEndlon, double pepoleEndLat) {
        // Always builds a fresh overlay. Mode 2 makes `startShowLocation` zoom to 18 and draw the
        // car at the given point and the person at the demo fields, but only when `demoFlagFirst`
        // is 0.
        mMyOverlay = null;
        if (mMyOverlay == null) {
            mMyOverlay = new MyOverlay(mContext.getResources().getDrawable(R.drawable.my_love_car_location3), mMapView);
        }

        showMode = 2;         //绘制Demo

        pepoleEndLonDemo = pepoleEndlon;
        pepoleEndLatDemo = pepoleEndLat;

        startShowLocation(carEndLat, carEndlon);
    }

    //周边搜索绘制地理位置 & 绑定地图
    public void startShowAllLocation(final double latitude, final double longitude, final ArrayList<Integer> allLongitudes, final ArrayList<Integer> allLatitudes) {
        // Interaction and zoom are set up here because the marker drawing happens only later, in
        // the geocode callback.
        mMapView.getController().enableClick(true);//是否允许点击地图
        mMapView.getController().setZoom(15);//要显示的缩放级别
        mMapView.displayZoomControls(true);//显示内建的缩放控制器
        mMapView.setDoubleClickZooming(true);//允许双击触发缩放
        mMapView.setBuiltInZoomControls(false);//不启用内置的缩放控件
        // 搜索回调
        MyMKSearch.MyMKSearchListener myMKSearchListener = new MyMKSearch.MyMKSearchListener() {
            @Override
            public void onGetAddrResult(MKAddrInfo res, int error) {
                // Markers are drawn only when the reverse geocode succeeds. The call passes
                // longitude first, matching the `(Endlon, EndLat)` order of
                // `startShowAllLocationInter`.
                if (error == 0) {
                    startShowAllLocationInter(longitude, latitude, allLongitudes, allLatitudes);
                }
            }

            @Override
            public void onGetPoiResult(MKPoiResult res, int type, int error) {
                if (error == 0) {
                    StringBuffer sb = new StringBuffer();
                    ArrayList<MKPoiInfo> infos = res.getAllPoi();
                    if (infos != null) {
                        for (MKPoiInfo poiInfo : infos) {
                            sb.append("----------------------------------------").append("/n");
                            sb.append("名称：").append(poiInfo.name).append("/n");
                            sb.append("地址：").append(poiInfo.address).append("/n");
                            sb.append("经度：").append(poiInfo.pt.getLongitudeE6() / 1e6f).append("/n");
                            sb.append("纬度：").append(poiInfo.pt.getLatitudeE6() / 1e6f).append("/n");
                            sb.append("电话：").append(poiInfo.phoneNum).append("/n");
                            sb.append("邮编：").append(poiInfo.postCode).append("/n");
                            sb.append("类型：").append(poiInfo.ePoiType).append("/n");
                        }
                    }
                }
            }
        };
        // 记录搜索，以便销毁时取消
        RoDictionary dic = mMKSearch.SetMKSearchListener(myMKSearchListener);
        mSearchList.add(dic);
        // `GeoPoint` takes integer microdegrees and the cast truncates toward zero, so 39.914741
        // becomes 39914741.
        GeoPoint ptCenter = new GeoPoint((int) (latitude * 1e6), (int) (longitude * 1e6));
        //反Geo搜索，由经纬度获取地址名称
        mMKSearch.reverseGeocode(ptCenter);
    }

    public void startShowAllLocationInter(double Endlon, double EndLat, ArrayList<Integer> allLongitudes, ArrayList<Integer> allLatitudes) {
        // The two lists hold microdegree integers already and are paired by index. `allLatitudes`
        // must be at least as long as `allLongitudes`, or `get(i)` throws.
        mMyOverlay = null;
        if (mMyOverlay == null) {
            mMyOverlay = new MyOverlay(mContext.getResources().getDrawable(R.drawable.icon_marka), mMapView);
        }

        // The reverse geocode started here clears all overlays on return when showMode is 0 or 1,
        // which can remove the markers added below.
        startShowLocation(EndLat, Endlon);
        for (int i = 0; i < allLongitudes.size(); i++) {
            GeoPoint geopoint = new GeoPoint(allLatitudes.get(i), allLongitudes.get(i));
            OverlayItem myOverLayitem = new OverlayItem(geopoint, "111",
                    "");
            myOverLayitem
                    .setMarker(mContext.getResources().getDrawable(R.drawable.icon_marka));
            mMyOverlay.addItem(myOverLayitem);
        }

        // The overlay is added after the geocode has only been started. The callback runs later.
        mMapView.getOverlays().add(mMyOverlay);
        // A refresh is requested only while the view is on screen and enabled. Otherwise the new
        // overlay appears on the next redraw.
        if (mMapView != null && mMapView.isShown() && mMapView.isEnabled()) {
            mMapView.refresh();
        }
        // Needs `mMapController`, which only the setup methods assign.
        mMapController.animateTo(new GeoPoint((int) (EndLat * 1E6), (int) (Endlon * 1E6)));
        mHandler.sendEmptyMessage(1);
    }

    /**
     * Marker overlay that consumes every tap on its items without acting on it.
     */
    public class MyOverlay extends ItemizedOverlay {

        public MyOverlay(Drawable defaultMarker, MapView mapView) {
            super(defaultMarker, mapView);
        }

        /**
         * Returning true marks the tap as handled, so it is not passed on to other handlers.
         */
        @Override
        public boolean onTap(int index) {
            return true;
        }
    }

    //绑定地图，绘制自己的位置
    public void startShowLocation(final double latitude, final double longitude) {
        //设置是否允许点击
        if (mMapView != null) {
            mMapView.getController().enableClick(true);//是否允许点击地图
            // Demo mode zooms closer, to 18, than every other mode, which uses 15.
            if (showMode == 2)
                mMapView.getController().setZoom(18);//要显示的缩放级别
            else
                mMapView.getController().setZoom(15);//要显示的缩放级别
            mMapView.displayZoomControls(true);//显示内建的缩放控制器
            mMapView.setDoubleClickZooming(true);//允许双击触发缩放
            mMapView.setBuiltInZoomControls(false);//不启用内置的缩放控件
            // 搜索回调: 按发起搜索时的模式绘制, 其间showMode的变化不影响本次结果
            final int mode = showMode;
            // The drawing happens here, when the reverse geocode returns, not when
            // `startShowLocation` is called.
            MyMKSearch.MyMKSearchListener myMKSearchListener = new MyMKSearch.MyMKSearchListener() {
                // Clearing removes every overlay on the map, including the live location overlay
                // and any POI or marker overlays added since the search began.
                @Override
                public void onGetAddrResult(MKAddrInfo res, int error) {
                    // Branches 1 and 2 reset showMode to 0, so a later search with no new mode set
                    // draws the person view.
                    if (mode == 1) {      //车的位置

                        //清除所有地理覆盖
                        if (mMapView.getOverlays() != null)
                            mMapView.getOverlays().clear();

                        // This is set to 0 so the next person-mode redraw and later fixes do not
                        // redraw the car view.
                        showMode = 0;
                        mMyOverlay = null;
                        //车的位置
                        if (mMyOverlay == null) {
                            mMyOverlay = new MyOverlay(mContext.getResources().getDrawable(R.drawable.my_love_car_location3), mMapView);
                        }
                        // The search point becomes the car marker, and the recorded real person
                        // position, when known, becomes a second marker.
                        mMyOverlay.removeAll();

                        //根据经纬度定出需要到达的地址
                        GeoPoint geopoint = new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
                        OverlayItem myOverLayitem = new OverlayItem(geopoint, "111",
                                "");
                        myOverLayitem
                                .setMarker(mContext.getResources().getDrawable(R.drawable.my_love_car_location3));
                        mMyOverlay.addItem(myOverLayitem);
                        mMapView.getOverlays().add(mMyOverlay);

                        //人的位置
                        if (pepoleEndLatReal > 0 && pepoleEndLonReal > 0) {
                            MyOverlay mMyOverlay1 = new MyOverlay(mContext.getResources().getDrawable(R.drawable.my_love_car_location4), mMapView);
                            GeoPoint geopoint1 = new GeoPoint((int) (pepoleEndLatReal * 1E6), (int) (pepoleEndLonReal * 1E6));
                            OverlayItem myOverLayitem1 = new OverlayItem(geopoint1, "111",
                                    "");
                            myOverLayitem1
                                    .setMarker(mContext.getResources().getDrawable(R.drawable.my_love_car_location4));
                            mMyOverlay1.addItem(myOverLayitem1);
                            mMapView.getOverlays().add(mMyOverlay1);
                        }

                        if (mMapView != null && mMapView.isShown() && mMapView.isEnabled()) {
                            mMapView.refresh();
                        }
                        // The map is centred on the searched point, not on the device.
                        mMapController.animateTo(new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6)));
                        mHandler.sendEmptyMessage(1);
                    } else if (mode == 2) {            //绘制经纬度
                        // Leaving mode 2 stops the listener from starting more demo geocodes on
                        // later fixes.
                        showMode = 0;

                        // Markers are drawn only on the first demo callback after a setup that
                        // passed 0. Overlays are not cleared in this branch.
                        if (demoFlagFirst == 0) {      //显示出来随便画画的点
                            demoFlagFirst = 1;
                            mMyOverlay = null;
                            //车的位置
                            if (mMyOverlay == null) {
                                mMyOverlay = new MyOverlay(mContext.getResources().getDrawable(R.drawable.my_love_car_location3), mMapView);
                            }
                            mMyOverlay.removeAll();

                            //根据经纬度定出需要到达的地址
                            GeoPoint geopoint = new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
                            OverlayItem myOverLayitem = new OverlayItem(geopoint, "111",
                                    "");
                            myOverLayitem
                                    .setMarker(mContext.getResources().getDrawable(R.drawable.my_love_car_location3));
                            mMyOverlay.addItem(myOverLayitem);
                            mMapView.getOverlays().add(mMyOverlay);

                            MyOverlay mMyOverlay1 = new MyOverlay(mContext.getResources().getDrawable(R.drawable.my_love_car_location4), mMapView);
                            GeoPoint geopoint1 = new GeoPoint((int) (pepoleEndLatDemo * 1E6), (int) (pepoleEndLonDemo * 1E6));
                            OverlayItem myOverLayitem1 = new OverlayItem(geopoint1, "111",
                                    "");
                            myOverLayitem1
                                    .setMarker(mContext.getResources().getDrawable(R.drawable.my_love_car_location4));
                            mMyOverlay1.addItem(myOverLayitem1);
                            mMapView.getOverlays().add(mMyOverlay1);

                            if (mMapView != null && mMapView.isShown() && mMapView.isEnabled()) {
                                mMapView.refresh();
                            }
                        }

                        // `demoFlag` chooses the centre: 0 is the car point searched here, any
                        // other value is the demo person point.
                        if (demoFlag == 0) {
                            mMapController.animateTo(new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6)));
                        } else
                            mMapController.animateTo(new GeoPoint((int) (pepoleEndLatDemo * 1E6), (int) (pepoleEndLonDemo * 1E6)));
                        mHandler.sendEmptyMessage(1);
                    } else if (mode == 0) {
                        //旧的撒点标识，人的位置

                        if (mMapView.getOverlays() != null)
                            mMapView.getOverlays().clear();

                        // Person view: the search point is drawn with the person icon, and the car
                        // marker is added when a car position was set.
                        mMyOverlay = null;
                        //人的位置
                        if (mMyOverlay == null) {
                            mMyOverlay = new MyOverlay(mContext.getResources().getDrawable(R.drawable.my_love_car_location4), mMapView);
                        }
                        mMyOverlay.removeAll();

                        //根据经纬度定出需要到达的地址
                        GeoPoint geopoint = new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
                        OverlayItem myOverLayitem = new OverlayItem(geopoint, "111",
                                "");
                        myOverLayitem
                                .setMarker(mContext.getResources().getDrawable(R.drawable.my_love_car_location4));
                        mMyOverlay.addItem(myOverLayitem);
                        mMapView.getOverlays().add(mMyOverlay);

                        //车的位置
                        if (carEndLatReal > 0 && carEndLonReal > 0) {
                            MyOverlay mMyOverlay1 = new MyOverlay(mContext.getResources().getDrawable(R.drawable.my_love_car_location3), mMapView);
                            GeoPoint geopoint1 = new GeoPoint((int) (carEndLatReal * 1E6), (int) (carEndLonReal * 1E6));
                            OverlayItem myOverLayitem1 = new OverlayItem(geopoint1, "111",
                                    "");
                            myOverLayitem1
                                    .setMarker(mContext.getResources().getDrawable(R.drawable.my_love_car_location3));
                            mMyOverlay1.addItem(myOverLayitem1);
                            mMapView.getOverlays().add(mMyOverlay1);
                        }

                        if (mMapView != null && mMapView.isShown() && mMapView.isEnabled()) {
                            mMapView.refresh();
                        }
                        mMapController.animateTo(new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6)));
                        mHandler.sendEmptyMessage(1);
                    }

                    // 详细地址
                    StringBuffer address = new StringBuffer();
                    // The `res` fields are read for every mode, including ones that drew nothing,
                    // such as a mode left at -1 by `startShowAllLocationInter`.
                    address.append(res.strAddr);
                    mCurrentDetalAddress = res.strAddr;

                    // Always the same `currentLocationInfo` object, so a later result overwrites
                    // the fields of the object an earlier message delivered.
                    currentLocationInfo.setCity(res.addressComponents.city);
                    currentLocationInfo.setAddress(mCurrentDetalAddress);

                    // The searched coordinates are stored here, not the device fix, so in car or
                    // demo mode the reported position is the car point.
                    currentLocationInfo.setLng(longitude);
                    currentLocationInfo.setLat(latitude);

                    Message message = new Message();
                    message.what = 2;
                    message.obj = currentLocationInfo;
                    mResultHandler.sendMessage(message);
                }

                @Override
                public void onGetPoiResult(MKPoiResult res, int type, int error) {
                    // Builds a text listing of each place locally. Nothing is posted from this
                    // callback.
                    StringBuffer sb = new StringBuffer();
                    ArrayList<MKPoiInfo> infos = res.getAllPoi();
                    if (infos != null) {
                        for (MKPoiInfo poiInfo : infos) {
                            sb.append("----------------------------------------").append("/n");
                            sb.append("名称：").append(poiInfo.name).append("/n");
                            sb.append("地址：").append(poiInfo.address).append("/n");
                            sb.append("经度：").append(poiInfo.pt.getLongitudeE6() / 1e6f).append("/n");
                            sb.append("纬度：").append(poiInfo.pt.getLatitudeE6() / 1e6f).append("/n");
                            sb.append("电话：").append(poiInfo.phoneNum).append("/n");
                            sb.append("邮编：").append(poiInfo.postCode).append("/n");
                            sb.append("类型：").append(poiInfo.ePoiType).append("/n");
                        }
                    }
                }
            };
            // 记录搜索，以便销毁时取消
            RoDictionary dic = mMKSearch.SetMKSearchListener(myMKSearchListener);
            mSearchList.add(dic);
            GeoPoint ptCenter = new GeoPoint((int) (latitude * 1e6), (int) (longitude * 1e6));
            //反Geo搜索，由经纬度获取地址名称
            mMKSearch.reverseGeocode(ptCenter);
        }
    }

    //周边搜索绘制POI点
    public void darwAllLocationPoi(final ArrayList<MKPoiInfo> infos, final double latitude, final double longitude) {
        // Starts an asynchronous geocode for the centre, then adds the POI overlay at once.
        startShowLocation(latitude, longitude);
        // The cast requires `mContext` to be an `Activity`. Any other context throws
        // `ClassCastException`.
        PoiOverlay poioverlay = new PoiOverlay((Activity) mContext, mMapView);
        poioverlay.setData(infos);
        mMapView.getOverlays().add(poioverlay);

        // The map is shown at once. The what=1 message also stops the location client.
        mMapView.setVisibility(View.VISIBLE);
        if (mMapView != null && mMapView.isShown() && mMapView.isEnabled()) {
            mMapView.refresh();
        }
        mHandler.sendEmptyMessage(1);
    }

    //定位周边POI，根据关键字，distant米范围内
    public void getLocationPoi(double latitude, double longitude, String PoiName, int distant) {
        //设置是否允许点击
        mMapView.getController().enableClick(false);//是否允许点击地图
        // Turning interaction off gives a static map while places are collected.
        mMapView.displayZoomControls(false);//不显示内建的缩放控制器
        mMapView.setDoubleClickZooming(false);//不允许双击触发缩放
        mMapView.setBuiltInZoomControls(false);//不启用内置的缩放控件

        // Collects places from every page this listener receives. Each what=3 message carries this
        // same growing list, not a copy per page.
        final ArrayList<MKPoiInfo> infosAll = new ArrayList<MKPoiInfo>();
        // 搜索回调
        MyMKSearch.MyMKSearchListener myMKSearchListener = new MyMKSearch.MyMKSearchListener() {
            @Override
            public void onGetAddrResult(MKAddrInfo res, int error) {
                // 详细地址
                StringBuffer address = new StringBuffer();
                address.append(res.strAddr);
                // Only the address field is updated. The `currentLocationInfo` posted below keeps
                // whatever values it last held.
                mCurrentDetalAddress = res.strAddr;

                Message message = new Message();
                message.what = 2;
                message.obj = currentLocationInfo;
                mResultHandler.sendMessage(message);
            }

            @Override
            public void onGetPoiResult(MKPoiResult res, int type, int error) {
                ArrayList<MKPoiInfo> infos = res.getAllPoi();
                if (infos != null) {
                    for (MKPoiInfo poiInfo : infos) {
                        infosAll.add(poiInfo);
                    }
                }

                // Both branches post the same message, so each page up to the last reports the
                // running total. With 3 pages, pages 0 and 1 match the first test and page 2 the
                // second. With 0 pages the index 0 matches neither test, so nothing is posted.
                if (res.getPageIndex() < (res.getNumPages() - 1)) {
                    Message message = new Message();
                    message.what = 3;
                    message.obj = infosAll;
                    mResultHandler.sendMessage(message);
                } else if (res.getPageIndex() == (res.getNumPages() - 1)) {
                    Message message = new Message();
                    message.what = 3;
                    message.obj = infosAll;
                    mResultHandler.sendMessage(message);
                }
            }
        };
        // 记录搜索，以便销毁时取消
        RoDictionary dic = mMKSearch.SetMKSearchListener(myMKSearchListener);
        mSearchList.add(dic);
        GeoPoint ptCenter = new GeoPoint((int) (latitude * 1e6), (int) (longitude * 1e6));
        // Capacity must be set before the search starts so every page uses it.
        mMKSearch.setPoiPageCapacity(iPoiCount);
        // `distant` is the search radius in metres around the centre, and `PoiName` is the
        // keyword.
        mMKSearch.poiSearchNearBy(PoiName, ptCenter, distant);
    }

    //撒点到人的位置
    public void reLocationOverlayPepole() {
        // Always builds a fresh person overlay, then redraws in mode 0 at the recorded real person
        // position.
        mMyOverlay = null;
        if (mMyOverlay == null) {
            mMyOverlay = new MyOverlay(mContext.getResources().getDrawable(R.drawable.my_love_car_location4), mMapView);
        }

        showMode = 0;         //人的位置
        mMyOverlay.removeAll();
        // Before any fix both values are -1, so the map goes to `GeoPoint(-1000000, -1000000)` and
        // no car-or-person check stops it.
        startShowLocation(pepoleEndLatReal, pepoleEndLonReal);
    }

    /**
     * 初始化定位 & 绑定地图
     */
    public void startLocationOverlay() {

        // With -1, the first fix records the person position, switches to mode 0 and draws it.
        showMode = -1;
        // This assignment is what the animate calls in the other methods depend on.
        mMapController = mMapView.getController();
        mMapView.setLongClickable(true);
        // A new client is made on every call. `stopLocationClient` only stops the latest one.
        mLocationClient = new LocationClient(mContext);

        mLocationClient.registerLocationListener(mMyLocationListenner);
        LocationClientOption option = new LocationClientOption();

        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // The scan span is in milliseconds, so a fix is requested about every five seconds until
        // what=1 stops the client.
        option.setScanSpan(5000);
        mLocationClient.setLocOption(option);
        mLocationClient.start();

        // Zoom 16 applies only until the first draw, which sets 15, or 18 in demo mode.
        mMapView.getController().setZoom(16);//要显示的缩放级别
        //设置是否允许点击
        mMapView.getController().enableClick(true);//是否允许点击地图
        //清除所有地理覆盖
        if (mMapView.getOverlays() != null)
            mMapView.getOverlays().clear();
        // The built-in zoom controls stay off, while `displayZoomControls` is enabled again on
        // each draw.
        mMapView.setBuiltInZoomControls(false);//不启用内置的缩放控件
        //注册MapView的回调方法
        mMKMapViewListener = new MKMapViewListener() {
            @Override
            public void onMapAnimationFinish() {

            }

            @Override
            public void onMapLoadFinish() {

            }

            @Override
            public void onClickMapPoi(MapPoi mapPoiInfo) {

            }

            @Override
            public void onGetCurrentMap(Bitmap b) {

            }

            @Override
            public void onMapMoveFinish() {

            }
        };

        //注册MapView的回调方法
        mMapView.regMapViewListener(BMapManagerInit.mBMapManager, mMKMapViewListener);
        //获取当前的定位信息
        mMyLocationOverlay = new MyLocationOverlay(mMapView);
        mLocationData = new LocationData();
        mMyLocationOverlay.setData(mLocationData);
        //获取当前的位置，并撒点
        mMapView.getOverlays().add(mMyLocationOverlay);
        // Shows the device heading on the location marker.
        mMyLocationOverlay.enableCompass();
        // A forced refresh, unlike the later draws, which refresh only when the view is shown and
        // enabled.
        mMapView.refresh();
    }

    /**
     * 初始化定位 & 绑定地图 DEMO绘制程序
     */
    public void startLocationOverlayDemo(int demoFlagTemp, int demoFlagFirstTemp) {

        // Set before either branch so the next fix or draw uses demo behaviour.
        showMode = 2;         //绘制Demo，写死经纬度

        demoFlag = demoFlagTemp;
        demoFlagFirst = demoFlagFirstTemp;

        // With 1, the demo was already drawn, so only the centre changes. No client is created,
        // and `mMapController` must exist from an earlier setup.
        if (demoFlagFirstTemp == 1) {
            // The same fixed demo points as in the location listener.
            double pepoleEndlon = 116.479282;
            double pepoleEndLat = 39.914741;

            pepoleEndLonDemo = pepoleEndlon;
            pepoleEndLatDemo = pepoleEndLat;

            double carEndlon = 116.480445;
            double carEndLat = 39.915329;

            if (demoFlag == 0) {
                mMapController.animateTo(new GeoPoint((int) (carEndLat * 1E6), (int) (carEndlon * 1E6)));
            } else
                mMapController.animateTo(new GeoPoint((int) (pepoleEndLatDemo * 1E6), (int) (pepoleEndLonDemo * 1E6)));
            // This also stops the location client, and since `demoFlagFirst` is now 1 the demo
            // markers are not redrawn.
            mHandler.sendEmptyMessage(1);
        } else {
            // Same setup as startLocationOverlay, but the zoom is 18 and showMode stays 2, so fixes
            // redraw the demo points rather than the real position.
            mMapController = mMapView.getController();
            mMapView.setLongClickable(true);
            // The client is created and started here, so the first fix in mode 2 triggers the demo
            // draw.
            mLocationClient = new LocationClient(mContext);

            mLocationClient.registerLocationListener(mMyLocationListenner);
            LocationClientOption option = new LocationClientOption();

            option.setOpenGps(true);
            option.setCoorType("bd09ll");
            option.setScanSpan(5000);
            mLocationClient.setLocOption(option);
            mLocationClient.start();

            // Zoom 18 matches the demo zoom that `startShowLocation` sets.
            mMapView.getController().setZoom(18);//要显示的缩放级别
            //设置是否允许点击
            mMapView.getController().enableClick(true);//是否允许点击地图
            //清除所有地理覆盖
            if (mMapView.getOverlays() != null)
                mMapView.getOverlays().clear();
            mMapView.setBuiltInZoomControls(false);//不启用内置的缩放控件
            //注册MapView的回调方法
            mMKMapViewListener = new MKMapViewListener() {
                @Override
                public void onMapAnimationFinish() {

                }

                @Override
                public void onMapLoadFinish() {

                }

                @Override
                public void onClickMapPoi(MapPoi mapPoiInfo) {

                }

                @Override
                public void onGetCurrentMap(Bitmap b) {

                }

                @Override
                public void onMapMoveFinish() {

                }
            };

            //注册MapView的回调方法
            mMapView.regMapViewListener(BMapManagerInit.mBMapManager, mMKMapViewListener);
            //获取当前的定位信息
            mMyLocationOverlay = new MyLocationOverlay(mMapView);
            mLocationData = new LocationData();
            mMyLocationOverlay.setData(mLocationData);
            //获取当前的位置，并撒点
            mMapView.getOverlays().add(mMyLocationOverlay);
            mMyLocationOverlay.enableCompass();
            mMapView.refresh();
        }

    }

    //初始监听类
    public class MyLocationListenner implements BDLocationListener {
        /**
         * Place callbacks from the location client are ignored.
         */
        @Override
        public void onReceivePoi(BDLocation poiLocation) {

        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix or a paused state leaves all state unchanged.
            if (location == null || isPause)
                return;

            // The fix is written into the `LocationData` object shared with the location overlay.
            mLocationData.latitude = location.getLatitude();
            mLocationData.longitude = location.getLongitude();

            //如果不显示定位精度圈，将accuracy赋值为0即可
            mLocationData.accuracy = location.getRadius();
            // 此处可以设置 mLocationData的方向信息, 如果定位 SDK 未返回方向信息，用户可以自己实现罗盘功能添加方向信息。
            mLocationData.direction = location.getDerect();

            //详细地址信息
            mCurrentDetalAddress = location.getAddrStr();

            //更新定位数据
            if (-1 == showMode) {
                // The person position is recorded only while showMode is -1. Once the mode changes,
                // real fixes no longer move it.
                pepoleEndLonReal = mLocationData.longitude;
                pepoleEndLatReal = mLocationData.latitude;
            }

            // In demo mode each fix starts a new reverse geocode on the fixed car point, until the
            // callback resets showMode to 0.
            if (2 == showMode) {      //显示本地DEMO,绑定地理图
                // Fixed demo points. The real fix is ignored in this mode except for the location
                // overlay data.
                double pepoleEndlon = 116.479282;
                double pepoleEndLat = 39.914741;

                pepoleEndLonDemo = pepoleEndlon;
                pepoleEndLatDemo = pepoleEndLat;
                double carEndlon = 116.480445;
                double carEndLat = 39.915329;

                // The car point is passed latitude first, and the geocode callback draws the demo
                // markers when `demoFlagFirst` is 0.
                startShowLocation(carEndLat, carEndlon);
            } else if (-1 == showMode) {    //没有车的情况下，显示本地的原有位置
                // 显示定位图层
                showMode = 0;
                // `showMode` is set to 0 before this call, so the callback captures mode 0 and
                // draws the person view. Later fixes match neither branch and only update the
                // location data.
                startShowLocation(pepoleEndLatReal, pepoleEndLonReal);
                // These are set while the geocode is still pending. The callback later overwrites
                // the address with the geocoded one, along with city and coordinates.
                currentLocationInfo.setAddress(mCurrentDetalAddress);
                currentLocationInfo.setLat(mLocationData.latitude);
                currentLocationInfo.setLng(mLocationData.longitude);
            }
        }
    }
}
