/*
 * Feeds a ListView of check-up item names and draws each row's status icons from a shared step
 * counter that advances three steps per item. Callers add rows with refleshData or replace them
 * with refleshDataAll, and drive the animation by passing a running step count to refleshDataN.
 * Each of these calls notifyDataSetChanged, so getView checks every visible row against
 * currentIndex again. A parallel warning list is filled by refleshData and refleshDataAllN, but
 * getView does not read it.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 车况监控页面体检项目列表适配器
 */
public class CheckUpListAdapter extends BaseAdapter{

	private Context context;
	private List<String> listContent;
	private ViewHolder holder;
	private boolean isShowNormalText; //true表示显示状态文字
	int errorCode=0;
	
	private List<String> listIsWarnContent=new ArrayList<String>();
	/**体检项目动画执行到第几个了*/
	int currentIndex = 0;
	
	public CheckUpListAdapter(Context context, List<String> listContent, boolean isShowNormalText) {
		super();	
		this.context = context;
		
		// A null list becomes a new empty one. A non-null list is kept as is, so later add and
		// clear calls change the caller's own list.
		if(listContent == null)
			this.listContent = new ArrayList<String>();
		else
			this.listContent = listContent;
		
		this.isShowNormalText = isShowNormalText;
	
	}	
	
	@Override
	public int getCount() {
		return listContent.size();
	}

	@Override
	public Object getItem(int position) {
		return listContent.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids come from the string's hashCode, so rows with equal text share an id.
		return listContent.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {	
				
		holder = new ViewHolder();
		View view = LayoutInflater.from(context).inflate(R.layout.mcrm_checkup_normal_list_item, null);
		holder.key = (TextView)view.findViewById(R.id.tv_checkup_status_key);
		holder.isNormal = (TextView)view.findViewById(R.id.tv_checkup_status_isNormal);	
		holder.isNormalIV1 = (ImageView)view.findViewById(R.id.tv_checkup_status_isNormal_Iv1);
		holder.isNormalIV2 = (ImageView)view.findViewById(R.id.tv_checkup_status_isNormal_Iv2);
		
		if(isShowNormalText) {
			holder.isNormal.setVisibility(View.VISIBLE);
			holder.isNormalIV1.setVisibility(View.INVISIBLE);
			holder.isNormalIV2.setVisibility(View.VISIBLE);
		}else {
			holder.isNormal.setVisibility(View.INVISIBLE);	
			holder.isNormalIV1.setVisibility(View.INVISIBLE);
			holder.isNormalIV2.setVisibility(View.INVISIBLE);
		}			
		
		view.setTag(holder);
		
		holder.key.setText(listContent.get(position));
		
		// Rows below currentIndex/3 are finished and show both completed icons; for example,
		// currentIndex 7 marks positions 0 and 1 as done.
		if(currentIndex/3 > position) {
			holder.isNormalIV1.setVisibility(View.VISIBLE);
			holder.isNormalIV1.setBackgroundResource(R.drawable.my_love_car_check4);
			holder.isNormalIV2.setVisibility(View.VISIBLE);
			holder.isNormalIV2.setBackgroundResource(R.drawable.my_love_car_check2);
		}
		
		// Row currentIndex/3 is the one animating, and currentIndex%3 picks its frame. With
		// currentIndex 7, row 2 is at step 1 and shows only my_love_car_check44; at step 2 it
		// shows the same icon pair as a finished row. This branch runs only when status text is
		// hidden and only after the first step.
		if(!isShowNormalText && (currentIndex)/3 == position && currentIndex != 0) {
			if(currentIndex%3 == 0) {
				holder.isNormalIV1.setVisibility(View.VISIBLE);
				holder.isNormalIV1.setBackgroundResource(R.drawable.my_love_car_check444);
				holder.isNormalIV2.setVisibility(View.INVISIBLE);
			} else if(currentIndex%3 == 1) {
				holder.isNormalIV1.setVisibility(View.VISIBLE);
				holder.isNormalIV1.setBackgroundResource(R.drawable.my_love_car_check44);
				holder.isNormalIV2.setVisibility(View.INVISIBLE);
			} else if(currentIndex%3 == 2) {
				holder.isNormalIV1.setVisibility(View.VISIBLE);
				holder.isNormalIV1.setBackgroundResource(R.drawable.my_love_car_check4);
				holder.isNormalIV2.setVisibility(View.VISIBLE);
				holder.isNormalIV2.setBackgroundResource(R.drawable.my_love_car_check2);
			}
		}
		holder.isNormal.setText("待优化");
		return view;
	}
	
	class ViewHolder {
		private TextView key;
		private TextView value;
		private TextView isNormal;
		private ImageView isNormalIV1;
		private ImageView isNormalIV2;
	}
	
	/**
	 * Appends one row and its warning entry together; only this method grows both lists in step.
	 */
	public void refleshData(String data, String iSWarnData) {
		listContent.add(data);
		listIsWarnContent.add(iSWarnData);
		notifyDataSetChanged();
	}
	
	public void refleshDataAll(String[] data) {
		listContent.clear();
		// Resetting the counter here restarts the animation for the new rows.
		currentIndex = 0;
		for (int i = 0; i < data.length; i++) {
			listContent.add(data[i]);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Only allindex is used: it becomes the step counter and every row is redrawn.
	 */
	public void refleshDataN(String data, String iSWarnData,int allindex) {
		
		this.currentIndex=allindex;
		notifyDataSetChanged();
		
	}
	
	public void refleshDataAllN(List<String> data) {
		// Replaces the warning list without calling notifyDataSetChanged, so visible rows are not
		// redrawn.
		listIsWarnContent.clear();		
		for (int i = 0; i <data.size(); i++) {
			listIsWarnContent.add(data.get(i));
		}		
	}
}
