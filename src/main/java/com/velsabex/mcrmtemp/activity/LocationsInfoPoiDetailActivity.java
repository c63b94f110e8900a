/*
 * Reads a POI name, a map centre and lists of names, addresses and integer coordinates from the
 * launching Intent, then hands them to LocationDesplayInMap to draw every location on a map view.
 * onCreate must fill these fields before calling initView, which passes them straight to
 * startShowAllLocation. onResume and onDestroy forward the map lifecycle and reset the helper's
 * currentIndex to -1; onDestroy also calls clearMemery on the helper.
 */
package com.velsabex.mcrmtemp.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.MKPoiInfo;
import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.map.LocationDesplayInMap;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 搜索结果详情界面，地图上显示所有位置。
 */
public class LocationsInfoPoiDetailActivity extends BaseActivity {
	ListView list;
	ArrayList<HashMap<String, Object>> listItem;
	

	ArrayList<MKPoiInfo> infosAll;
	ArrayList<String> allInfosName;
	ArrayList<String> allInfosAddress;
	ArrayList<Integer> allLongitudes;
	ArrayList<Integer> allLatitudes;
    String Poiname;
	/*
	 * 推荐列表
	 */
	private int[] idarr = { R.drawable.car_check_icons,
			R.drawable.location_sever_icons, R.drawable.car_data_icons,
			R.drawable.warn_history_icons };
	private String[] textarr = { "奥迪经销商1", "奥迪经销商2", "奥迪经销商3", "奥迪经销商4" };


	ArrayList<String> listCar = new ArrayList<String>();
	int defultCarID = 0;

	private MapView mMapView = null;
	TextView mapShowTV;
	LocationDesplayInMap locationMap;

	private Context mContext = null;
	double ceterLongitude=0;
	double ceterLatitude=0;
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// For what 2, msg.obj is cast to String and shown in a long toast as the city.
			switch (msg.what) {
			case 2://位置
				Toast toast = Toast.makeText(mContext, "tttttttttt所在城市=" + ((String) msg.obj), Toast.LENGTH_LONG);
				toast.show();
				break;
			case 3://搜索结果
				ArrayList<String> allInfosName ;
				allInfosName=(ArrayList<String>) msg.obj;
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.locations_info_poi_detail_activity);
		TextView carPlate=(TextView)findViewById(R.id.carplate1);
		Poiname =getIntent().getStringExtra("PoiName");
		// The field's current value, 0, is the fallback, so a missing extra leaves the centre at
		// 0.
		ceterLongitude= getIntent().getDoubleExtra("Data_Longitude", ceterLongitude);
		ceterLatitude= getIntent().getDoubleExtra("Data_Latitude", ceterLatitude);
		allInfosName= getIntent().getStringArrayListExtra("Poi_Data_Name");
		allInfosAddress= getIntent().getStringArrayListExtra("Poi_Data_Address");
		// Coordinates arrive as integer lists, separate from the names, and startShowAllLocation
		// receives all three together.
		allLongitudes=getIntent().getIntegerArrayListExtra("Poi_Data_Longitudes");
		allLatitudes=getIntent().getIntegerArrayListExtra("Poi_Data_Latitudes");
		carPlate.setText(Poiname);
		// mContext must be set before initView, because the map helper is built with it.
		mContext = this;
		initView();
		ImageView backIV=(ImageView)findViewById(R.id.back);
		backIV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LocationsInfoPoiDetailActivity.this.finish();
			}
		});
	}

	@Override
	protected void onResume() {
		mMapView.setVisibility(View.VISIBLE);
		mMapView.onResume();
		locationMap.currentIndex=-1;
		super.onResume();
		}

	@Override
	protected void onDestroy() {
		mMapView.setVisibility(View.INVISIBLE);
		mMapView.onPause();
		locationMap.currentIndex=-1;
		locationMap.clearMemery();
		super.onDestroy();
	}

	@Override
	protected void initView() {
		mMapView = (MapView) findViewById(R.id.map_view);
		// The helper needs the map view found just above; onResume and onDestroy dereference both,
		// so this must run inside onCreate.
		locationMap = new LocationDesplayInMap(mContext, mMapView);
		mMapView.setVisibility(View.VISIBLE);
		locationMap.startShowAllLocation(ceterLatitude, ceterLongitude, allLongitudes, allLatitudes, allInfosName);

	}

	private void showMessage(String message) {
		Toast.makeText(LocationsInfoPoiDetailActivity.this, message,
				Toast.LENGTH_SHORT).show();
	}

}
