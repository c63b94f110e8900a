/*
 * Gives a TabHost an empty, zero-sized View for each tab it asks for.
 */
package com.velsabex.mcrmtemp.utils;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/** Tab的空内容, 实际内容由Fragment显示 */
public class DummyTabContent implements TabHost.TabContentFactory {

	private Context mContext;

	public DummyTabContent(Context context) {
		mContext = context;
	}

	@Override
	public View createTabContent(String tag) {
		// Each call builds a new View from the stored context, and the tag is ignored.
		View v = new View(mContext);
		v.setMinimumWidth(0);
		v.setMinimumHeight(0);
		return v;
	}
}
