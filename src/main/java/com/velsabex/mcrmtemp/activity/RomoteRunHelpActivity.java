package com.velsabex.mcrmtemp.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.velsabex.mcrmtemp.R;

/**
 * Help page for remote start, opened from the help icon of RomoteControlActivity. It shows a fixed
 * text explaining safe and quick start, the run time and the refusals.
 */
public class RomoteRunHelpActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.romote_run_help_activity);
		ImageView backIV = (ImageView) findViewById(R.id.back);
		backIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
