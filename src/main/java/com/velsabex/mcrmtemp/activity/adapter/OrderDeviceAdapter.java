/*
 * Shows one order device row per OrderInfoModel: its id is set as the icon's image resource, and
 * its title and msg go to the two texts. Rows are recycled through a ViewHolder stored in the view
 * tag.
 */
package com.velsabex.mcrmtemp.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.activity.IndividualCenterOrderDeviceActivity.OrderInfoModel;

import java.util.List;

/**
 * 预约设备信息列表适配器: one row per OrderInfoModel (icon, title and message resource ids).
 */
public class OrderDeviceAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<OrderInfoModel> mData;

	public OrderDeviceAdapter(Context context, List<OrderInfoModel> data) {
		mInflater = LayoutInflater.from(context);
		mData = data;
	}

	@Override
	public int getCount() {
		// The list must be non-null; its size is the row count, and positions index it directly,
		// which is also what getItemId returns.
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are inflated and looked up only for a new row; a recycled convertView reuses the
		// holder from its tag and is then filled with the new item's values.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.list_items_order_device, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_list_items_order_device_icon);
			holder.title = (TextView) convertView.findViewById(R.id.tv_list_items_order_device_title);
			holder.msg = (TextView) convertView.findViewById(R.id.tv_list_items_order_device_msg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OrderInfoModel info = mData.get(position);
		holder.icon.setImageResource(info.id);
		holder.title.setText(info.title);
		holder.msg.setText(info.msg);
		return convertView;
	}

	private class ViewHolder {
		public ImageView icon;
		public TextView title;
		public TextView msg;
	}
}
