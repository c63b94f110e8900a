/*
 * Shows a fixed list of five device-booking tips and a button that places a call to a service
 * number. onCreate zips three parallel resource arrays index by index into OrderInfoModel objects,
 * and OrderDeviceAdapter renders them in the ListView. The back image finishes the screen.
 */
package com.velsabex.mcrmtemp.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.activity.adapter.OrderDeviceAdapter;
import com.velsabex.mcrmtemp.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: IndividualCenterOrderDeviceActivity
 * @Description: 预约设备界面
 */
public class IndividualCenterOrderDeviceActivity extends BaseActivity {
	/**
	 * 客服热线
	 */
	private final String siteNumber = "400-0000-000";
	/**
	 * 上下文
	 */
	private Context mContext = null;
	/**
	 * 显示预约设备信息列表控件
	 */
	private ListView orderdevicelist = null;
	/**
	 * 预约设备信息列表适配器
	 */
	private OrderDeviceAdapter mAdapter = null;
	/**
	 * 预约设备信息集合
	 */
	private List<OrderInfoModel> mOrderInfos = null;

	/**
	 * ids, titles and msgs are parallel arrays: entry i of each forms tip i, so all three must
	 * keep the same length and order.
	 */
	private int[] ids = { R.drawable.orderdevice_tip1, R.drawable.orderdevice_tip2, R.drawable.orderdevice_tip3,
			R.drawable.orderdevice_tip4, R.drawable.orderdevice_tip5 };

	private int[] titles = { R.string.orderdevice_title1, R.string.orderdevice_title2, R.string.orderdevice_title3,
			R.string.orderdevice_title4, R.string.orderdevice_title5 };

	private int[] msgs = { R.string.orderdevice_msg1, R.string.orderdevice_msg2, R.string.orderdevice_msg3, R.string.orderdevice_msg4,
			R.string.orderdevice_msg5 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.individual_center_order_device_activity);
		mContext = this;
		ImageView backIV = (ImageView) findViewById(R.id.back);
		orderdevicelist = (ListView) findViewById(R.id.orderdevicelist);
		mOrderInfos = new ArrayList<OrderInfoModel>();
		// The bound 5 matches the arrays' length; adding a tip means changing all three arrays and
		// this bound together, otherwise the loop either throws ArrayIndexOutOfBoundsException or
		// silently drops entries.
		for (int i = 0; i < 5; i++) {
			OrderInfoModel tips = new OrderInfoModel(ids[i], titles[i], msgs[i]);
			mOrderInfos.add(tips);
		}
		mAdapter = new OrderDeviceAdapter(mContext, mOrderInfos);
		orderdevicelist.setAdapter(mAdapter);
		backIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ImageView orderphoneIM = (ImageView) findViewById(R.id.orderphone);
		orderphoneIM.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 调用外拨电话界面
				String phoneNum = Uri.encode(siteNumber);
				// The number is passed through Uri.encode before IntentUtils.intentCallActivity
				// receives it.
				IntentUtils.intentCallActivity(IndividualCenterOrderDeviceActivity.this, phoneNum);
			}
		});
	}

	/**
	 * Carries resource IDs, not text: id is a drawable, and title and msg are string resources
	 * left for the view code to resolve. Being a non-static inner class, each instance keeps a
	 * reference to the activity.
	 */
	public class OrderInfoModel {
		public int id;
		public int title;
		public int msg;

		public OrderInfoModel(int id, int title, int msg) {
			this.id = id;
			this.title = title;
			this.msg = msg;
		}
	}

}
