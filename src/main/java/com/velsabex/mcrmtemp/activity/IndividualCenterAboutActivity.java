/*
 * About screen that shows the app name with the version from PhoneUtils.getVersion, a back button
 * and an entry that opens IndividualCenterProfileActivity.
 */
package com.velsabex.mcrmtemp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.utils.PhoneUtils;

public class IndividualCenterAboutActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.individual_center_about_activity);
		ImageView backIV = (ImageView) findViewById(R.id.back);
		TextView  textView = (TextView) findViewById(R.id.tvname2);
		// The version goes between "V" and " for Android", so a getVersion result of "2.1"
		// displays as "...V2.1 for Android".
		textView.setText("示例应用标准版 V"+PhoneUtils.getVersion()+" for Android");
		backIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		TextView joinIV = (TextView) findViewById(R.id.tvjoin);
		joinIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(IndividualCenterAboutActivity.this, IndividualCenterProfileActivity.class);
				startActivity(intent);
			}
		});
		
		TextView versionIV = (TextView) findViewById(R.id.tvversion);
		versionIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(IndividualCenterAboutActivity.this, IndividualCenterVersionActivity.class);
				startActivity(intent);
			}
		});
		// The version entry gets its click listener but is then hidden with GONE, so it cannot be
		// tapped to open IndividualCenterVersionActivity.
		versionIV.setVisibility(View.GONE);
	}
}
