/*
 * Shows a map screen that locates either the device holder or the car, with navigation and
 * nearby-search buttons whose behaviour depends on the stored user type. onCreate reads that type
 * and, for members, creates the CarController; initView then builds the LocationOverlayUtil around
 * mHandler, which receives each location fix and enables the buttons. For members, onResume asks
 * for the car GPS once, and OnNetRequestFinished stores the car coordinates and moves the map to
 * the car. The click handler, mHandler and the network callbacks all read and change locateMode,
 * the car coordinates, carGpsTime and currentLocationInfo.
 */
package com.velsabex.mcrmtemp.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.MapView;
import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.dialog.MyDialog;
import com.velsabex.mcrmtemp.map.LocationInfo;
import com.velsabex.mcrmtemp.map.LocationOverlayUtil;
import com.velsabex.mcrmtemp.map.NavigationUtil;
import com.velsabex.mcrmtemp.sdk.controller.CarController;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CarGpsModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;

import java.net.URISyntaxException;
import java.sql.Date;
import java.text.SimpleDateFormat;

public class LocationSeviceActivity extends BaseActivity implements
		OnClickListener {

	private MapView mMapView = null;
	private LinearLayout ll_navigation_btn = null;
	private LinearLayout ll_oneKeyRescue_btn = null;
	private LinearLayout ll_nearby_btn = null;
	private LinearLayout ll_location_pepole_btn;
	private LinearLayout ll_location_car_btn;
	private Button mMyAudiBtn = null;
	private TextView mAddressInfo;
	private TextView mDateInfo;

	private Context mContext = null;
	private LocationOverlayUtil mLocationOverlayUtil = null;
	LocationInfo currentLocationInfo = null;
	int locateMode = 0;
	int userType = 0;
	/**
	 * -1 is the "no car position yet" value; the handler and the buttons test for positive
	 * coordinates, so these defaults never count as a car fix.
	 */
	double carEndlon = -1;
	double carEndLat = -1;
	String currentCity = "";
	private CarController mCarController = null;
	/**
	 * Passed unchanged, together with isFlag and cnum, to CarController.getCarGps.
	 */
	String type = "1";
	String cnum;
	String isFlag = "1";
	/**
	 * Replaced by the server's CarGpsModel when the car GPS request succeeds.
	 */
	private CarGpsModel lnglats;
	/**
	 * Empty until a car fix arrives; mHandler shows it instead of the clock while the map is in
	 * car mode.
	 */
	String carGpsTime = "";
	int isNoCarFlag = 0;
   	/**
   	 * Watermark view, visible only in the non-member and demo-car cases.
   	 */
   	ImageView sampleIV;
   	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// userType is set in the branch below before initView runs, because initView picks the
		// real or demo overlay from it.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.location_sevice_activity);
		ImageView backIV = (ImageView) findViewById(R.id.back);
		//非会员水印
		sampleIV=(ImageView)findViewById(R.id.sample);
		//设置标识：0为非会员，1为会员，2为空会员
		if(SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE) == 0){
           	sampleIV.setVisibility(View.VISIBLE);
           	userType = 0;
           } else if(SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE) == 2){{
           	sampleIV.setVisibility(View.GONE);
           	userType = 2;
           }
           } else if(SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE) == 1){
           	sampleIV.setVisibility(View.GONE);
           	userType = 1;
           	// cnum comes from the launching Intent and is only read for members, whose car GPS
           	// request needs it.
           	cnum = getIntent().getStringExtra("cnum");
           	// Creates the CarController here, so it already exists when onResume first calls
           	// getCarGps.
           	callNetData();
           }
		backIV.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		initView();
		initViewListener();
		// mContext is only assigned after initView; code up to this point uses this instead.
		mContext = this;
	}

	@Override
	protected void onResume() {
		//设置标识：0为非会员，1为会员，2为空会员
		if(SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE) == 0){
           	sampleIV.setVisibility(View.VISIBLE);
           	userType = 0;
           } else if(SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE) == 2){{
           	sampleIV.setVisibility(View.GONE);
           	userType = 2;
           }
           } else if(SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE) == 1){
           	sampleIV.setVisibility(View.GONE);
           	userType = 1;
           }
		// locateMode tracks what the map shows: 0 nothing yet, 1 the person's own fix, 2 the car.
		// Only the first resume (locateMode 0) asks for the car GPS, because the last branch below
		// moves locateMode off 0 in the same pass. The call needs the CarController made by
		// callNetData in onCreate.
		if(1==userType){//会员
			sampleIV.setVisibility(View.GONE);
			if(locateMode==0){
			   mCarController.getCarGps(cnum, type, isFlag);
			}
			if(1==locateMode){//定位人
				String isLoacate = Settings.System.getString(getContentResolver(),
					Settings.System.LOCATION_PROVIDERS_ALLOWED);		
				if(TextUtils.isEmpty(isLoacate)){
					mLocationOverlayUtil.setIsPause(true);
					showDialog2("提示", "您未开启定位功能，将无法收取到位置信息，建议您到系统设置打开定位功能。", "确定", null);
					sampleIV.setVisibility(View.GONE);
				}else{
					mLocationOverlayUtil.setIsPause(false);
				}
				// Search and navigation stay disabled until mHandler gets a fresh fix after the
				// overlay restarts.
				ll_nearby_btn.setClickable(false);
		        ll_navigation_btn.setClickable(false);
		        mLocationOverlayUtil.startLocationOverlay();
			}else if(2==locateMode){//定位车
                ll_nearby_btn.setClickable(false);
		        ll_navigation_btn.setClickable(false);
		        mLocationOverlayUtil.reLocationOverlayCar(carEndlon, carEndLat);
			}else if(locateMode==0){
	       		locateMode=2;
	       	}
	    }else if(2==userType){//空会员
        	if(1==locateMode){//定位人
                sampleIV.setVisibility(View.GONE);
        		String isLoacate = Settings.System.getString(getContentResolver(),
						Settings.System.LOCATION_PROVIDERS_ALLOWED);		
					if(TextUtils.isEmpty(isLoacate)){
						mLocationOverlayUtil.setIsPause(true);
						showDialog2("提示", "您未开启定位功能，将无法收取到位置信息，建议您到系统设置打开定位功能。", "确定", null);
					}else{
						mLocationOverlayUtil.setIsPause(false);
					}
					ll_nearby_btn.setClickable(false);
			        ll_navigation_btn.setClickable(false);
			        mLocationOverlayUtil.startLocationOverlay();
			}else if(2==locateMode){//实车
				  // The car shown here is the fixed position set by showDialog's experience
				  // button, so the watermark is shown again.
				  mLocationOverlayUtil.setIsPause(false);
		          sampleIV.setVisibility(View.VISIBLE);
				  ll_nearby_btn.setClickable(false);
			      ll_navigation_btn.setClickable(false);
			      mLocationOverlayUtil.reLocationOverlayCar(carEndlon, carEndLat);
			      
			}else if(locateMode==0){
	       		locateMode=1;
	       	}
	    }
		// The map view is resumed before the activity's own super.onResume, and paused before
		// super.onPause below.
		mMapView.onResume();
		super.onResume();

	}
	

	@Override
	protected void onPause() {

		mMapView.onPause();
		super.onPause();

	}

	@Override
	protected void onDestroy() {
		// Hides and destroys the map before stopping the overlay helper, then clears and nulls the
		// controller so no request result reaches this finished activity.
		mMapView.setVisibility(View.INVISIBLE);
		mMapView.destroy();
		mLocationOverlayUtil.onDestroy();
		
		if (mCarController != null) {
			mCarController.clear();
			mCarController = null;
		}
		super.onDestroy();

	}


	@Override
	protected void initView() {

		mMapView = (MapView) findViewById(R.id.map_view);
		ll_navigation_btn = (LinearLayout) findViewById(R.id.btn_navigation);
		ll_oneKeyRescue_btn = (LinearLayout) findViewById(R.id.btn_info);
		ll_nearby_btn = (LinearLayout) findViewById(R.id.btn_location_info);
		ll_location_pepole_btn = (LinearLayout) findViewById(R.id.btn_location_pepole);
		ll_location_car_btn = (LinearLayout) findViewById(R.id.btn_location_car);
		mAddressInfo = (TextView) findViewById(R.id.address_info);
		mDateInfo = (TextView) findViewById(R.id.date_info);
		// The overlay helper posts its results to mHandler; message 2 carries a LocationInfo and
		// message 3 a StringBuffer.
		mLocationOverlayUtil = new LocationOverlayUtil(LocationSeviceActivity.this,
				mMapView,mHandler);
		
		if(1==userType || 2==userType){
			// An empty LOCATION_PROVIDERS_ALLOWED list means no provider is on; the overlay is
			// then started paused and the dialog asks the user to turn location on.
			String isLoacate = Settings.System.getString(getContentResolver(),
			Settings.System.LOCATION_PROVIDERS_ALLOWED);		
		    if(TextUtils.isEmpty(isLoacate)){
			showDialog2("提示", "您未开启定位功能，将无法收取到位置信息，建议您到系统设置打开定位功能。", "确定", null);
			   mLocationOverlayUtil.setIsPause(true);
		   }else{
			   mLocationOverlayUtil.setIsPause(false);
		    } 
			mLocationOverlayUtil.startLocationOverlay();
		}else{//非会员
			mLocationOverlayUtil.startLocationOverlayDemo(0,0);
		}	  
	}

	@Override
	protected void initViewListener() {
	    //点击地图不做处理
	    mMapView.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
			}
	    	
	    });
		ll_navigation_btn.setOnClickListener(this);
		ll_oneKeyRescue_btn.setOnClickListener(this);
		ll_nearby_btn.setOnClickListener(this);
		// Both buttons are re-enabled only in mHandler once a location message arrives.
		ll_nearby_btn.setClickable(false);//还没实现定位时不可点击
		ll_navigation_btn.setClickable(false);
		ll_location_pepole_btn.setOnClickListener(this);
		ll_location_car_btn.setOnClickListener(this);
	}

	@Override
	protected void setViewData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_navigation://导航     判断第一次进来，是车还是人，dialog提示
           
			// Members can navigate from the person or the car view, each guarded by a
			// positive-coordinate check.
			if(1==userType){//会员
				try {
				if (currentLocationInfo != null) {
						// The start point is "lat,lng" from the last fix, e.g. lat 39.9 and lng
						// 116.4 give "39.9,116.4".
						String startPoint = currentLocationInfo.getLat()+ ",";
						                    startPoint+= currentLocationInfo.getLng();
						String name;
						// The label follows locateMode: 1 gives the "my position" text, any other
						// value the "my car position" text.
						if(1==locateMode){
							name = "我的位置";
						}else{
							name = "我的爱车位置";
						}
					    if(2==locateMode){//车
							// In car mode only the car coordinates are checked, while the start
							// point still comes from currentLocationInfo.
							if(carEndlon > 0 && carEndLat >0){
							   new NavigationUtil(LocationSeviceActivity.this).startNavigation2(startPoint, name);
							}else{
								Toast.makeText(mContext, "未获取到车辆位置",
									Toast.LENGTH_LONG).show();
							}
						}else if(1==locateMode){//人
							if(currentLocationInfo.getLat() > 0 && currentLocationInfo.getLng()>0){
							     new NavigationUtil(LocationSeviceActivity.this).startNavigation2(startPoint, name);
							}else{
								  Toast.makeText(mContext, "未获取到人位置", Toast.LENGTH_LONG).show();
						    }
					    }
				}else {
						Toast.makeText(mContext, "信息错误，不能导航！",
								Toast.LENGTH_LONG).show();
				}
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
			}else if(2==userType){//空会员
				// For empty members the car view is a demo, so navigation only shows an
				// informational MyDialog.
				if(2==locateMode){
					MyDialog mMyDialog = new MyDialog(mContext,
							getString(R.string.hint), getString(R.string.dialog_hint_two), 3,
							4);
					mMyDialog.show();
				}else if(1==locateMode){
					// If no fix has arrived yet, the click does nothing and shows no message.
					if(currentLocationInfo != null){
					   	String startPoint = currentLocationInfo.getLat()+ ",";
	                    startPoint+= currentLocationInfo.getLng();
					    String name = "我的位置";
				    		   
					    if(currentLocationInfo.getLat() > 0 && currentLocationInfo.getLng()>0){
						    try {
							new NavigationUtil(LocationSeviceActivity.this).startNavigation2(startPoint, name);
						    } catch (URISyntaxException e) {
								e.printStackTrace();
							}
					    }else{
						    Toast.makeText(mContext, "未获取到人位置", Toast.LENGTH_LONG).show();
					     }
					}	
				}
			}else if(userType==0){
	              MyDialog mMyDialog = new MyDialog(mContext,
						getString(R.string.hint), getString(R.string.dialog_hint_one), 1, 2);
				mMyDialog.show();
	        }
			break;
		case R.id.btn_location_info://搜索周边
			if(1==userType){//会员
				// A null currentLocationInfo means no fix yet, which is reported with a toast.
				if(currentLocationInfo != null){
				if(2==locateMode){//车
					if(carEndlon > 0 && carEndLat >0){
						// LocationsInfoActivity receives the last fix, its city and locateMode as
						// isCar (1 person, 2 car).
						Intent intent = new Intent();
						intent.putExtra("Data_Longitude", currentLocationInfo.getLng());
						intent.putExtra("Data_Latitude", currentLocationInfo.getLat());
						intent.putExtra("currentCity",currentCity);
						intent.putExtra("isCar",locateMode);
						intent.setClass(this, LocationsInfoActivity.class);
						startActivity(intent);
					}else{
						Toast.makeText(mContext, "未获取到车辆位置", Toast.LENGTH_LONG).show();
					}
				}else if(1==locateMode){//人
					if(currentLocationInfo.getLat() > 0 && currentLocationInfo.getLng()>0){
						Intent intent = new Intent();
						intent.putExtra("Data_Longitude", currentLocationInfo.getLng());
						intent.putExtra("Data_Latitude", currentLocationInfo.getLat());
						intent.putExtra("currentCity",currentCity);
						intent.putExtra("isCar",locateMode);
						intent.setClass(this, LocationsInfoActivity.class);
						startActivity(intent);
					}else{
						Toast.makeText(mContext, "未获取到人位置", Toast.LENGTH_LONG).show();
					}
				}} else {
					Toast.makeText(mContext, "信息错误，不能搜索周边信息！", Toast.LENGTH_LONG)
							.show();
				}
			}else if(2==userType){//空会员
			  	// Empty members get the same informational dialog as for navigation when the map
			  	// shows the demo car.
			  	if(2==locateMode){//实车
			  		MyDialog mMyDialog = new MyDialog(mContext,
							getString(R.string.hint), getString(R.string.dialog_hint_two), 3,
							4);
					mMyDialog.show();
			  	}else if(1==locateMode){//人
			  		if(currentLocationInfo != null){
			  		    if(currentLocationInfo.getLat() > 0 && currentLocationInfo.getLng()>0){
							Intent intent = new Intent();
							intent.putExtra("Data_Longitude", currentLocationInfo.getLng());
							intent.putExtra("Data_Latitude", currentLocationInfo.getLat());
							intent.putExtra("currentCity",currentCity);
							intent.putExtra("isCar",locateMode);
							intent.setClass(this, LocationsInfoActivity.class);
							startActivity(intent);
						}else{
							Toast.makeText(mContext, "未获取到人位置", Toast.LENGTH_LONG).show();
						}
			  		}
			  	}
		    }else if(userType==0){//非会员
				   MyDialog mMyDialog = new MyDialog(mContext,
							getString(R.string.hint), getString(R.string.dialog_hint_one), 1, 2);
					mMyDialog.show();
			}
			break;
			
		case R.id.btn_location_car:
			if(1==userType){//会员
		    // A member can only switch to car mode once a positive car position has arrived.
		    // Otherwise locateMode keeps its value.
		    if(carEndlon > 0 && carEndLat >0){
		    	locateMode=2;
		    	mLocationOverlayUtil.reLocationOverlayCar(carEndlon, carEndLat);
		         }else{
			Toast.makeText(mContext, "未获取到车辆位置", Toast.LENGTH_LONG).show();
		    }
	        } else if(2==userType){//空会员
	        	// The left button of this dialog places a demo car on the map; the right one only
	        	// closes it.
	        	showDialog("提示", getString(R.string.dialog_hint_two), "功能体验", "我知道了");
	              
			}else if(userType==0){
				    // Non-members get a demo car overlay with fixed address text and the current
				    // time instead of any real position.
				    mLocationOverlayUtil.startLocationOverlayDemo(0,1);
					mAddressInfo.setText("北京市朝阳区建国路91号");
				    mDateInfo.setText(getSystemDate());
			}
			break;
		case R.id.btn_location_pepole:
			// Both member types switch to person mode only when a location provider is on;
			// otherwise locateMode is unchanged and the dialog is shown.
			if(1==userType || 2==userType){
				
			    String isLoacate = Settings.System.getString(getContentResolver(),
			    Settings.System.LOCATION_PROVIDERS_ALLOWED);		
		        if(TextUtils.isEmpty(isLoacate)){
			    showDialog2("提示", "您未开启定位功能，将无法收取到位置信息，建议您到系统设置打开定位功能。", "确定", null);
		        }else{
		        	locateMode=1;
		        	sampleIV.setVisibility(View.GONE);
		            mLocationOverlayUtil.startLocationOverlay(); 
			    }
			}else{
				// Non-members get a demo person overlay and fixed text, with the clock as the
				// time.
				mLocationOverlayUtil.startLocationOverlayDemo(1,1);
				mAddressInfo.setText("北京市朝阳区郎家园路");
				mDateInfo.setText(getSystemDate());
			}
			break;
		}
	}

	/**
	 * Formats the current time as minutes, e.g. "2000-01-31 14:05" for pattern yyyy-MM-dd HH:mm;
	 * java.sql.Date is a java.util.Date, so the formatter accepts it.
	 */
	protected String getSystemDate() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date curDate = new Date(System.currentTimeMillis());
		return formatter.format(curDate);

	}

	/**
	 * Runs on the thread that created the activity, so it can update the text views directly.
	 */
	private final Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			// Message 2 is a location fix: it stores the fix and city, shows the address and picks
			// the time to display.
			if(message.what ==2){
				currentLocationInfo = (LocationInfo) message.obj;
				currentCity =currentLocationInfo.getCity();
				mAddressInfo.setText(currentLocationInfo.getAddress());
                 if(2==locateMode){//车定位时显示车辆GPS时间
                	 // In car mode with no car fix yet, for example carEndlon still -1 and
                	 // carGpsTime empty, the clock is shown and the screen drops back to person
                	 // mode.
                	 if(TextUtils.isEmpty(carGpsTime)&&carEndlon<0&&carEndLat<0){
                	           mDateInfo.setText(getSystemDate());
                			   locateMode = 1;
                	 }else{
                		   mDateInfo.setText(carGpsTime);
                	 }
                	 // Empty members always see the clock, because their car position is a demo
                	 // and has no GPS time.
                	 if(2==userType){
                		 mDateInfo.setText(getSystemDate());
                	 }
                 }else{
                	   // Any fix outside car mode sets person mode, so locateMode 0 becomes 1 on
                	   // the first fix.
                	   mDateInfo.setText(getSystemDate());
                	   locateMode = 1;
                  }
			    //定位到位置后可以点击周边搜索和导航
			    ll_nearby_btn.setClickable(true);
		        ll_navigation_btn.setClickable(true);
		        
	        }
			// Message 3 carries a point-of-interest text that is shown in a long toast.
			if(message.what ==3){
                   StringBuffer content = (StringBuffer) message.obj;
					Toast toast = Toast.makeText(mContext,
							"兴趣点=" + content, Toast.LENGTH_LONG);
					toast.show();
			}
		}
	};

	@Override
	public void OnNetRequestFinished(NetRequestType type, ControllerResult ret) {
		switch (type) {
		case TYPE_GETCARGPS:
			// Only return code 1 is handled; any other code leaves the car fields unchanged.
			switch (ret.getRetCode()) {
				case 1:
					lnglats = (CarGpsModel) ret.getObj();
					// Only positive coordinates count as a received car position here. The -1
					// defaults, or zeros from the server, leave the map where it is. carGpsTime is
					// kept so the handler can show the car's fix time instead of the clock.
					carEndlon =Double.parseDouble(lnglats.getLng());
					carEndLat = Double.parseDouble(lnglats.getLat());
					carGpsTime= lnglats.getTime();
			        
					if(carEndlon > 0 && carEndLat >0){
				    	locateMode=2;
				    	mLocationOverlayUtil.reLocationOverlayCar(carEndlon, carEndLat);
					}
				    isNoCarFlag = 1;
					break;
			}
		}
	}
	@Override
	public void OnNetRequestError(NetRequestType type, int errCode) {
		super.OnNetRequestError(type, errCode);
		switch (type) {
		case TYPE_GETCARGPS:
		    // A failed car request leaves carEndlon and carEndLat at their earlier values and only
		    // shows a dialog.
		    isNoCarFlag = 1;
		    showDialog2("提示", "未获取到车辆位置。", "确定", null);
			break;
		}
	}


	@Override
	protected void callNetData() {
		// Creates the controller used by onResume's getCarGps; results come back through
		// OnNetRequestFinished and OnNetRequestError.
		lnglats = new CarGpsModel();
		mCarController = new CarController(this);
	}
	
	private void showDialog(String title, String message, String LeftTitle,
			String rightTitle) {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		// The dialog is shown before its content is set, so the window exists when setContentView
		// replaces the default layout.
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
		// An empty or null button title hides that button instead of wiring a listener.
		if (!TextUtils.isEmpty(LeftTitle)) {
			mBtnLeft.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// The experience button sets fixed car coordinates, so the positive check
					// always passes and the map switches to the car view with the watermark.
					carEndlon = 116.480445;
				    carEndLat = 39.915329;
                    if(carEndlon > 0 && carEndLat >0){
                    	sampleIV.setVisibility(View.VISIBLE);
				    	locateMode=2;
				    	mLocationOverlayUtil.reLocationOverlayCar(carEndlon, carEndLat);
					}
				    dlg.dismiss();
				}
			});
		} else {
			mBtnLeft.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(rightTitle)) {
			mBtnRight.setText(rightTitle);
			mBtnRight.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dlg.dismiss();
				}
			});
		} else {
			mBtnRight.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Same layout as showDialog, but the left button only closes the dialog; every call here
	 * passes null as rightTitle, so the right button stays hidden.
	 */
	private void showDialog2(String title, String message, String LeftTitle,
			String rightTitle) {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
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
		if (!TextUtils.isEmpty(LeftTitle)) {
			mBtnLeft.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
				    dlg.dismiss();
				}
			});
		} else {
			mBtnLeft.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(rightTitle)) {
			mBtnRight.setText(rightTitle);
			mBtnRight.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
                   // The right button, when shown, opens IndividualCenterOrderDeviceActivity
                   // before dismissing.
                   Intent intent = new Intent();
				    intent.setClass(LocationSeviceActivity.this, IndividualCenterOrderDeviceActivity.class);
			        startActivity(intent);
					dlg.dismiss();
				}
			});
		} else {
			mBtnRight.setVisibility(View.GONE);
		}
	}
	
}
