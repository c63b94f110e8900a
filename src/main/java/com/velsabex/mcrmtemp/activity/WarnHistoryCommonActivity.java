/*
 * Shows the alarm history for one alarm category as a list. onCreate reads the category and
 * vehicle from the intent and loads stored rows from DBController. getListItem turns them into row
 * maps, and initView attaches an adapter. For user type 1, callNetData then asks CarController for
 * fresh rows, and OnNetRequestFinished rebuilds the list from the returned model through the same
 * getListItem path. The carWarnHistoryList, the three parallel string lists and listItem are
 * shared by both passes.
 */
package com.velsabex.mcrmtemp.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.sdk.controller.CarController;
import com.velsabex.mcrmtemp.sdk.controller.DBController;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CarWarnHistoryModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CarWarnSingleHistoryModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CtrlRetCode;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 某一类报警的历史记录列表
 */
public class WarnHistoryCommonActivity extends BaseActivity {
	int WarnType;
	String WarnTypeName;
	String carPlateName = "";

	/**
	 * Overwritten in onCreate by the "cnum" extra, which is null rather than "" when the intent
	 * lacks it.
	 */
	String cnum = "";

	/** 控制层管理类 */
	private CarController mCarController = null;

	ListView list;

	// 声明一个ArrayList<HashMap<String,Object>>
	ArrayList<HashMap<String, Object>> listItem;
	// ListView适配器
	ListItemAdapter listItemAdapter;

	/**
	 * Maps the WarnType index to the type code sent to both the database and the network, e.g.
	 * WarnType 2 gives "3". An index outside 0..5 throws ArrayIndexOutOfBoundsException.
	 */
	String[] mtype = { "5", "4", "3", "1", "6", "2" };

	/**
	 * 数据库管理类
	 */
	DBController mDBController;

	/**
	 * 获取临时WarnHistory数据
	 */
	CarWarnHistoryModel mCarWarnHistoryModel;

	/**
	 * Only replaced when a non-null model arrives, so a null model rebuilds the list from the
	 * previous rows.
	 */
	List<CarWarnSingleHistoryModel> carWarnHistoryList;

	/**
	 * Parallel lists filled together, so index i in all three belongs to the same record.
	 */
	List<String> mWarnHistoryList = new ArrayList<String>();
	List<String> mWarnTimeList = new ArrayList<String>();
	List<String> mWarnFlagList = new ArrayList<String>();

	ImageView sampleIV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.warn_history_common_activity);
		final TextView carPlate = (TextView) findViewById(R.id.carplate1);

		// 提醒类别名称
		WarnTypeName = getIntent().getStringExtra("WarnTypeName");
		// 提醒类别
		WarnType = getIntent().getIntExtra("WarnType", 0);
		// 获取车架编号
		cnum = getIntent().getStringExtra("cnum");

		carPlateName = getIntent().getStringExtra("car_plate");
		// The header view shows the category name passed in the intent.
		carPlate.setText(WarnTypeName);
		sampleIV = (ImageView) findViewById(R.id.sample);
		// 用户类型为0或2时显示样本标识
		if (SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE) == 0
				|| SharedPreferencesHelper.getInstance().getIntValue(
						ConfigValueTag.USERTYPE) == 2) {
			sampleIV.setVisibility(View.VISIBLE);
		} else {
			sampleIV.setVisibility(View.GONE);
		}
		
		ImageView backIV = (ImageView) findViewById(R.id.back);// 返回键
		backIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mDBController = new DBController();
		mCarController = new CarController(this);
		// User types 0 and 2 read a fixed frame number. Type 1 reads the rows that the last
		// request for the intent's cnum stored. Any other type leaves the model null, so the list
		// stays empty.
		if (SharedPreferencesHelper.getInstance().getIntValue(
				ConfigValueTag.USERTYPE) == 0
				|| SharedPreferencesHelper.getInstance().getIntValue(
						ConfigValueTag.USERTYPE) == 2) {
			// Passes fixed strings "0" and "6" in the positions where user type 1 passes
			// WarnHistoryActivity.id and maxPageCount.
			mCarWarnHistoryModel = mDBController
					.getWarnHistoryFromDB("LFV2A215183009238", String.valueOf(0),
							String.valueOf(6), mtype[WarnType]);
		} else if (SharedPreferencesHelper.getInstance().getIntValue(
				ConfigValueTag.USERTYPE) == 1) {
			// Reads static fields of WarnHistoryActivity, so the query depends on the values that
			// activity last set.
			mCarWarnHistoryModel = mDBController.getWarnHistoryFromDB(cnum,
					String.valueOf(WarnHistoryActivity.id),
					String.valueOf(WarnHistoryActivity.maxPageCount),
					mtype[WarnType]);
		}
		// Rows are built before initView so an adapter is only created when stored data exists.
		// The network call comes last so its result replaces the stored rows.
		getListItem(mCarWarnHistoryModel);
		initView();
		callNetData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mCarController != null) {
			// Clears and drops the controller so no later result is routed to this destroyed
			// activity through it.
			mCarController.clear();
			mCarController = null;
		}
		if (mDBController != null) {
			mDBController = null;
		}
		mCarWarnHistoryModel = null;
	}

	@Override
	protected void initView() {

		// 生成ListView
		list = (ListView) findViewById(R.id.ListView01);
		// With no rows, no adapter is set and the list stays blank.
		if (listItem != null && listItem.size() > 0) {
			listItemAdapter = new ListItemAdapter(
					WarnHistoryCommonActivity.this, listItem);
			list.setAdapter(listItemAdapter);
		}
	}

	/**
	 * First empties the current list and notifies the old adapter, so stale rows vanish even if
	 * the rebuild yields nothing. Two records become two maps with keys DateTV, InfoTV1 and
	 * InfoTV2.
	 */
	private void getListItem(CarWarnHistoryModel mCarWarnHistoryModel) {
		if (listItem != null) {
			listItem.clear();
			if (listItemAdapter != null) {
				listItemAdapter.notifyDataSetChanged();
			}
		}
		if (mCarWarnHistoryModel != null) {
			this.carWarnHistoryList = mCarWarnHistoryModel
					.getCarWarnHistoryList();
		}
		if (carWarnHistoryList != null) {
			mWarnHistoryList.clear();
			mWarnTimeList.clear();
			mWarnFlagList.clear();
			for (CarWarnSingleHistoryModel carWarnSingleHistoryModel : carWarnHistoryList) {
				mWarnHistoryList.add(carWarnSingleHistoryModel.getMessage());
				mWarnTimeList.add(carWarnSingleHistoryModel.getWarntime());
				mWarnFlagList.add(carWarnSingleHistoryModel.getFlag());
			}
			// A fresh list is built rather than refilling the old one, so any existing adapter
			// keeps the emptied list, and callers attach a new adapter.
			listItem = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < mWarnHistoryList.size(); i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("DateTV", mWarnTimeList.get(i));
				map.put("InfoTV1", mWarnHistoryList.get(i));
				map.put("InfoTV2", mWarnFlagList.get(i));
				listItem.add(map);
			}
		}
	}

	@Override
	protected void initViewListener() {

	}

	@Override
	protected void callNetData() {
		// Only user type 1 with a non-empty cnum fetches from the network; the other types show
		// stored rows only.
		if (!"".equals(cnum)
				&& SharedPreferencesHelper.getInstance().getIntValue(
						ConfigValueTag.USERTYPE) == 1) {
			mCarController.getWarnHistory(cnum, mtype[WarnType]);
		}
	}

	@Override
	protected void setViewData() {

	}

	@Override
	public void OnNetRequestFinished(NetRequestType type, ControllerResult ret) {
		if (type == NetRequestType.TYPE_GETWARNHISTORY) {
			int resCode = ret.getRetCode();
			// Other result codes leave the current list untouched.
			if (resCode == CtrlRetCode.CTRLRET_UPDATEOBJ) {
				mCarWarnHistoryModel = (CarWarnHistoryModel) ret.getObj();
				getListItem(mCarWarnHistoryModel);
				// An empty result keeps the old adapter, whose backing list was already cleared
				// and notified, so the screen shows no rows.
				if (listItem != null && listItem.size() > 0) {
					listItemAdapter = new ListItemAdapter(
							WarnHistoryCommonActivity.this, listItem);
					list.setAdapter(listItemAdapter);
				}
			}
		}
	}

	@Override
	public void OnNetRequestError(NetRequestType type, int errCode) {
		super.OnNetRequestError(type, errCode);
	}

	// ListView适配器
	private class ListItemAdapter extends BaseAdapter {
		private ArrayList<HashMap<String, Object>> mlistItem = null;
		private LayoutInflater mLayoutInflater = null;

		public ListItemAdapter(
				Context context,
				ArrayList<HashMap<String, Object>> listItem) {
			mlistItem = listItem;
			mLayoutInflater = LayoutInflater.from(context);
		}

		public void refresh(
				ArrayList<HashMap<String, Object>> listItem) {
			this.mlistItem = listItem;
			notifyDataSetChanged();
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
		public View getView(int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// Inflates a row and caches its child views only when no recycled view is offered;
			// recycled rows reuse the holder from their tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mLayoutInflater.inflate(
						R.layout.list_items_warn_history_common, null);
				holder.DateTV = (TextView) convertView
						.findViewById(R.id.datetev);
				holder.infoTV1 = (TextView) convertView
						.findViewById(R.id.infotev1);
				holder.infoTV2 = (TextView) convertView
						.findViewById(R.id.infotev2);
				holder.flagIV = (ImageView) convertView
						.findViewById(R.id.spare_parts_image);
				convertView.setTag(holder);// 绑定ViewHolder对象
			} else {
				holder = (ViewHolder) convertView.getTag();// 取出ViewHolder对象
			}
			String DateTV = mlistItem.get(position).get(
					"DateTV").toString();
			holder.DateTV.setText(DateTV);
			String InfoTV1 = mlistItem.get(position).get(
					"InfoTV1").toString();
			holder.infoTV1.setText(InfoTV1);
			String InfoTV2 = mlistItem.get(position).get(
					"InfoTV2").toString();
			// Flag "1" marks a released alarm with text and a check icon; any other flag shows a
			// blank and example_icon.
			if ("1".equals(InfoTV2)) {
				holder.infoTV2.setText("报警已解除！");
				holder.flagIV
						.setBackgroundResource(R.drawable.check_box_check);
			} else {
				holder.infoTV2.setText(" ");
				holder.flagIV.setBackgroundResource(R.drawable.example_icon);
			}
			return convertView;
		}

		private class ViewHolder {

			private TextView DateTV;
			public TextView infoTV1;
			public TextView infoTV2;
			public ImageView flagIV;

		}

	}

}
