/*
 * Help page shown before one-tap optimization: it only inflates its fixed layout, adds the base
 * back button and returns a fixed page name.
 */
package com.velsabex.mcrmtemp.activity;

import android.os.Bundle;

import com.velsabex.mcrmtemp.R;

/**
 * 一键优化说明页：体检页在优化前打开，讲清优化做什么
 */
public class ErrorCleanHelpActivity extends ZBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.error_clean_help_activity);
		setBackButton();
	}

	@Override
	protected String getUmengAnalysisName() {
		return "优化详情";
	}
}
