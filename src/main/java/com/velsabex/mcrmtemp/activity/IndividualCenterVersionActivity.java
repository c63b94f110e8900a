/*
 * Shows a fixed about text with the app version and closes on the back image.
 */
package com.velsabex.mcrmtemp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.utils.PhoneUtils;

public class IndividualCenterVersionActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.individual_center_version_activity);
		ImageView backIV = (ImageView) findViewById(R.id.back);
		TextView textView = (TextView) findViewById(R.id.tvname2);
		// A version of "1.2" from PhoneUtils.getVersion is shown as "V1.2 for Android".
		String s = "\n软件版本： V"+ PhoneUtils.getVersion() +" for Android\n\n软件版权： 示例软件有限公司\n ";
		textView.setText(s);
		backIV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
	}
}
