package com.velsabex.mcrmtemp.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.DealerInfoModel;

import java.util.List;

/**
 * 经销商列表适配器: dealer name and address of each dealer in a city.
 */
public class DealerInfoAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<DealerInfoModel> mData;

	public DealerInfoAdapter(Context context, List<DealerInfoModel> data) {
		mInflater = LayoutInflater.from(context);
		mData = data;
	}

	@Override
	public int getCount() {
		return mData != null ? mData.size() : 0;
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
			convertView = mInflater.inflate(R.layout.list_items_dealer_info, null);
			holder.name = (TextView) convertView.findViewById(R.id.tv_list_items_dealer_info_name);
			holder.addr = (TextView) convertView.findViewById(R.id.tv_list_items_dealer_info_addr);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DealerInfoModel dealer = mData.get(position);
		holder.name.setText(dealer.getDealername());
		holder.addr.setText(dealer.getDealeraddr());
		return convertView;
	}

	private class ViewHolder {
		public TextView name;
		public TextView addr;
	}
}
