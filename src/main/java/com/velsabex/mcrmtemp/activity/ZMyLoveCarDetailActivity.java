/*
 * Hosts the car detail fragment; the fragment is added only on a fresh start, because after
 * recreation the fragment manager restores the one already present.
 */
package com.velsabex.mcrmtemp.activity;

import android.os.Bundle;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.fragment.MyLoveCarDetailActivityForHome;

/**
 * 我的爱车详情：承载MyLoveCarDetailActivityForHome，车辆信息由启动它的Intent带入
 */
public class ZMyLoveCarDetailActivity extends ZBaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_my_love_car_detail_activity);
		if (savedInstanceState == null) {
			transit(R.id.fl_my_love_car_detail, new MyLoveCarDetailActivityForHome(), false);
		}
	}
}
