/*
 * Backs a list of subscribable dealers. Each row is inflated once, then recycled through a
 * ViewHolder kept in the view's tag, and shows a DealerInfoModel's name and address.
 */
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
 * 可订阅经销商列表适配器：每行显示经销商名称和地址
 */
public class DealerInfoAdapter extends BaseAdapter {

	private Context mContext;
	private List<DealerInfoModel> mDealers;

	public DealerInfoAdapter(Context context, List<DealerInfoModel> dealers) {
		mContext = context;
		mDealers = dealers;
	}

	@Override
	public int getCount() {
		// A null list is shown as empty instead of failing.
		return mDealers == null ? 0 : mDealers.size();
	}

	@Override
	public Object getItem(int position) {
		return mDealers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a new row is inflated and has its text views looked up. A recycled row gets its
		// holder back from the tag, so findViewById runs once per row view, not once per bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_items_dealer_info, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_list_items_dealer_info_name);
			holder.address = (TextView) convertView.findViewById(R.id.tv_list_items_dealer_info_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DealerInfoModel dealer = mDealers.get(position);
		holder.name.setText(dealer.getDealername());
		holder.address.setText(dealer.getDealeraddr());
		return convertView;
	}

	private class ViewHolder {
		TextView name;
		TextView address;
	}
}
