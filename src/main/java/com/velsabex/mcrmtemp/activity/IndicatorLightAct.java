/*
 * Grid screen listing the indicator lights taken from IndicatorLightDataSingleton.
 * IndicatorLightAdapter fills each cell with a PNG from assets named by the item's image URL and
 * swaps in a pressed variant while a finger is down. On release it opens IndicatorLightDetailAct
 * with the tapped item passed as a Serializable extra under "IndicatorLight".
 * getImageFromAssetsFile is the shared loader for both image states.
 */
package com.velsabex.mcrmtemp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.activity.model.IndicatorLight;
import com.velsabex.mcrmtemp.utils.IndicatorLightDataSingleton;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/*
 * 综合指示界面
 */
public class IndicatorLightAct extends BaseActivity {

	/** 指示灯显示控件 */
	private GridView mGvIndicatorLight = null;

	/** 指示灯内容适配器 */
	private IndicatorLightAdapter mIndicatorLightAdapter = null;

	/** 指示灯集合 */
	private List<IndicatorLight> mIndicatorLights = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.indicator_light_view);
		
		TextView indicatorLightTV = (TextView) findViewById(R.id.indicatorlight);
		String name="指示灯说明";
		indicatorLightTV.setText(name);
		ImageView backIV=(ImageView) findViewById(R.id.back_indicatorlight);
		backIV.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();	
			}
		});
		mGvIndicatorLight = (GridView) findViewById(R.id.gv_indicator_light_gridview);
		// The adapter keeps this same list reference, so the grid shows whatever the singleton
		// returns.
		mIndicatorLights = IndicatorLightDataSingleton.getIndicatorLightDataInstance().getIndicatorLights();
		mIndicatorLightAdapter = new IndicatorLightAdapter(this, mIndicatorLights);
		mGvIndicatorLight.setAdapter(mIndicatorLightAdapter);
	}

	/**
	 * 从assets文件中导入图片资源
	 * 
	 * @param fileName
	 * @return
	 */
	private Bitmap getImageFromAssetsFile(String fileName) {
		// Returns null when the asset cannot be opened; the IOException is only printed, so the
		// cell ends up with no image.
		Bitmap image = null;
		// 获取图片管理器
		AssetManager am = getResources().getAssets();
		try {
			InputStream is = am.open(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return image;
	}

	/**
	 * 测试用自定义Toast
	 * 
	 * @param msg
	 */
	private void showMessage(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 自定义Adapter
	 */
	private class IndicatorLightAdapter extends BaseAdapter {

		private List<IndicatorLight> mIndicatorLights = null;
		private LayoutInflater mLayoutInflater = null;
		private int selected=-1;

		public IndicatorLightAdapter(Context context,
				List<IndicatorLight> indicatorLight) {
			mIndicatorLights = indicatorLight;
			mLayoutInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mIndicatorLights.size();
		}

		@Override
		public Object getItem(int position) {
			return mIndicatorLights.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder _viewHolder = null;
			// Reuses the recycled cell and its ViewHolder when the grid passes one in, and
			// inflates only for new cells.
			if (convertView == null) {
				_viewHolder = new ViewHolder();
				convertView = mLayoutInflater.inflate(
						R.layout.indicator_light_img_item, null);
				_viewHolder.mIvIndImageView = (ImageView) convertView
						.findViewById(R.id.iv_indicator_light);
				convertView.setTag(_viewHolder);
			} else {
				_viewHolder = (ViewHolder) convertView.getTag();
			}
			// Asset names are built from the URL field: an imageUrl of "abc" loads "abc.png"
			// normally and "abcd.png" while pressed.
			final String url = mIndicatorLights.get(position).getImageUrl();		
			_viewHolder.mIvIndImageView.setImageBitmap(getImageFromAssetsFile(url + ".png"));
			// The listener is replaced on every bind, so a recycled cell always captures the
			// current position and url.
			_viewHolder.mIvIndImageView.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						((ImageView) v).setImageBitmap(getImageFromAssetsFile(url + "d.png"));
						// Returning true on ACTION_DOWN claims the gesture, so the view receives
						// the later ACTION_UP or ACTION_CANCEL.
						return true;
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						((ImageView) v).setImageBitmap(getImageFromAssetsFile(url + ".png"));
						// The IndicatorLight is passed whole; IndicatorLightDetailAct reads it
						// back with the same "IndicatorLight" key.
						Intent intent = new Intent(IndicatorLightAct.this,
								IndicatorLightDetailAct.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("IndicatorLight",
								mIndicatorLights.get(position));
						intent.putExtras(bundle);
						startActivity(intent);
						return true;
					} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
						((ImageView) v).setImageBitmap(getImageFromAssetsFile(url + ".png"));
						// A cancelled gesture only restores the normal image and opens nothing.
						return false;
					}
					return false;
				}
			});

			return convertView;
		}
		
		/**
		 * @param id
		 *            表明得到焦点的的索引id
		 */
		public void notifyDataSetChanged(int id) {
			// Records the index, shows it in a toast and then refreshes the grid.
			selected = id;
			showMessage("" + selected);
			super.notifyDataSetChanged();
		}
		
		/**
		 * gridview每个小图标的View的holder
		 */
		private class ViewHolder {
			private ImageView mIvIndImageView = null;
		}
	}

}
