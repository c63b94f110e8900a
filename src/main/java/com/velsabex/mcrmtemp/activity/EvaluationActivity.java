/*
 * Shows an evaluation screen with two lists of title/value rows inside a scroll view, and handles
 * the result of an ignition-history request. onCreate loads the layout, reads the "cnum" extra and
 * binds the views through initView. It then hides the containers and calls getListItem, which
 * fills both lists, sets their heights and shows the sections that have rows. callNetData creates
 * the history controller and requests the history for mCnum, and the outcome arrives in
 * OnNetRequestFinished or OnNetRequestError. The lifecycle callbacks write the current page and
 * the pause time to shared preferences, and onDestroy releases the controller.
 */
package com.velsabex.mcrmtemp.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.sdk.controller.MsgRemindController;
import com.velsabex.mcrmtemp.sdk.controller.OneKeyIgnitionHistoryController;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CtrlRetCode;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.IgnitionInfoModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.RemindInfoModel;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.velsabex.mcrmtemp.utils.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EvaluationActivity extends BaseActivity{
	ListView list;
	ListView list2;
	LinearLayout llItem1;
	LinearLayout llItem2;
	ArrayList<HashMap<String, Object>> listItem;
	ArrayList<HashMap<String, Object>> listItem2;
	ListItemAdapter listItemAdapter;
	ListItemAdapter listItemAdapter2;
	MsgRemindController mMsgRemindController;
	RemindInfoModel mRemindInfoModel;
	ScrollView sScrollview = null;
	/**
	 * The default is overwritten in onCreate by the "cnum" intent extra, which is null when the
	 * intent carries no such extra; this value is what callNetData passes to getIgnitionHistory.
	 */
	String mCnum = "WAUCFD8R3AA00569B";
	/**
	 * Set only in callNetData, so it stays null until that runs; onDestroy clears it and drops the
	 * reference.
	 */
	private OneKeyIgnitionHistoryController mOneKeyIgnitionHistoryController = null;
	@Override
	protected void onResume() {
		// Stores 0 as the current page while this screen is in front; onDestroy stores 1 when the
		// screen goes away.
		SharedPreferencesHelper.getInstance().setIntValue(
				ConfigValueTag.CURRENTPAGE, 0);
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saves the moment the screen lost focus under CTRLPWDHOMETIME so other code can read when
		// it was left.
		long time1 = System.currentTimeMillis();
		SharedPreferencesHelper.getInstance().setLongValue(
				ConfigValueTag.CTRLPWDHOMETIME, time1);
	}

	@Override
	protected void onDestroy() {
		SharedPreferencesHelper.getInstance().setIntValue(
				ConfigValueTag.CURRENTPAGE, 1);
		// The null check covers the case where callNetData never ran and no controller exists.
		if (mOneKeyIgnitionHistoryController != null){
			mOneKeyIgnitionHistoryController.clear();
			mOneKeyIgnitionHistoryController = null;
		}
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evaluation_activity);
		mCnum = this.getIntent().getStringExtra("cnum");
		initView();
		// All three containers start hidden; getListItem, called just below, decides which of them
		// become visible.
		sScrollview.setVisibility(View.GONE);
		llItem1.setVisibility(View.GONE);
		llItem2.setVisibility(View.GONE);
		getListItem(null);
		ImageView backIV = (ImageView) findViewById(R.id.back);
		backIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	protected void initView() {
		list = (ListView) findViewById(R.id.ListView01);
		list2 = (ListView) findViewById(R.id.ListView02);
		sScrollview = (ScrollView) findViewById(R.id.scrollview01);
		llItem1 = (LinearLayout) findViewById(R.id.item1);
		llItem2 = (LinearLayout) findViewById(R.id.item2);
	}

	/**
	 * Reuses the two backing lists when they exist, clearing them first, so repeated calls never
	 * stack rows. Each list is refilled with its fixed rows (three in the first, two in the
	 * second) and gets a fresh adapter.
	 */
	private void getListItem(List<IgnitionInfoModel> mIgnitionInfoModel) {
		if (listItem != null) {
			listItem.clear();
		} else {
			listItem = new ArrayList<HashMap<String, Object>>();
		}
		for (int i = 0; i < 3; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemTitle1", "机油滤芯");
			map.put("ItemTitle2", "60");
			listItem.add(map);
		}
		if (listItem != null && listItem.size() > 0) {
			listItemAdapter = new ListItemAdapter(this, listItem);
			list.setAdapter(listItemAdapter);
			// Sets the list height to 30 dp per row, converted to pixels. For example, three rows
			// give 90 dp, which is 270 px at a density of 3.0, so every row fits without the list
			// scrolling on its own.
			int px = (int) getPx(getResources(), listItem.size() * 30);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, px);
			list.setLayoutParams(params);
		}
		
		if (listItem2 != null) {
			listItem2.clear();
		} else {
			listItem2 = new ArrayList<HashMap<String, Object>>();
		}
		for (int i = 0; i < 2; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemTitle1", "发动机");
			map.put("ItemTitle2", "50");
			listItem2.add(map);
		}
		if (listItem2 != null && listItem2.size() > 0) {
			listItemAdapter2 = new ListItemAdapter(this, listItem2);
			list2.setAdapter(listItemAdapter2);
			int px = (int) getPx(getResources(), listItem2.size() * 30);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, px);
			list2.setLayoutParams(params);
		}
		
		// The scroll view is hidden only when both lists are empty; otherwise each section is
		// shown or hidden according to its own row count.
		if (listItem.size() <= 0 && listItem2.size() <= 0) {
			sScrollview.setVisibility(android.view.View.GONE);
		} else {
			sScrollview.setVisibility(android.view.View.VISIBLE);
			if (listItem.size() > 0) {
				llItem1.setVisibility(android.view.View.VISIBLE);
			} else {
				llItem1.setVisibility(android.view.View.GONE);
			}
			if (listItem2.size() > 0) {
				llItem2.setVisibility(android.view.View.VISIBLE);
			} else {
				llItem2.setVisibility(android.view.View.GONE);
			}
		}
		// Posts a scroll to y = 1 pixel that runs on the UI thread after a 300 ms delay, following
		// the height and visibility changes above.
		sScrollview.postDelayed(new Runnable() {
            @Override
            public void run() {
            	sScrollview.smoothScrollTo(0, 1);
            }
        }, 300);
	}
	
	/**
	 * Binds each map's "ItemTitle1" and "ItemTitle2" values to the two text views of a row. It
	 * keeps the list it was given rather than a copy, so clearing that list also empties the
	 * adapter's data.
	 */
	private class ListItemAdapter extends BaseAdapter {
		private ArrayList<HashMap<String, Object>> mlistItem = null;
		private LayoutInflater mLayoutInflater = null;

		public ListItemAdapter(Context context,
				ArrayList<HashMap<String, Object>> listItem) {
			this.mlistItem = listItem;
			mLayoutInflater = LayoutInflater.from(context);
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
			// Inflates a row and caches its two text views in a holder only when no recycled view
			// is supplied; recycled rows reuse the holder stored in their tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mLayoutInflater.inflate(
						R.layout.list_items_evaluation, null);
				holder.info1 = ((TextView) convertView.findViewById(R.id.tev1));
				holder.info2 = ((TextView) convertView.findViewById(R.id.tev2));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Every map must contain both keys, because calling toString on a missing value throws
			// a NullPointerException.
			String ItemTitle1 = mlistItem.get(position).get("ItemTitle1")
					.toString();
			String ItemTitle2 = mlistItem.get(position).get("ItemTitle2")
					.toString();
			holder.info1.setText(ItemTitle1);
			holder.info2.setText(ItemTitle2);
			return convertView;
		}

		private class ViewHolder {
			 public TextView info1;
			 public TextView info2;
		}
	}
	
	private void showMessage(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	protected void callNetData() {
		mOneKeyIgnitionHistoryController = new OneKeyIgnitionHistoryController(this);
		mOneKeyIgnitionHistoryController.getIgnitionHistory(mCnum);
	}

	@Override
	public void OnNetRequestFinished(NetRequestType type, ControllerResult ret) {
		switch (type) {
		case TYPE_GETIGNITIONHISTORY:
			// Only CTRLRET_UPDATEOBJ counts as success; the result object is then cast without a
			// check to a list of IgnitionInfoModel.
			if (ret.getRetCode() == CtrlRetCode.CTRLRET_UPDATEOBJ) {
				@SuppressWarnings("unchecked")
				List<IgnitionInfoModel> mIgnitionInfoModel = (List<IgnitionInfoModel>) (ret
						.getObj());
				if (mIgnitionInfoModel != null) {
					getListItem(mIgnitionInfoModel);
					// The check runs after getListItem has rebuilt listItem, so the toast depends
					// on the rows now in that list.
					if (listItem != null && listItem.size() > 0) {
						CustomToast.showToast(EvaluationActivity.this,
								"获取成功");
					} else {
						CustomToast.showToast(EvaluationActivity.this,
								"无打火历史");
					}
				}
			} else {
				// Any other return code for this request shows the generic failure toast.
				CustomToast.showToast(EvaluationActivity.this, "失败");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void OnNetRequestError(NetRequestType type, int errCode) {
		// 判断异常
		super.OnNetRequestError(type, errCode);
		// The superclass handler runs first; error codes that match none of the branches below
		// show nothing more here.
		if (type == NetRequestType.TYPE_GETIGNITIONHISTORY) {
			if (errCode == CtrlRetCode.CTRLRET_ERR_NODATA) {
				CustomToast.showToast(EvaluationActivity.this, "无数据");
			} else if (errCode == CtrlRetCode.CTRLRET_ERR_REMOTECTRL_DEVICENOTONLINE) {// 设备不在线
				CustomToast.showToast(EvaluationActivity.this,
						"设备不在线,请重新获取");
			} else if (errCode == CtrlRetCode.CTRLRET_ERR_REMOTECTRL_DEVICENOTSUPPORTED) {// 设备不支持
				CustomToast.showToast(EvaluationActivity.this,
						"设备不支持,请重新获取");
			} else if (errCode == CtrlRetCode.CTRLRET_ERR_REMOTECTRL_NORULESTOACCES) {// 无访问权限
				CustomToast.showToast(EvaluationActivity.this,
						"无访问权限,请重新获取");
			} else if (errCode == CtrlRetCode.CTRLRET_ERR_NOLOGINORRULES) {// 登陆验证失败
				CustomToast.showToast(EvaluationActivity.this,
						"登陆验证失败,请重新获取");
			} else if (errCode == CtrlRetCode.CTRLRET_ERR_DATA) {// 无数据
				CustomToast.showToast(EvaluationActivity.this,
						"无数据,请重新获取");
			} else if (errCode == CtrlRetCode.CTRLRET_ERR_NET) {// 网络错误
				CustomToast.showToast(EvaluationActivity.this,
						"网络错误,请重新获取");
			}
		}  
	}
	
	/**
	 * Converts a dp value to pixels using the display metrics of the given resources, for example
	 * 30 dp becomes 60 px at a density of 2.0.
	 */
	public static float getPx(Resources res, float paramFloat) { // dp
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				paramFloat, res.getDisplayMetrics());
	}
}
