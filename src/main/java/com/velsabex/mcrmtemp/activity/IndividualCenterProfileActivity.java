/*
 * Static terms-and-privacy page: it only shows its layout, and the back image in that layout
 * closes the screen with finish(), returning to whichever screen opened it.
 */
package com.velsabex.mcrmtemp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.velsabex.mcrmtemp.R;

/**
 * 服务条款和隐私政策界面 (opened from the login hint's link and from About's first row)
 */
public class IndividualCenterProfileActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.individual_center_profile_activity);
		ImageView backIV = (ImageView) findViewById(R.id.back);
		backIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
