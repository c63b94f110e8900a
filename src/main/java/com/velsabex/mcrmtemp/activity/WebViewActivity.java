/*
 * Loads the URL from the "url" intent extra in a WebView, with buttons for close, history-back and
 * reload. The activity is pushed onto ScreenManager in onCreate and popped in onDestroy. initView,
 * initViewListener and setViewData run in that order, because listeners and loading need the views
 * found first. When started with "fromStartAd" true, both the hardware back key and btn_back open
 * ZMcrmActivity and finish instead of simply closing.
 */
package com.velsabex.mcrmtemp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.activity.view.MyWebViewClient;
import com.velsabex.mcrmtemp.utils.ScreenManager;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {

	/* 控件 */
	private WebView mWebView = null;
	private ImageButton mIbGoBack = null;
	private ImageButton mIbGoReload = null;
	private ImageButton mBtnGoBack = null;

	/**
	 * Set only by setViewData from the intent; read by onBackPressed and the btn_back click.
	 */
	private boolean isFromStartAd = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.web_view_activity);

		ScreenManager.getScreenManager().pushActivity(this);

		initView();
		initViewListener();
		setViewData();
	}

	@Override
	public void onBackPressed() {
		if (isFromStartAd)
			toMcrm();
		else
			super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		ScreenManager.getScreenManager().popActivity(this);
		super.onDestroy();
	}

	@Override
	protected void initView() {
		mWebView = (WebView) findViewById(R.id.wv_my_web_view);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.setInitialScale(130);
		mWebView.getSettings().setDefaultTextEncodingName("utf-8");
		// Every load goes to the network instead of the WebView cache.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.setWebViewClient(new MyWebViewClient());

		mBtnGoBack = (ImageButton) findViewById(R.id.btn_back);
		mIbGoBack = (ImageButton) findViewById(R.id.ib_web_back);
		mIbGoReload = (ImageButton) findViewById(R.id.ib_web_reload);
	}

	@Override
	protected void initViewListener() {

		mBtnGoBack.setOnClickListener(this);
		mIbGoBack.setOnClickListener(this);
		mIbGoReload.setOnClickListener(this);
	}

	@Override
	protected void setViewData() {
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		if (!url.startsWith("http"))
			url = new String("http://" + url);

		mWebView.loadUrl(url);

		if (intent.getExtras().getBoolean("fromStartAd", false))
			isFromStartAd = true;
	}

	private void toMcrm() {
		startActivity(new Intent(this, ZMcrmActivity.class));
		overridePendingTransition(R.anim.activity_open_enter,
				R.anim.activity_open_exit);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			if (isFromStartAd)
				toMcrm();
			else
				finish();
			break;

		// Steps back in page history, or reloads the current page when there is no history.
		case R.id.ib_web_back:
			if (null != mWebView) {
				if (mWebView.canGoBack())
					mWebView.goBack();
				else
					mWebView.reload();
			}
			break;

		case R.id.ib_web_reload:
			if (null != mWebView)
				mWebView.reload();
			break;
		}
	}
}
