/*
 * Adds to the pull-to-refresh list checks of whether its header or footer loading layout is shown,
 * so callers can tell which end started a refresh.
 */
package com.velsabex.mcrmtemp.activity.view;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 上拉加载的ListView Fragment 用以监听Footer刷新
 */
public class PullMoreListView extends PullToRefreshListView {
	public PullMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isHeader() {
		return this.getHeaderLayout().isShown();
	}

	public boolean isFooter() {
		return this.getFooterLayout().isShown();
	}
}
