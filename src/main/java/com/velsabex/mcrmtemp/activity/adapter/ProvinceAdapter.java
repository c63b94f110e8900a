/*
 * Binds a list of maps with a "province" entry to rows and highlights one selected row. The caller
 * stores the selection with setPosition and, when it returns true, refreshes the list so getView
 * repaints the backgrounds. Rows are recycled through the ViewHolder tag.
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

import java.util.HashMap;
import java.util.List;

/**
 * @description 城市列表,包含"热点城市"／省份adapter
 */
public class ProvinceAdapter extends BaseAdapter {

	private List<HashMap<String, Object>> mData;
	private LayoutInflater mInflater;
	private Context mContext;
	private ViewHolder holder;
	/**
	 * -1 means nothing has been selected yet.
	 */
	private int mPos = -1;
	
	public ProvinceAdapter(Context context, List<HashMap<String, Object>> data) {
		mInflater = LayoutInflater.from(context);
		mData = data;
		mContext = context;
	}
	
	public void setData(List<HashMap<String, Object>> data) {
		mData = data;
	}
	
	/**
	 * Returns true only when the selection changes; tapping the same row twice returns false the
	 * second time, so the caller can skip the refresh.
	 */
	public boolean setPosition(int position) {
		if(mPos != position) {
			mPos = position;
			return true;
		}
		return false;
	}
	
	@Override
	public int getCount() {
		// The list must be non-null whenever the adapter is queried, since size is read without a
		// null check.
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 if(convertView == null) {
		    	holder = new ViewHolder();
		    	
		    	convertView = mInflater.inflate(R.layout.province_item, null);
		    	holder.province = (TextView) convertView.findViewById(R.id.tv_province_name);
		    	holder.rightTriangle = (ImageView) convertView.findViewById(R.id.iv_right_triangle);
		    	convertView.setTag(holder);
		    } else {
		    	holder = (ViewHolder) convertView.getTag();
		    }
		 // Unselected rows are reset to the normal colour so a recycled view that was selected
		 // loses its highlight. Until the first selection, the layout's own background is left
		 // alone.
		 if(mPos == position) {
			 convertView.setBackgroundColor(mContext.getResources().getColor(R.color.province_press_bg));
		 } else if(mPos != -1){//其他项取消焦点, 在刚开始时候不取消
			 convertView.setBackgroundColor(mContext.getResources().getColor(R.color.province_bg));
		 }
		 
		 if(mData != null) {
			 	holder.province.setText(mData.get(position).get("province").toString());
			}
		return convertView;
	}
	
    public final class ViewHolder{
      	public TextView province;
    	public ImageView rightTriangle;
    }

}
