/*
 * Binds a list of maps holding "city" and "citycode" entries to selectable rows, and finishes the
 * hosting screen with the tapped city as its result. setData swaps the list without notifying the
 * view. getView recycles rows through the ViewHolder tag and attaches a new ItemOnClickListener on
 * every bind. The context passed in must be an Activity, because the click handler casts it to set
 * the result and finish.
 */
package com.velsabex.mcrmtemp.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
 * @description 热点城市／全部城市适配器
 */
public class CityAdapter extends BaseAdapter{

	private Context mContext;
	private LayoutInflater mInflater;
	private ViewHolder holder;
	private List<HashMap<String, Object>> mData;
	
	public CityAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}
	
	public void setData(List<HashMap<String, Object>> data) {
		mData = data;
	}
	
	@Override
	public int getCount() {
		// Until setData is called the list reports no rows.
		return mData != null ? mData.size() : 0;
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
		    	
		    	convertView = mInflater.inflate(R.layout.city_item, null);
		    	holder.city= (TextView) convertView.findViewById(R.id.tv_city_name);//城市名
		    	holder.img= (ImageView) convertView.findViewById(R.id.iv_city_choose);//选择标识
		    	
		    	convertView.setTag(holder);
		    } else {
		    	holder = (ViewHolder) convertView.getTag();
		    }
		 
		 if(mData != null) {
			 	// Both keys must be present in each map; a missing one makes toString throw
			 	// NullPointerException.
			 	holder.city.setText(mData.get(position).get("city").toString());
			 	holder.cityCode = mData.get(position).get("citycode").toString();
			}
		 
		 // A new listener is built on each bind, so it captures this row's current city code
		 // rather than whatever the recycled view showed before.
		 convertView.setOnClickListener(new ItemOnClickListener(holder.city, holder.img, holder.cityCode, convertView, mData));
		return convertView;
	}
	
	class ItemOnClickListener implements View.OnClickListener{
		
		private TextView city;
		private ImageView img;
		private String cityCode;
		private View convertView;
		private List<HashMap<String, Object>> mData;
		
		public ItemOnClickListener(TextView city, ImageView cityChoose, String cityCode, View convertView, List<HashMap<String, Object>> mData) {
			this.city = city;
			this.img = cityChoose;
			this.cityCode = cityCode;
			this.mData = mData;
			this.convertView = convertView;
		}

		@Override
		public void onClick(View v) {
			// Highlights the tapped row, then returns cityName and cityCode to the caller with
			// RESULT_OK and closes the screen.
			img.setBackgroundResource(R.drawable.check_box_check);
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.city_press_bg));
			System.out.println("city-------->" + city.getText());
			Intent returnIntent = new Intent();
			//返回当前选择的城市名和城市代码
			returnIntent.putExtra("cityName", city.getText().toString());
			returnIntent.putExtra("cityCode", cityCode);
			((Activity) mContext).setResult(Activity.RESULT_OK, returnIntent);
			((Activity) mContext).finish();
		}
		
	};
	
    public final class ViewHolder{
      	public TextView city;
    	public ImageView img;
    	public String cityCode;
    }
}
