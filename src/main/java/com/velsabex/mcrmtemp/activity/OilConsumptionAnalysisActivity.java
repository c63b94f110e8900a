/*
 * Shows a vehicle's fuel consumption over a chosen time range. onCreate reads the cnum extra,
 * wires the views and asks OilController for the last 7 days. The answer comes back through
 * OnNetRequestFinished or OnNetRequestError, and makeViews pushes mOilInfo and mOilDetailList into
 * the title, the date label and two DarkChartView pages in a two-page ViewPager. mShowingList
 * holds the rows of mOilDetailList whose average oil is not "--" and feeds the expandable list,
 * where each group has one detail child. mCurrDateIndex is shared by the picker, the date label
 * and processDate, so it must be set before the results it formats arrive.
 */
package com.velsabex.mcrmtemp.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.activity.view.BaseChartView.CustomPoint;
import com.velsabex.mcrmtemp.activity.view.DarkChartView;
import com.velsabex.mcrmtemp.activity.view.Loading;
import com.velsabex.mcrmtemp.dialog.IZDialogInterface;
import com.velsabex.mcrmtemp.dialog.IZDialogInterface.OnLeftBtnClickListener;
import com.velsabex.mcrmtemp.dialog.ZDialog;
import com.velsabex.mcrmtemp.sdk.controller.DBController;
import com.velsabex.mcrmtemp.sdk.controller.OilController;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CtrlRetCode;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.OilInfoModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.OilSingleInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OilConsumptionAnalysisActivity extends ZBaseActivity{
	/**
	 * The requestIds of mDateItems. They are sent as timetype and drive the switch in
	 * processDate.
	 */
	public static final int DATE_7_DAYS = 1;
	public static final int DATE_1_MONTH = 2;
	public static final int DATE_HALF_YEAR = 3;
	public static final int DATE_1_YEAR = 4;
	
	private String mCnum;
	private OilController mOilController;
	private OilInfoModel mOilInfo;
	private List<OilSingleInfo> mOilDetailList;
	private List<OilSingleInfo> mShowingList;
	private ExpandableListView mListView;
	private TextView mEmptyTv;
	private OilExpandAdapter mAdapter;
	private TextView mTitleTv;
	private TextView mDateTv;
	private ViewPager mViewPager;
	private List<DarkChartView> mChartViewList;
	private ImageView mDotIv;
	/**
	 * Indexed by ViewPager position, so it must hold one drawable for each of the two pages that
	 * getCount reports.
	 */
	private final int[] dot_res = {R.drawable.ic_dot_oil_status1, R.drawable.ic_dot_oil_status2};
	private Loading mLoadingDialog;
	
	/**
	 * Index into mDateItems. It starts at 0 to match the initial request of DATE_7_DAYS.
	 */
	private int mCurrDateIndex = 0;
	/**
	 * Filled in onCreate in the order of the DATE_ constants, so index i holds requestId i + 1;
	 * showDatePickPopup and processDate rely on that pairing.
	 */
	private List<Item> mDateItems = new ArrayList<Item>();
	
	/**
	 * Set true by getOilInfo and cleared in both network callbacks; while it is true, tapping the
	 * date row shows a toast instead of the picker, so only one request runs at a time.
	 */
	private boolean mIsNetRequesting= false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oil_consumption_analysis);
		setBackButton();
		// getExtras() must be non-null and carry "cnum"; the value goes into every OilController
		// request and is forwarded to OilPriceSettingActivity.
		mCnum = getIntent().getExtras().getString("cnum");
		// 日期数组构造
		mDateItems.add(new Item("近7天", DATE_7_DAYS));
		mDateItems.add(new Item("近1月", DATE_1_MONTH));
		mDateItems.add(new Item("近半年", DATE_HALF_YEAR));
		mDateItems.add(new Item("近1年", DATE_1_YEAR));
		
		mOilInfo = new OilInfoModel();
		mOilDetailList = new ArrayList<OilSingleInfo>();
		mShowingList = new ArrayList<OilSingleInfo>();
		mAdapter = new OilExpandAdapter();
		mLoadingDialog = new Loading(mContext);
		
		mTitleTv = (TextView) findViewById(R.id.tv_oil_consum_analysis_real_title);
		mDateTv = (TextView) findViewById(R.id.tv_oil_consum_analysis_date);
		findViewById(R.id.btn_oil_consumption_analysis_setting).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext,OilPriceSettingActivity.class).putExtra("cnum", mCnum));
			}
		});
		findViewById(R.id.rlayout_oil_consum_analysis_date).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mIsNetRequesting) {
					toast("正在获取数据，请稍后...");
				} else {
					showDatePickPopup();
				}
			}
		});
		mDotIv = (ImageView) findViewById(R.id.iv_oid_consumption_dot);
		((TextView)findViewById(R.id.tv_list_item_header_expand_item_3)).setText("金额");
		mListView = (ExpandableListView) findViewById(R.id.elv_oil_consum_analysis_data);
		mListView.setGroupIndicator(null);
		mListView.setAdapter(mAdapter);
		// Keeps at most one group open: expanding any group collapses every other index.
		mListView.setOnGroupExpandListener(new OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				for(int i = 0; i < mAdapter.getGroupCount(); i++) {
					if(groupPosition != i) {
						mListView.collapseGroup(i);
					}
				}
			}
		});
		
		mChartViewList = new ArrayList<DarkChartView>(2);
		mChartViewList.add(new DarkChartView(mContext, "View1"));
		mChartViewList.add(new DarkChartView(mContext, "View2"));
		mViewPager = (ViewPager) findViewById(R.id.vp_oil_consum_analysis_base);
		// Pages are the two chart views themselves, and instantiateItem returns the view as its
		// key, which is why isViewFromObject can compare by identity.
		mViewPager.setAdapter(new PagerAdapter() {
			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
			@Override
			public int getCount() {
				return 2;
			}
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				final View curr = mChartViewList.get(position);
				container.addView(curr, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				return curr;
			}
		});
		
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Rebuilds the title for the new page: page 0 shows the average oil in L and page
				// 1 the total cost in yuan, with "--" when a value or the model is missing.
				mDotIv.setImageResource(dot_res[position]);
				final String avgOil_string;
				final String avgCost_string;
				String title;
				// mOilInfo is created in onCreate, so it becomes null only when getOilInfoFromDB
				// gets null from the database.
				if(mOilInfo == null) {
					if(position == 0) {
						title = "平均油耗--L";
					} else {
						title = "总金额--元";
					}
				} else {
					avgOil_string = mOilInfo.getSumavgoil();
					avgCost_string = mOilInfo.getSumcost();
					if(position == 0) {
						title = "平均油耗" + (TextUtils.isEmpty(avgOil_string) ? "--" : avgOil_string) + "L";
					} else {
						title = "总金额" + (TextUtils.isEmpty(avgCost_string) ? "--" : avgCost_string) + "元";
					}
				}
				mTitleTv.setText(title);
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			@Override
			public void onPageScrollStateChanged(int arg0) {}
			
		});
		mEmptyTv = (TextView) findViewById(R.id.tv_oid_consumption_empty);
		mOilController = new OilController(this);
		if(isSample()) {
			setSample();
		} else {
			// The first load always requests DATE_7_DAYS, which is the item at index 0.
			getOilInfo(String.valueOf(DATE_7_DAYS));
		}
	}

	
	@Override
	protected boolean isSample() {
		return false;
	}
	
	@Override
	protected void setSample() {
		super.setSample();
		mEmptyTv.setVisibility(View.INVISIBLE);
		findViewById(R.id.rlayout_oil_consum_analysis_date).setEnabled(false);
		findViewById(R.id.btn_oil_consumption_analysis_setting).setEnabled(false);
		getOilInfoFromDB();
	}
	
	/** 展示多日期选择弹出框 */
	private void showDatePickPopup() {
		// Lists the names in mDateItems order with the current index pre-checked. Picking index 2
		// sets mCurrDateIndex to 2 before sending requestId "3", so processDate formats the reply
		// for the half-year range.
		int size = mDateItems.size();
		String[] item = new String[size];
		for(int i = 0; i < size; i++) {
			item[i] = mDateItems.get(i).name;
		}
		new AlertDialog.Builder(mContext).setTitle("选择时间")
			.setSingleChoiceItems(item, mCurrDateIndex, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mCurrDateIndex = which;
					getOilInfo(String.valueOf(mDateItems.get(which).requestId));
					dialog.dismiss();
				}
			}).show();
	}
	
	/** 从数据库读取油耗信息 */
	private void getOilInfoFromDB() {
		// Loads cached data; on a null result the views keep their current contents.
		DBController db = new DBController();
		mOilInfo = db.getOilInfoFromDB();
		if(mOilInfo != null) {
			mOilDetailList = mOilInfo.getmOilInfos();
			makeViews();
		}
	}
	
	/** 获取油耗信息 */
	private void getOilInfo(String timetype) {
		// The request is asynchronous; the flag and loading dialog are cleared in
		// OnNetRequestFinished or OnNetRequestError.
		mOilController.getOilInfoList(mCnum, timetype);
		mIsNetRequesting = true;
		mLoadingDialog.show();
	}
	
	/** 刷新界面 */
	private void makeViews() {
		// Requires mOilInfo to be non-null. The title follows the page currently shown, using the
		// same format as onPageSelected.
		String title;
		String avgOil_string;
		String avgCost_string;
		avgOil_string = mOilInfo.getSumavgoil();
		avgCost_string = mOilInfo.getSumcost();
		if(mViewPager.getCurrentItem() == 0) {
			title = "平均油耗" + (TextUtils.isEmpty(avgOil_string) ? "--" : avgOil_string) + "L";
		} else {
			title = "总金额" + (TextUtils.isEmpty(avgCost_string) ? "--" : avgCost_string) + "元";
		}
		mTitleTv.setText(title);
		mDateTv.setText(mDateItems.get(mCurrDateIndex).name);
		// The list reads mShowingList, so this refresh shows the new rows only once mShowingList
		// has been rebuilt.
		mAdapter.notifyDataSetChanged();
		
		List<CustomPoint> data0 = new ArrayList<CustomPoint>();
		DarkChartView bcv0 = mChartViewList.get(0);
		List<CustomPoint> data1 = new ArrayList<CustomPoint>();
		DarkChartView bcv1 = mChartViewList.get(1);
		// 按倒序填入图表，缺失值记为 -1
		int len = mOilDetailList.size();
		// With len = 3 the points are taken from indexes 2, 1, 0, so the charts run opposite to
		// the list order.
		for(int i = 0; i < len; i++) {
			OilSingleInfo osi = mOilDetailList.get(len - i -1);
			float value;
			if(TextUtils.isEmpty(osi.getAvgoil()) || osi.getAvgoil().equals("--")) {
				value = -1;
			} else {
				// Any other non-numeric text makes Float.valueOf throw NumberFormatException.
				value = Float.valueOf(osi.getAvgoil());
			}
			// isNaoCan is true, so in the one-month range each point is labelled with its end date
			// only.
			data0.add(bcv0.new CustomPoint(value, processDate(osi.getStime(), osi.getEtime(), true)));
			if(TextUtils.isEmpty(osi.getAvgmoney()) || osi.getAvgmoney().equals("--")) {
				value = -1;
			} else {
				value = Float.valueOf(osi.getAvgmoney());
			}
			data1.add(bcv1.new CustomPoint(value, processDate(osi.getStime(), osi.getEtime(), true)));
		}
		bcv0.setData(data0);
		bcv1.setData(data1);
	}
	
	/** 处理日期 */
	private String processDate(String startdate, String enddate, boolean isNaoCan) {
		String date = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date start = null;
		try {
			start = sdf.parse(startdate);
			final Item item = mDateItems.get(mCurrDateIndex);
			switch(item.requestId) {
				case DATE_7_DAYS: date = (start.getMonth() + 1) + "." + (start.getDate()); break;
				case DATE_1_MONTH:
					// The end date is parsed only in the 1-month case, so other ranges ignore a
					// malformed enddate.
					Date end = sdf.parse(enddate);
					if(isNaoCan) {
						date = (end.getMonth() + 1) + "." + end.getDate();
					} else {
						date = (start.getMonth() + 1) + "." + start.getDate() + "-" + (end.getMonth() + 1) + "." + end.getDate();
					}
					break;
				case DATE_HALF_YEAR: date = (start.getMonth() + 1) + "月"; break;
				case DATE_1_YEAR: date = (start.getMonth() + 1) + "月"; break;
			}
		} catch (ParseException e) {}
		return date;
	}

	@Override
	public void OnNetRequestFinished(NetRequestType type, ControllerResult ret) {
		// The empty view is shown first and hidden only on success, so every failure path leaves
		// it visible.
		super.OnNetRequestFinished(type, ret);
		mLoadingDialog.dismiss();
		mEmptyTv.setVisibility(View.VISIBLE);
		mIsNetRequesting = false;
		// Only CTRLRET_UPDATEOBJ for TYPE_OILINFO counts as success. Any other code or type shows
		// a dialog with the server's reason, and its button finishes the activity.
		if(ret.getRetCode() == CtrlRetCode.CTRLRET_UPDATEOBJ && type == NetRequestType.TYPE_OILINFO) {
			mOilInfo = (OilInfoModel) ret.getObj();
			mOilDetailList = mOilInfo.getmOilInfos();
			// makeViews runs before mShowingList is rebuilt, so the second notifyDataSetChanged
			// below is what puts the new rows into the list.
			makeViews();
			mShowingList.clear();
			for (OilSingleInfo osi : mOilDetailList) {
				// Rows whose average is "--" are left out of the list but still appear on the
				// charts as -1 points.
				if (!osi.getAvgoil().equals("--")) {
					mShowingList.add(osi);
				}
			}
			mAdapter.notifyDataSetChanged();
			mEmptyTv.setVisibility(View.INVISIBLE);
		} else {
			new ZDialog(mContext).setTitle(getString(R.string.hint))
				.setContent(ret.getWebReason()).setLeftButton("确定", new OnLeftBtnClickListener() {
					@Override
					public void onClick(IZDialogInterface dialog) {
						finish();
					}
				}).show();
		}
	}
	
	@Override
	public void OnNetRequestError(NetRequestType type, int errCode) {
		super.OnNetRequestError(type, errCode);
		mIsNetRequesting = false;
		mLoadingDialog.dismiss();
		// No data is not an error: the lists are cleared and an empty model with blank sums is
		// installed, so makeViews shows "--" titles and empty charts. mOilDetailList is cleared in
		// place and reused as the model's list.
		if(errCode == CtrlRetCode.CTRLRET_ERR_NODATA) {
			mEmptyTv.setVisibility(View.VISIBLE);
			mOilDetailList.clear();
			mShowingList.clear();
			mOilInfo = new OilInfoModel();
			mOilInfo.setSumavgoil("");
			mOilInfo.setSumcost("");
			mOilInfo.setmOilInfos(mOilDetailList);
			makeViews();
		} else {
			// Any other error shows a dialog that cannot be cancelled, and its button finishes the
			// activity.
			new ZDialog(mContext).setCancelable(false).setTitle("提示").setContent("对不起，网络异常，请稍后重试")
				.setLeftButton("确定", new OnLeftBtnClickListener() {
					@Override
					public void onClick(IZDialogInterface dialog) {
						finish();
					}
				}).show();
		}
	}
	
	/** 日期项 */
	private class Item {
		String name;
		int requestId;
		
		public Item(String name, int requestId) {
			this.name = name;
			this.requestId = requestId;
		}
	}
	
	/** 适配器 */
	private class OilExpandAdapter extends BaseExpandableListAdapter {
		private LayoutInflater mInflater;
		
		public OilExpandAdapter() {
			mInflater = LayoutInflater.from(mContext);
		}
		
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// childPosition is ignored because getChildrenCount always returns 1.
			return mShowingList.get(groupPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			if(convertView == null) {
				convertView = mInflater.inflate(R.layout.list_items_oil_analysis, null);
			}
			final OilSingleInfo oil = mShowingList.get(groupPosition);
			
			TextView usedOil_textview = (TextView) convertView.findViewById(R.id.tv_list_items_oil_analysis_value_used_oil);
			usedOil_textview.setText(TextUtils.isEmpty(oil.getCostoil()) ? "-" : oil.getCostoil());
			TextView avgSpeed_textview = (TextView) convertView.findViewById(R.id.tv_list_items_oil_analysis_value_avg_speed);
			avgSpeed_textview.setText(TextUtils.isEmpty(oil.getAvgspeed()) ? "-" : oil.getAvgspeed());
			TextView oilPerDay_textview = (TextView) convertView.findViewById(R.id.tv_list_items_oil_analysis_value_oil_per_day);
			oilPerDay_textview.setText(TextUtils.isEmpty(oil.getDayavgoil()) ? "-" : oil.getDayavgoil());
			TextView drivingTime_textview = (TextView) convertView.findViewById(R.id.tv_list_items_oil_analysis_value_driving_time);
			drivingTime_textview.setText(TextUtils.isEmpty(oil.getDrivingtime()) ? "-" : oil.getDrivingtime());
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return 1;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return mShowingList.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return mShowingList.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			if(convertView == null) {
				convertView = mInflater.inflate(R.layout.list_items_oilanalysis_list, null);
			}
			OilSingleInfo oil = mShowingList.get(groupPosition);
			final TextView date_textview = (TextView)convertView.findViewById(R.id.tv_list_items_oilanalysis_list_date);
			// isNaoCan is false, so in the one-month range a group shows the full start-end span,
			// and "-" when processDate returns null.
			String date = processDate(oil.getStime(), oil.getEtime(), false);
			date_textview.setText(TextUtils.isEmpty(date) ? "-" : date);
			final TextView mileage_textview = (TextView) convertView.findViewById(R.id.tv_list_items_oilanalysis_list_mileage);
			mileage_textview.setText(TextUtils.isEmpty(oil.getMileage()) ? "-" : oil.getMileage());
			final TextView cost_textview = (TextView) convertView.findViewById(R.id.tv_list_items_oilanalysis_list_cost);
			cost_textview.setText(TextUtils.isEmpty(oil.getMoney()) ? "-" : oil.getMoney());
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			// Ids are plain positions, which change whenever mShowingList is rebuilt.
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}
	}
	
	@Override
	protected String getUmengAnalysisName() {
		return "油耗分析";
	}
}
