/*
 * Shows a two-pane province and city picker built from a list of province models, each holding its
 * own cities. setViewData chooses where that list comes from: if the caller named itself
 * "IndividualCenterSubScribeDealerActivity" in the intent, a spreadsheet is read through
 * ExcelUtils, otherwise DBController loads it from the database. Each province becomes one row map
 * for ProvinceAdapter. Tapping a province refills CityAdapter with that province's cities and
 * reveals the city panel. onCreate must find views before it attaches listeners and adapters,
 * which is why initView runs first.
 */
package com.velsabex.mcrmtemp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.activity.adapter.CityAdapter;
import com.velsabex.mcrmtemp.activity.adapter.ProvinceAdapter;
import com.velsabex.mcrmtemp.sdk.controller.DBController;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ViolationCitysModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ViolationSingleCityModel;
import com.velsabex.mcrmtemp.utils.ExcelUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Intent extra key that callers set to their own activity name; setViewData compares the value
	 * to decide the data source.
	 */
	public static String ExtraKey = "whichActivity";
	private ListView mLvProvince = null;
	private ListView mLvCity = null;
	private LinearLayout mLlCity = null;
	private ImageButton mBtnGoBack = null;
	private ProvinceAdapter mProvinceAdapter = null;
	private CityAdapter mCityAdapter = null;
	private DBController dbController = null;
	/**
	 * Province i in this list backs province row i, because setProvinceListViewData adds exactly
	 * one row per entry in the same order.
	 */
	private List<ViolationCitysModel> mViolationCitysModels = null;
	private List<HashMap<String, Object>> mProvinceData = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_activity);
		// Views are looked up first, because both the listeners and the adapters set later are
		// attached to those fields.
		initView();
		initViewListener();
		setViewData();
	}
	
	/**
	 * Builds one row per province, holding the province name and a "flag" of "0", and also keeps
	 * the list in mProvinceData; if no models were loaded the list is empty and no provinces
	 * appear.
	 */
	private List<HashMap<String, Object>> setProvinceListViewData() {
		mProvinceData = new ArrayList<HashMap<String, Object>>();
		if(null != mViolationCitysModels) {
			for (int i = 0; i < mViolationCitysModels.size(); i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("province", mViolationCitysModels.get(i).getProvince());
				map.put("flag", "0");
				mProvinceData.add(map);
			}
			
		}
		return mProvinceData;
	}
	
	/**
	 * index is the tapped province row, which lines up with the models list one to one; it must be
	 * in range. Each city yields keys "city", "citycode" and "flag" "0", and null models give an
	 * empty list.
	 */
	private List<HashMap<String, Object>> setCityListViewData(int index) {
		List<HashMap<String, Object>> mData = new ArrayList<HashMap<String, Object>>();
		if(null != mViolationCitysModels) {
			List<ViolationSingleCityModel> cityModels = mViolationCitysModels.get(index).getCitys();
			for(int i = 0; i < cityModels.size(); i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("city", cityModels.get(i).getCity_name());
				map.put("citycode", cityModels.get(i).getCity_code());
				map.put("flag", "0");
				mData.add(map);
			}
			return mData;
		} else {
			return mData;
		}	
		
	}

	@Override
	protected void initView() {
		mLvProvince = (ListView) findViewById(R.id.lv_province);
		mLvCity = (ListView) findViewById(R.id.lv_city);
		mLlCity = (LinearLayout) findViewById(R.id.ll_city);
		mBtnGoBack = (ImageButton) findViewById(R.id.btn_back);
	}

	@Override
	protected void initViewListener() {
		mBtnGoBack.setOnClickListener(this);
		mLvProvince.setOnItemClickListener(provinceOnItemClickListener);
	}

	@Override
	protected void callNetData() {

	}
	
	private AdapterView.OnItemClickListener provinceOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// The refresh runs only when setPosition returns true; for example, tapping row 2
			// loads the cities of mViolationCitysModels.get(2) and shows the city panel.
			if(mProvinceAdapter.setPosition(arg2)) {
				mProvinceAdapter.notifyDataSetChanged();
				mCityAdapter.setData(setCityListViewData(arg2));
				mCityAdapter.notifyDataSetChanged();
				mLlCity.setVisibility(View.VISIBLE);
			}
		}
	};

	@Override
	protected void setViewData() {
		Intent mIntent = getIntent();
		String activityName = mIntent.getStringExtra(ExtraKey);
		// Constant first, so a missing extra (null) falls through to the database branch.
		if("IndividualCenterSubScribeDealerActivity".equals(activityName)) {
			ExcelUtils mExcelUtils = new ExcelUtils();
			mViolationCitysModels = mExcelUtils.readExcelToGetCityAndCode();
		} else {
			dbController = new DBController();
			mViolationCitysModels = dbController.getViolationCitysFromDB();
		}
		// The province adapter gets its rows at construction, while the city adapter starts empty
		// and is filled only by a province tap.
		mProvinceAdapter = new ProvinceAdapter(CityActivity.this, setProvinceListViewData());
		mLvProvince.setAdapter(mProvinceAdapter);
		mCityAdapter = new CityAdapter(CityActivity.this);
		mLvCity.setAdapter(mCityAdapter);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;

		default:
			break;
		}
	}

}
