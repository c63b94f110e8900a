/*
 * Loads and shows the remote-control history for the vehicle named by the "cnum" intent extra.
 * onCreate binds the ListView and then asks a RemoteControlController for the history. The
 * TYPE_GETREMOTECTRLHISTORY result is turned into one map row per record and shown through the
 * inner adapter, with toasts for success, an empty result or errors. The lifecycle methods store
 * CURRENTPAGE and the time the screen was left in shared preferences. The controller is created in
 * callNetData and released in onDestroy.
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
import android.widget.Toast;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.sdk.controller.MsgRemindController;
import com.velsabex.mcrmtemp.sdk.controller.RemoteControlController;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CtrlRetCode;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.RemindInfoModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.RemoteCtrlHistorySingleModel;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.velsabex.mcrmtemp.utils.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;

public class LockedHistoryActivity extends BaseActivity {
	ListView list;
	private String[] textarr = { "发动机报警", "变速箱报警", "ESP报警", "蓄电池电压过低报警","拖车报警", "机油报警"};
	ArrayList<HashMap<String, Object>> listItem;
	ListItemAdapter listItemAdapter;
	MsgRemindController mMsgRemindController;
	RemindInfoModel mRemindInfoModel;

	String mCnum = "WAUCFD8R3AA00569B";
	
	/** 远程控制控制器 */
	RemoteControlController mRemoteControlController = null;

	@Override
	protected void onResume() {
		
		// CURRENTPAGE is 1 while this screen is in front and is reset to 0 in onPause.
		SharedPreferencesHelper.getInstance().setIntValue(
				ConfigValueTag.CURRENTPAGE, 1);
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
		
		// Stores the moment the screen is left, in epoch milliseconds, under CTRLPWDHOMETIME.
		long time1 = System.currentTimeMillis();
		SharedPreferencesHelper.getInstance().setLongValue(
				ConfigValueTag.CTRLPWDHOMETIME, time1);
		
		SharedPreferencesHelper.getInstance().setIntValue(
				ConfigValueTag.CURRENTPAGE, 0);
	}
	@Override
	protected void onDestroy() {
		// The controller exists only once callNetData has run. It is cleared and dropped here so
		// no request outlives the activity.
		if (mRemoteControlController != null) {
			mRemoteControlController.clear();
			mRemoteControlController = null;
		}
		
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.locked_history_activity);
		
		// getStringExtra returns null when no "cnum" extra was sent, and that null replaces the
		// field's initial value.
		mCnum = getIntent().getStringExtra("cnum");
		
	
		// The list field must be assigned before a result arrives, because OnNetRequestFinished
		// calls setAdapter on it.
		initView();
		
		
		callNetData();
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

	}

	/**
	 * Clears the old row list, which an earlier adapter may still hold, then builds a new one.
	 * Each record gives a row with its time in ItemTitle, its message in ItemTitle1 and empty
	 * ItemTitle2 and ItemTitle3. For example, three records give three rows.
	 */
	private void getListItem(
			ArrayList<RemoteCtrlHistorySingleModel> mRemoteCtrlHistorys) {
		
		
		if (listItem != null) {
			listItem.clear();
		}

		listItem = new ArrayList<HashMap<String, Object>>();

		for (int i = 0; i < mRemoteCtrlHistorys.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			String order = mRemoteCtrlHistorys.get(i).getMessage();
			String time = mRemoteCtrlHistorys.get(i).getTime();
			map.put("ItemTitle", time);
			map.put("ItemTitle1", order);
			map.put("ItemTitle2", "");
			map.put("ItemTitle3", "");
			listItem.add(map);
		}
	}

	/**
	 * Keeps a reference to the list it is given, so its count and rows follow that list's
	 * contents.
	 */
	private class ListItemAdapter extends BaseAdapter {
		private ArrayList<HashMap<String, Object>> mlistItem = null;
		private LayoutInflater mLayoutInflater = null;

		public ListItemAdapter(Context context,
				ArrayList<HashMap<String, Object>> listItem) {
			mlistItem = listItem;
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

		/**
		 * Caches the child views of a row so they are looked up only once for each inflated view.
		 */
		private class ViewHolder {
			public TextView info, info1, info2;
			private ImageView img1 = null;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A recycled convertView already carries its holder in the tag, so only new views are
			// inflated and searched.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mLayoutInflater.inflate(
						R.layout.list_items_locked_history, null);
				holder.img1 = (ImageView) convertView
						.findViewById(R.id.spare_parts_image1);
				holder.info = (TextView) convertView.findViewById(R.id.tev);
				holder.info1 = (TextView) convertView.findViewById(R.id.tev1);
				holder.info2 = (TextView) convertView.findViewById(R.id.tev2);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			String ItemTitle = mlistItem.get(position).get("ItemTitle")
					.toString();
			holder.info.setText(ItemTitle);

			String ItemTitle1 = mlistItem.get(position).get("ItemTitle1")
					.toString();
			String ItemTitle3 = mlistItem.get(position).get("ItemTitle3")
					.toString();
			
			
			String ItemTitle2 = mlistItem.get(position).get("ItemTitle2")
					.toString();
			// With ItemTitle2 and ItemTitle3 empty, the line is the message followed by four
			// spaces. For example, "A" becomes "A    ".
			holder.info1.setText(ItemTitle1 + ItemTitle3 + "    " + ItemTitle2);
			holder.info2.setText(ItemTitle2);
			
			// info2 is filled in but hidden with GONE, so it takes no space. img1 uses INVISIBLE,
			// so it still keeps its space in the layout.
			holder.info2.setVisibility(View.GONE);
			
			holder.img1.setVisibility(View.INVISIBLE);
			return convertView;
		}

	}

	private void showMessage(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void callNetData() {
		// Each call creates a new controller, and the history request is keyed by the current
		// mCnum.
		mRemoteControlController = new RemoteControlController(this);
		mRemoteControlController.getRemoteCtrlHistory(mCnum);
	}

	@Override
	public void OnNetRequestFinished(NetRequestType type, ControllerResult ret) {

		switch (type) {
		case TYPE_GETREMOTECTRLHISTORY:
			// Only CTRLRET_UPDATEOBJ counts as success. The payload object is then cast without a
			// check to a list of history records.
			if (ret.getRetCode() == CtrlRetCode.CTRLRET_UPDATEOBJ) {
				@SuppressWarnings("unchecked")
				ArrayList<RemoteCtrlHistorySingleModel> mRemoteCtrlHistorys = (ArrayList<RemoteCtrlHistorySingleModel>) ret
						.getObj();

				if (mRemoteCtrlHistorys != null) {

					getListItem(mRemoteCtrlHistorys);

					// When the list is empty, no adapter is set, so any rows already shown stay on
					// screen.
					if (listItem != null && listItem.size() > 0) {
						listItemAdapter = new ListItemAdapter(this, listItem);
						// 设置List显示数据
						list.setAdapter(listItemAdapter);
						CustomToast.showToast(this, "获取成功");
					} else {
						 CustomToast.showToast(this, "无开落锁历史");
					}

				}

			} else {
				CustomToast.showToast(this, "失败");
			}

			break;

		default:
			break;
		}

	}

	@Override
	public void OnNetRequestError(NetRequestType type, int errCode) {
		// The base handling runs first. Only the error codes listed here show a toast of their
		// own, and any other code shows nothing extra for this request.
		super.OnNetRequestError(type, errCode);

		if (type == NetRequestType.TYPE_GETREMOTECTRLHISTORY) {

			if (errCode == CtrlRetCode.CTRLRET_ERR_NODATA) {// 无数据
				CustomToast.showToast(this, "无数据");
			} else if (errCode == CtrlRetCode.CTRLRET_ERR_REMOTECTRL_DEVICENOTONLINE) {
				CustomToast.showToast(this, "设备不在线,请重新获取");
			} else if (errCode == CtrlRetCode.CTRLRET_ERR_REMOTECTRL_DEVICENOTSUPPORTED) {// 设备不支持
				CustomToast.showToast(this, "设备不支持,请重新获取");
			} else if (errCode == CtrlRetCode.CTRLRET_ERR_REMOTECTRL_NORULESTOACCES) {// 无访问权限
				CustomToast.showToast(this, "无访问权限,请重新获取");
			} else if (errCode == CtrlRetCode.CTRLRET_ERR_NOLOGINORRULES) {// 登陆验证失败
				CustomToast.showToast(this, "登陆验证失败,请重新获取");
			} else if (errCode == CtrlRetCode.CTRLRET_ERR_DATA) {// 无数据
				CustomToast.showToast(this, "无数据,请重新获取");
			} else if (errCode == CtrlRetCode.CTRLRET_ERR_NET) {// 网络错误
				CustomToast.showToast(this, "网络错误,请重新获取");
			}

		}
	}

}
