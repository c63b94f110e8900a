/*
 * Shows a vehicle's maintenance records as a list and opens a record's details when a row is
 * tapped. onCreate builds the views, loads cached records from the local database, starts a
 * network request for fresh records, then fills the title and list from the cached data. When the
 * request succeeds, OnNetRequestFinished replaces the shared record list and refills the list
 * view. Rows and the shared list share indexes, so a tapped row position picks its model directly.
 */
package com.velsabex.mcrmtemp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.activity.adapter.MaintenanceRecordAdapter;
import com.velsabex.mcrmtemp.sdk.controller.DBController;
import com.velsabex.mcrmtemp.sdk.controller.MyServiceController;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ServiceInfoModel;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 维修记录查询
 */
public class MaintenanceRecordActivity extends BaseActivity implements
		View.OnClickListener {
	/**** ListView data设置使用 ******/
	private ListView mLvMaintenanceRecord = null;
	private TextView mTvLicense = null;
	private TextView mTvDealerName = null;

	private ImageButton mIbReturn = null;

	/**** 网络请求使用 ******/
	private MyServiceController myServiceController = null;
	/**
	 * Holds the database records first and is replaced by the network result on success; null
	 * until callNetData runs.
	 */
	private List<ServiceInfoModel> mServiceInfoModelList = null;
	private MaintenanceRecordAdapter maintenanceRecordAdapter = null;

	/**** SQLite数据库使用 ******/
	private DBController mDbController = null;

	/** {@inheritDoc} */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initView must run before callNetData because callNetData uses the database controller
		// that initView creates.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintenance_record_activity);

		/**** 初始化View共通函数 ******/
		initView();

		/**** 初始化Listener共通函数 ******/
		initViewListener();

		/**** 网络请求共通函数 ******/
		callNetData();

		/**** 设置View Data共通函数 ******/
		setViewData();
	}

	@Override
	protected void onDestroy() {
		if (myServiceController != null) {
			// Releases the controller that callNetData creates; the null check covers a destroy
			// before that point.
			myServiceController.clear();
		}

		super.onDestroy();
	}

	/**
	 * 初始化
	 */
	@Override
	protected void initView() {
		// title区域的View
		mTvLicense = (TextView) findViewById(R.id.tv_license);
		mTvDealerName = (TextView) findViewById(R.id.tv_dealer_name);
		mIbReturn = (ImageButton) findViewById(R.id.btn_back);

		mLvMaintenanceRecord = (ListView) findViewById(R.id.lv_maintenance_record);
		// The record list is still null here, so the adapter starts with an empty row list.
		maintenanceRecordAdapter = new MaintenanceRecordAdapter(this,
								setListViewData());
		mLvMaintenanceRecord.setAdapter(maintenanceRecordAdapter);

		// 初始化数据库的类
		mDbController = new DBController();
	}

	/**
	 * 初始化Listener处理
	 */
	@Override
	protected void initViewListener() {
		mIbReturn.setOnClickListener(this);
		mLvMaintenanceRecord.setOnItemClickListener(listOnItemClickListener); 
	}

	/**
	 * 初始化数据获取处理
	 */
	@Override
	protected void callNetData() {
		// The dealer id and cnum saved in preferences select whose records are read from the
		// database and requested from the server.
		String cnum = SharedPreferencesHelper.getInstance()
				.getStringValue(ConfigValueTag.CNUM);
		String dealerId = SharedPreferencesHelper.getInstance().getStringValue(
				ConfigValueTag.DEALERID);

		/**** 獲取本地數據庫數據 ******/
		mServiceInfoModelList = mDbController.getServiceInfoListFromDB(dealerId, cnum);

		/**** 调用网络请求（获取服务列表） ******/
		myServiceController = new MyServiceController(this);
		// The result arrives later through OnNetRequestFinished, which then updates the list.
		myServiceController.getServiceList(dealerId, cnum);
	}

	/**
	 * 设置View数据
	 */
	@Override
	protected void setViewData() {

		// title data 
		String license = SharedPreferencesHelper.getInstance().getStringValue(
				ConfigValueTag.LICENSE);
		String dealerName = SharedPreferencesHelper.getInstance().getStringValue(
				ConfigValueTag.DEALERNAME);
		mTvLicense.setText(license);
		mTvDealerName.setText(dealerName);

		// list data
		maintenanceRecordAdapter.setData(setListViewData());
		// Refreshing here shows the database records immediately, before any network result
		// arrives.
		maintenanceRecordAdapter.notifyDataSetChanged();
	}

	/**
	 * 外部通知处理结果
	 * 
	 * @param currentType
	 *            请求的对象类型
	 * @param resultOject
	 *            结果数据（根据类型来解析取出结果数据）
	 */
	@Override
	public void OnNetRequestFinished(NetRequestType currentType,
			ControllerResult resultOject) {
		switch (currentType) {
		case TYPE_GETSERVICELIST: // 获取服务列表的网络请求的处理
		{
			// Only return code 1 is treated as success; any other code leaves the database records
			// on screen.
			switch (resultOject.getRetCode()) {
			case 1:
				// The result object is cast to a list of ServiceInfoModel without a type check.
				mServiceInfoModelList = (List<ServiceInfoModel>) resultOject
						.getObj();
				// 更新列表界面的数据
				setViewData();
				break;
			default:
				break;
			}
		}
			break;

		default:
			break;
		}
	}

	/**
	 * 外部通知处理错误结果
	 * 
	 * @param currentType
	 *            请求的对象类型
	 * @param errCode
	 *            错误码
	 */
	@Override
	public void OnNetRequestError(NetRequestType currentType, int errCode) {
		// Errors are left to the base class; the list keeps whatever it already shows.
		super.OnNetRequestError(currentType, errCode);
	}

	/**
	 * 按键点击事件处理
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// title ImageButton Return
		case R.id.btn_back: {
			finish();
		}
			break;
		default:
			break;
		}
	}

	/**
	 * 更新维修记录列表的内容
	 * 
	 * @return 列表各项的数据
	 */
	private List<HashMap<String, Object>> setListViewData() {
		// Builds one map per record, in list order, under the keys title, time and mile; a null
		// list gives an empty result. For example, a mileage of 12000 becomes "行驶里程：12000".
		List<HashMap<String, Object>> mData = new ArrayList<HashMap<String, Object>>();

		if (mServiceInfoModelList != null) {
			for (int i = 0; i < mServiceInfoModelList.size(); i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("title", mServiceInfoModelList.get(i).getClbsm());
				map.put("time", mServiceInfoModelList.get(i).getDjsrq());
				map.put("mile", "行驶里程：" + mServiceInfoModelList.get(i).getNxslc());
				mData.add(map);
			}
			return mData;
		} else {
			return mData;
		}

	}

	/**
	 * 维修记录 列表点击事件
	 */
	private AdapterView.OnItemClickListener listOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The position indexes the same list that built the rows, so it matches the tapped row
			// as long as the adapter data is rebuilt whenever the list is replaced, as setViewData
			// does.
			String attorneyId = mServiceInfoModelList.get(position).getCwtsbh();
			String adviser = mServiceInfoModelList.get(position).getCgrmc();
			String balanceDate = mServiceInfoModelList.get(position).getDjsrq();

			Intent intent = new Intent(MaintenanceRecordActivity.this,
					MaintenanceDetailActivity.class);
			// MaintenanceDetailActivity receives the record's id, adviser and settlement date
			// under these extra keys.
			intent.putExtra("attorneyId", attorneyId);
			intent.putExtra("adviser", adviser);
			intent.putExtra("balanceDate", balanceDate);

			startActivity(intent);
		}
	};

}
