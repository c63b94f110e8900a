/*
 * Adapts a list of string-keyed maps to maintenance record rows, writing each map's "title",
 * "time" and "mile" values into three text views. Row views are recycled through a ViewHolder kept
 * in their tag.
 */
package com.velsabex.mcrmtemp.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velsabex.mcrmtemp.R;

import java.util.HashMap;
import java.util.List;

/**
 * 维修记录列表：每行显示 "title"、"time"、"mile"
 */
public class MaintenanceRecordAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<HashMap<String, Object>> mData;

	public MaintenanceRecordAdapter(Context context, List<HashMap<String, Object>> data) {
		mInflater = LayoutInflater.from(context);
		mData = data;
	}

	/**
	 * The caller calls notifyDataSetChanged afterwards.
	 */
	public void setData(List<HashMap<String, Object>> data) {
		// Only swaps the reference, so rows change at the next notifyDataSetChanged; data must not
		// be null because getCount calls size() on it.
		mData = data;
	}

	@Override
	public int getCount() {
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.maintenance_record_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.mile = (TextView) convertView.findViewById(R.id.tv_mile);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, Object> map = mData.get(position);
		// String.valueOf on the Object value turns a missing key into the text "null" and a number
		// such as 12000 into "12000".
		holder.title.setText(String.valueOf(map.get("title")));
		holder.time.setText(String.valueOf(map.get("time")));
		holder.mile.setText(String.valueOf(map.get("mile")));
		return convertView;
	}

	private class ViewHolder {
		TextView title;
		TextView time;
		TextView mile;
	}
}
