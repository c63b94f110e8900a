/*
 * Loads every clicked link into this same WebView; returning true stops the system from handing
 * the link to a browser.
 */
package com.velsabex.mcrmtemp.activity.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 广告页WebView的客户端：页面内的链接仍在本WebView中打开
 */
public class MyWebViewClient extends WebViewClient {

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
