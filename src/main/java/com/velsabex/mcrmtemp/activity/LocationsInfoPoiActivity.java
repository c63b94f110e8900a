/*
 * Lists places of one category near a point, taken from a dealer web request or from a map POI
 * search, and opens one or all of them in a detail screen. onCreate reads the category,
 * coordinates and city from the Intent, then initView starts one of the two lookups and binds a
 * list that starts empty. Results arrive either as message 3 on mHandler or through
 * OnNetRequestFinished. Both rebuild the rows and four parallel lists of names, addresses and
 * micro-degree coordinates, which the click handlers forward. The map view and overlay helper
 * created in initView are driven by the resume, pause and destroy callbacks.
 */
package com.velsabex.mcrmtemp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.MKPoiInfo;
import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.map.LocationOverlayUtil;
import com.velsabex.mcrmtemp.sdk.controller.SubscribeDealerController;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CtrlRetCode;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.DealerInfoModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ViolationCitysModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ViolationSingleCityModel;
import com.velsabex.mcrmtemp.utils.ExcelUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocationsInfoPoiActivity extends BaseActivity {
	ListView list;
	ListItemAdapter listItemAdapter;
	ArrayList<HashMap<String, Object>> listItem;
	private int[] idarr = { R.drawable.car_check_icons, R.drawable.location_sever_icons, R.drawable.car_data_icons, R.drawable.warn_history_icons };
	/**
	 * Empty, so initView adds no placeholder rows and the list stays blank until results arrive.
	 */
	private String[] textarr = new String[0];
	ArrayList<String> listCar = new ArrayList<String>();
	int defultCarID = 0;
	String Poiname;
	TextView mapShowTV;
	private MapView mMapView = null;
	private LocationOverlayUtil mLocationOverlayUtil = null;
	private Context mContext = null;
	ArrayList<MKPoiInfo> infosAll;
	/**
	 * These four lists stay index-aligned with the adapter rows: each kept result is appended to
	 * all of them and to the rows in the same step, so a row position indexes them directly.
	 */
	ArrayList<String> allInfosName = new ArrayList<String>();
	ArrayList<String> allInfosAddress = new ArrayList<String>();
	/**
	 * Coordinates here are degrees times one million, stored as int.
	 */
	ArrayList<Integer> allLongitudes = new ArrayList<Integer>();
	ArrayList<Integer> allLatitudes = new ArrayList<Integer>();
	double longitude = 123.38663601345486;
	double latitude = 41.799016927083336;
	private String mCity = "";
	private String mCityCode = "";
	private List<ViolationCitysModel> mCityAndCodeList = null;
	private SubscribeDealerController mSubscribeDealerController = null;
	private List<DealerInfoModel> mDealerInfoModelList = null;

	private final Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			int mark = msg.what;

			// Message 3 carries an ArrayList of MKPoiInfo from the search started through
			// LocationOverlayUtil; other codes are ignored. The parallel lists are cleared before
			// the null check, so a null result empties them but leaves the adapter rows unchanged.
			if (msg.what == 3) {
				ArrayList<MKPoiInfo> infos = (ArrayList<MKPoiInfo>)msg.obj;
				allInfosName.clear();
				allInfosAddress.clear();
				allLongitudes.clear();
				allLatitudes.clear();
				if (null != infos) {
					ArrayList<HashMap<String, Object>> listItemTemp;
					HashMap<String, Object> map;
					listItemTemp = new ArrayList<HashMap<String, Object>>();
					
					for (MKPoiInfo poiInfo : infos) {
						map = new HashMap<String, Object>();
						map.put("nameInfo", poiInfo.name);
						map.put("addressInfo", poiInfo.address);
						// The stored point is in E6 integers, so it is divided by one million to
						// match the degree inputs: 123386636 becomes about 123.386636.
						double distance = GetDistance(longitude, latitude, poiInfo.pt.getLongitudeE6()/1E6f,poiInfo.pt.getLatitudeE6()/1E6f);
						map.put("distanceInfo", "距离： " + getDistanceFomat(distance));
						// Results farther than 3 km are dropped for every category except the
						// dealer one. The skip happens before anything is appended, which keeps
						// the parallel lists aligned with the rows.
						if(!"奥迪经销商".equals(Poiname) && distance > 3) {// 不是经销商、过滤三公里之外的数据
							continue;
						} else {
							listItemTemp.add(map);	
						}
						
						allInfosName.add(poiInfo.name);
						allInfosAddress.add(poiInfo.address);
						allLongitudes.add(poiInfo.pt.getLongitudeE6());
						allLatitudes.add(poiInfo.pt.getLatitudeE6());
					}
					
					// The adapter's list is swapped directly, which the enclosing class can do
					// because the adapter is nested; notifyDataSetChanged then redraws it.
					listItemAdapter.mlistItem = listItemTemp;
					listItemAdapter.notifyDataSetChanged();
				}
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.locations_info_poi_activity);
	    TextView carPlate = (TextView)findViewById(R.id.carplate1);
	    Poiname = getIntent().getStringExtra("PoiName");
	    longitude = getIntent().getDoubleExtra("Data_Longitude", 123.38663601345486);
	    latitude = getIntent().getDoubleExtra("Data_Latitude", 41.799016927083336);
	    // May be null if the caller sent no city; initView checks for null and empty before
	    // trimming it.
	    mCity = getIntent().getStringExtra("currentCity");
	    carPlate.setText(Poiname);
	    mContext = this;
	    initView();
	    mapShowTV = (TextView)findViewById(R.id.warnhistory);
	    mapShowTV.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The map button acts only when at least one result exists and passes every
				// result.
				if(allInfosName.size() > 0) {
					Intent intent = new Intent();
					intent.putExtra("PoiName", Poiname);
					intent.putExtra("Data_Longitude", longitude);
					intent.putExtra("Data_Latitude", latitude);
					intent.putStringArrayListExtra("Poi_Data_Name", allInfosName);
					intent.putStringArrayListExtra("Poi_Data_Address", allInfosAddress);
					intent.putIntegerArrayListExtra("Poi_Data_Longitudes",  allLongitudes);
					intent.putIntegerArrayListExtra("Poi_Data_Latitudes",  allLatitudes);
					intent.setClass(LocationsInfoPoiActivity.this, LocationsInfoPoiDetailActivity.class);
					startActivity(intent);
				}
			}
		});
	    
	    ImageView backIV = (ImageView) findViewById(R.id.back);
		backIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LocationsInfoPoiActivity.this.finish();
			}
		});
	}

	@Override
	protected void onResume() {
		// The map view is resumed and paused before the activity's own callbacks run; it exists
		// only after initView has run in onCreate.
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
		// The map view is hidden and destroyed and the overlay helper released before
		// super.onDestroy. The controller exists only on the dealer path, hence the null check.
		mMapView.setVisibility(View.INVISIBLE);
		mMapView.destroy();
		mLocationOverlayUtil.onDestroy();
		if(null != mSubscribeDealerController) {
			mSubscribeDealerController.clear();
		}
		super.onDestroy();
	}
	
	@Override
	protected void initView()
	{
		list = (ListView) findViewById(R.id.ListView01);
		mMapView = (MapView) this.findViewById(R.id.map_view);
		mLocationOverlayUtil = new LocationOverlayUtil(this, mMapView, mHandler);
		
		// The dealer category uses a web request keyed by city code; every other category runs a
		// map POI search around the point with a radius argument of 3000.
		if("奥迪经销商".equals(Poiname)) {
			mSubscribeDealerController = new SubscribeDealerController(this);
			mCityAndCodeList = new ExcelUtils().readExcelToGetCityAndCode();
			String tempCity = mCity;
			if(null != tempCity && !"".equals(tempCity)) {
				// The name is cut at its last 市 character, so a name ending in that character
				// loses it, and a name without it is kept whole.
				int cityEnd = tempCity.lastIndexOf("市");
				mCity = cityEnd >= 0 ? tempCity.substring(0, cityEnd) : tempCity;
				// isInDealerExcelCitys sets mCityCode as a side effect when it finds the city, so
				// it must run before getDealerList. A city absent from the table starts no
				// request, and the list stays empty.
				if(isInDealerExcelCitys(mCity)) {
					mSubscribeDealerController.getDealerList(mCityCode);
				}
			}
		} else {
			mLocationOverlayUtil.getLocationPoi(latitude, longitude, Poiname, 3000);
		}
		

		listItem = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < textarr.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("nameInfo", textarr[i]);
			map.put("addressInfo", textarr[i]);
			map.put("distanceInfo", "距离： 1.1公里");
			listItem.add(map);
		}

		listItemAdapter = new ListItemAdapter(this, listItem);
		list.setAdapter(listItemAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows and the parallel lists are appended together, so position picks the same
				// place in each list.
				if(allInfosName.size() > 0) {
					// The detail screen gets the same extras as the map button, but with
					// one-element lists holding only the tapped place.
					ArrayList<String> allInfosNameTemp = new ArrayList<String>();
					ArrayList<String> allInfosAddressTemp = new ArrayList<String>();
					ArrayList<Integer> allLongitudesTemp = new ArrayList<Integer>();
					ArrayList<Integer> allLatitudesTemp = new ArrayList<Integer>();
					allInfosNameTemp.add(allInfosName.get(position));
					allLongitudesTemp.add(allLongitudes.get(position));
					allLatitudesTemp.add(allLatitudes.get(position));
					allInfosAddressTemp.add(allInfosAddress.get(position));
					
					Intent intent = new Intent();
					intent.putExtra("Data_Longitude", longitude);
					intent.putExtra("Data_Latitude", latitude);
					intent.putExtra("PoiName", Poiname);
					intent.putStringArrayListExtra("Poi_Data_Name", allInfosNameTemp);
					intent.putStringArrayListExtra("Poi_Data_Address", allInfosAddressTemp);
					intent.putIntegerArrayListExtra("Poi_Data_Longitudes",  allLongitudesTemp);
					intent.putIntegerArrayListExtra("Poi_Data_Latitudes",  allLatitudesTemp);
					intent.setClass(LocationsInfoPoiActivity.this, LocationsInfoPoiDetailActivity.class);
					startActivity(intent);
				}
			}
		});
	}
	
	private void showMessage(String msg) {
		Toast.makeText(LocationsInfoPoiActivity.this, msg, Toast.LENGTH_SHORT).show();
	}
	
	private class ListItemAdapter extends BaseAdapter {
		private ArrayList<HashMap<String, Object>> mlistItem = null;
		private LayoutInflater mLayoutInflater = null;

		public ListItemAdapter(Context context,
				ArrayList<HashMap<String, Object>> listItem) {
			this.mlistItem = listItem;
			this.mLayoutInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mlistItem.size();
		}

		@Override
		public Object getItem(int position) {
			return mlistItem.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mLayoutInflater.inflate(
						R.layout.list_items_location_poi, null);
				holder.nameInfo = (TextView) convertView.findViewById(R.id.tev);
				holder.addressInfo = (TextView) convertView.findViewById(R.id.tev2);
				holder.distanceInfo = (TextView) convertView.findViewById(R.id.tev3);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String nameInfo = mlistItem.get(position).get("nameInfo").toString();
			holder.nameInfo.setText(nameInfo);
			String addressInfo = mlistItem.get(position).get("addressInfo").toString();
			holder.addressInfo.setText(addressInfo);
			String distanceInfo = mlistItem.get(position).get("distanceInfo").toString();
			holder.distanceInfo.setText(distanceInfo);
			return convertView;
		}
		private class ViewHolder {
			public TextView nameInfo = null;
			public TextView addressInfo = null;
			public TextView distanceInfo = null;
		}
	}
	
	/**
	 * Equatorial radius in kilometres, so GetDistance returns kilometres.
	 */
	private static final double EARTH_RADIUS = 6378.137;
	private static double rad(double d) {
		return d * Math.PI / 180.0;
	}

	/**
	 * Haversine great-circle distance from degree inputs, with each point given longitude first.
	 * Example: two points one degree of latitude apart on the same longitude give a = 0.017453 rad
	 * and b = 0. That makes s = 2·asin(sin(a/2)) = 0.017453, which times 6378.137 is about 111.32
	 * km.
	 */
	public static double GetDistance(double lng1, double lat1, double lng2,
			double lat2) {
		double radLat1 = rad(lat1);
		double radLat2 = rad(lat2);
		double a = radLat1 - radLat2;
		double b = rad(lng1) - rad(lng2);
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2)
				* Math.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS;
		return s;
	}
	
	//公里格式化
	public static String getDistanceFomat(double distance) {
		// Always shows two decimals and at least one integer digit, followed by the kilometre
		// suffix: 1.2 gives 1.20 and 0.456 gives 0.46.
		DecimalFormat df = new DecimalFormat("#####0.00公里");
		return df.format(distance);
	}
	
	//判断当前是否在经销商指定的城市范围内
	private boolean isInDealerExcelCitys(String cityName) {
		// Returns false for a missing or empty name or an unread city table. Otherwise it scans
		// every group's city list and stops at the first exact name match, storing that city's
		// code in mCityCode. With no match, mCityCode keeps its earlier value.
		if(null == cityName || "".equals(cityName) || null == mCityAndCodeList) {
			return false;
		}
		for(int i = 0;i < mCityAndCodeList.size(); i ++) {  
			List<ViolationSingleCityModel> mViolationCitysModel = mCityAndCodeList.get(i).getCitys();
			for(int j = 0; j < mViolationCitysModel.size(); j ++) {
				if(cityName.equals(mViolationCitysModel.get(j).getCity_name())) {
					mCityCode = mViolationCitysModel.get(j).getCity_code();
					return true;
				}
			}
		}
		return false;
	}
	

	@Override
	public void OnNetRequestFinished(NetRequestType type, ControllerResult ret) {
		// Only a dealer-list reply with the update-object code is handled; other types or codes
		// leave the list as it was.
		if (type == NetRequestType.TYPE_GETDEALERLIST) {
			int resCode = ret.getRetCode();
			if (resCode == CtrlRetCode.CTRLRET_UPDATEOBJ) {
				mDealerInfoModelList = (List<DealerInfoModel>) ret.getObj();
				allInfosName.clear();
				allInfosAddress.clear();
				allLongitudes.clear();
				allLatitudes.clear();
				if (null != mDealerInfoModelList) {
					ArrayList<HashMap<String, Object>> listItemTemp = new ArrayList<HashMap<String, Object>>();
					HashMap<String, Object> map;
					for (DealerInfoModel poiInfo : mDealerInfoModelList) {
						map = new HashMap<String, Object>();
						map.put("nameInfo", poiInfo.getDealername());
						map.put("addressInfo", poiInfo.getDealeraddr());
						// Dealer coordinates arrive as degree strings; text that is not a number
						// makes Double.parseDouble throw.
						double distance = GetDistance(longitude, latitude, Double.parseDouble(poiInfo.getLng()),Double.parseDouble(poiInfo.getLat()));
						map.put("distanceInfo", "距离： " + getDistanceFomat(distance));
						// The controller is created only when Poiname is the dealer category, so
						// this check keeps every dealer regardless of distance.
						if(!"奥迪经销商".equals(Poiname) && distance > 3) {// 不是经销商、过滤三公里之外的数据
							continue;
						} else {
							listItemTemp.add(map);	
						}						
						allInfosName.add(poiInfo.getDealername());
						allInfosAddress.add(poiInfo.getDealeraddr());
						// Degrees are scaled to the same E6 integer form the POI path stores,
						// truncating toward zero: 123.3866364 becomes 123386636.
						allLongitudes.add((int)(Double.parseDouble(poiInfo.getLng())*1E6));
						allLatitudes.add((int)(Double.parseDouble(poiInfo.getLat())*1E6));
					}
					listItemAdapter.mlistItem = listItemTemp;
					listItemAdapter.notifyDataSetChanged();
				}
			}
		}
	}
	
	@Override
	public void OnNetRequestError(NetRequestType type, int errCode) {
		super.OnNetRequestError(type, errCode);
	}
}
