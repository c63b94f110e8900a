/*
 * Opens a city's traffic-violation query site inside this screen and shows, above the site, the
 * plate, frame and engine numbers the user will need to type into it. The URL and all three values
 * come from the starting Intent's extras.
 */
package com.velsabex.mcrmtemp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velsabex.mcrmtemp.R;

/**
 * 不支持的城市：打开该城市的违章查询网页，并显示要填写的车牌号、车架号、发动机号
 */
public class ViolationQueriesWebViewActivity extends Activity implements View.OnClickListener {

	private ImageButton mIbReturn = null;
	private TextView mTvCarInfo = null;
	private WebView mWebView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.violation_queries_webview_activity);
		initView();
		initViewListener();
		setViewData();
	}

	private void initView() {
		mIbReturn = (ImageButton) findViewById(R.id.btn_back);
		mTvCarInfo = (TextView) findViewById(R.id.tv_violation_car_info);
		mWebView = (WebView) findViewById(R.id.wv_violation);
		// JavaScript is on and a plain WebViewClient is set, so the site's scripts run and its
		// links load here instead of in an external browser.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient());
	}

	private void initViewListener() {
		mIbReturn.setOnClickListener(this);
	}

	private void setViewData() {
		Intent intent = getIntent();
		// A missing extra is concatenated as the text "null".
		mTvCarInfo.setText("车牌号：" + intent.getStringExtra("PLATE")
				+ "\n车架号：" + intent.getStringExtra("CNUM")
				+ "\n发动机号：" + intent.getStringExtra("ENGINENO"));
		mWebView.loadUrl(intent.getStringExtra("VIOLATIONURL"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}
}
