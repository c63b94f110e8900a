/*
 * Shows a fixed menu of four place categories around a given point and opens a nearby-place search
 * for the one tapped. onCreate reads the coordinates, city and mode from the launching Intent,
 * sets the heading, then calls initView. initView builds one row per category from the parallel
 * icon and title arrays and binds them through ListItemAdapter. A tap forwards the coordinates,
 * the city and the tapped title to LocationsInfoPoiActivity.
 */
package com.velsabex.mcrmtemp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velsabex.mcrmtemp.R;

import java.util.ArrayList;
import java.util.HashMap;

public class LocationsInfoActivity extends BaseActivity {
	ListView list;
	ListItemAdapter listItemAdapter;
	ArrayList<HashMap<String, Object>> listItem;
	/**
	 * Parallel to textarr: the icon at index i goes with the title at index i, so both arrays must
	 * keep the same length and order.
	 */
	private int[] idarr = { R.drawable.my_love_car_location13, R.drawable.my_love_car_location9, R.drawable.my_love_car_location10, R.drawable.my_love_car_location11};
	/**
	 * The first title is the exact string LocationsInfoPoiActivity compares against to choose its
	 * dealer lookup instead of a map search, so it cannot change here alone.
	 */
	private String[] textarr = { "奥迪经销商", "加油站 ", "停车场", "银行" };
	ArrayList<String> listCar = new ArrayList<String>();
	int defultCarID = 0;
	private double lng;
	private double lat;
	String currentCity = "";
	int locateMode = 1;
	
	protected void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.locations_info_activity);
	    TextView carPlate = (TextView)findViewById(R.id.carplate);
	    // The fallback coordinates apply only when the caller sets no extra; whichever values
	    // result are passed on unchanged to the next screen.
	    lng = getIntent().getDoubleExtra("Data_Longitude", 123.38663601345486);
	    lat = getIntent().getDoubleExtra("Data_Latitude", 41.799016927083336);
	    currentCity = getIntent().getStringExtra("currentCity");
	    // With no isCar extra the mode becomes 0 and the second heading is shown; only the value 1
	    // selects the first heading. The mode affects nothing but the heading text.
	    locateMode = getIntent().getIntExtra("isCar", 0);
	    if(1 == locateMode) {
	    	carPlate.setText("在我周边搜索");
	    } else {
	    	carPlate.setText("在我的爱车周边搜索");
	    }
	    initView();
	    ImageView backIV = (ImageView) findViewById(R.id.back);
		backIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LocationsInfoActivity.this.finish();
			}
		});
	}
	
	@Override
	protected void initView()
	{
		list = (ListView) findViewById(R.id.ListView01);

		listItem = new ArrayList<HashMap<String, Object>>();
		// Rows are built in array order, so a row position equals the array index the click
		// handler uses to look up the title.
		for (int i = 0; i < textarr.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage2", idarr[i]);
			map.put("ItemTitle", textarr[i]);
			listItem.add(map);
		}

		listItemAdapter = new ListItemAdapter(this, listItem);
		list.setAdapter(listItemAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("Data_Longitude", lng);
				intent.putExtra("Data_Latitude", lat);
				intent.putExtra("currentCity", currentCity);
				// The category is identified to the next screen by its title text, not by an id.
				intent.putExtra("PoiName", textarr[position]);
				intent.setClass(LocationsInfoActivity.this, LocationsInfoPoiActivity.class);
				LocationsInfoActivity.this.startActivity(intent);
			}
		});
	}
	
	private void showMessage(String msg) {
		Toast.makeText(LocationsInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Adapter over the shared row list; each row reads the ItemImage2 and ItemTitle keys that
	 * initView puts in every map.
	 */
	private class ListItemAdapter extends BaseAdapter {
		private ArrayList<HashMap<String, Object>> mlistItem = null;
		private LayoutInflater mLayoutInflater = null;

		public ListItemAdapter(Context context,
				ArrayList<HashMap<String, Object>> listItem) {
			this.mlistItem = listItem;
			this.mLayoutInflater = LayoutInflater.from(context);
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
			// A row is inflated only when no recycled view is offered, and its child views are
			// cached in a ViewHolder tag; recycled rows reuse the holder and only get new image
			// and text.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mLayoutInflater.inflate(
						R.layout.list_items_mylovelocationsinfo, null);
				holder.img2 = (ImageView) convertView.findViewById(R.id.spare_parts_image2);
				holder.info = (TextView) convertView.findViewById(R.id.tev);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The cast to Integer relies on ItemImage2 holding a drawable resource id taken from
			// idarr.
			holder.img2.setBackgroundResource((Integer) mlistItem.get(position).get("ItemImage2"));
			String ItemTitle = mlistItem.get(position).get("ItemTitle").toString();
			holder.info.setText(ItemTitle);
			return convertView;
		}
		private class ViewHolder {
			public ImageView img2 = null;
			public TextView info = null;
		}
	}
}
