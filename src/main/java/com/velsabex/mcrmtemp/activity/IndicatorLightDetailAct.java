/*
 * Detail screen for one indicator light, filled from the IndicatorLight that IndicatorLightAct
 * passes in the intent. onCreate registers the activity with ScreenManager, which onDestroy
 * undoes. It then runs initView, initViewListener and setViewData in that order, because the later
 * two use the views the first one looks up. The icon uses the same assets naming as the grid, and
 * empty suggestion or attention text hides the matching views.
 */
package com.velsabex.mcrmtemp.activity;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.activity.model.IndicatorLight;
import com.velsabex.mcrmtemp.utils.ScreenManager;

import java.io.IOException;
import java.io.InputStream;

/*
 * 综合指示灯详情界面
 */
public class IndicatorLightDetailAct extends BaseActivity {
	/**
	 * Holds this activity so the back listener can finish it.
	 */
	private IndicatorLightDetailAct mContext = null;
	
	/** 指示灯详情界面：指示灯图片显示控件 */
	private ImageView mIvIndicatorLight = null;
	private TextView mTvIndicatorLightName = null;
	private TextView mTvIndicatorLightDescription = null;
	private TextView mTvInLightDealSuggest = null;
	private TextView mTvInLightAttention = null;
	private TextView mTvShowAttention = null;
	private ImageView mShowAttentionIv = null;
	private ImageView mBtnGoBack = null;
	private IndicatorLight mIndicatorLight = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.indicator_light_detail_activity);
		// Paired with popActivity in onDestroy, so ScreenManager does not keep a reference after
		// the activity is gone.
		ScreenManager.getScreenManager().pushActivity(this);
		mContext = this;
		
		initView();
		initViewListener();
		setViewData();
	}
	
	/**
	 * 释放ActicityManager栈ACTIVITY对象引用
	 */
	@Override
	protected void onDestroy() {
		ScreenManager.getScreenManager().popActivity(this);
		super.onDestroy();
	}
	
	/**
	 * 初始化本页面控件
	 */
	@Override
	protected void initView() {
		mIvIndicatorLight  = (ImageView) findViewById(R.id.iv_indicator_light_detail);
		mTvIndicatorLightName = (TextView) findViewById(R.id.tv_indicator_light_name);
		mTvIndicatorLightDescription = (TextView) findViewById(R.id.tv_indicator_light_description);
		mTvInLightDealSuggest = (TextView)findViewById(R.id.tv_indicator_light_deal_uggest);
		mTvInLightAttention = (TextView)findViewById(R.id.tv_indicator_light_attention);
		mTvShowAttention = (TextView)findViewById(R.id.tv_show_attention);
		mShowAttentionIv = (ImageView)findViewById(R.id.spare_parts_image);
		mBtnGoBack = (ImageView) findViewById(R.id.btn_indicator_light_goback);
	}

	@Override
	protected void initViewListener() {
		mBtnGoBack.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				mContext.finish();
			}
		});		
	}

	/**
	 * 数据更新到UI
	 */
	@Override
	protected void setViewData() {
		mIndicatorLight = (IndicatorLight)this.getIntent().getSerializableExtra("IndicatorLight");

        //显示综合指示灯图标
		String url = mIndicatorLight.getImageUrl();
		// Same naming as the grid: the image URL plus ".png" inside assets, and a missing file
		// yields a null bitmap.
		mIvIndicatorLight.setImageBitmap(getImageFromAssetsFile(url + ".png"));
		//显示综合指示灯名称
		String name = mIndicatorLight.getName();
		mTvIndicatorLightName.setText(name);
		//显示综合指示灯描述
    	String description = mIndicatorLight.getDescription();
    	mTvIndicatorLightDescription.setText(description);

		String dealSuggest = mIndicatorLight.getDealSuggest();
		// An empty suggestion hides its text view; the empty text is still set.
		if(dealSuggest.equals("")){
			mTvInLightDealSuggest.setVisibility(View.GONE);	
		}
		mTvInLightDealSuggest.setText(dealSuggest);
		
		String attention = mIndicatorLight.getAttention();
		
		// Empty attention text hides the attention heading and its image, while
		// mTvInLightAttention itself stays visible with empty text.
		if(attention.equals("")){
			mTvShowAttention.setVisibility(View.GONE);
			mShowAttentionIv.setVisibility(View.GONE);
		}
		mTvInLightAttention.setText(attention);
		
	}

	@Override
	protected void callNetData() {
		
	}
	
	/**
	 * 根据文件名加载图片
	 * @param fileName 文件名
	 * @return
     */
	private Bitmap getImageFromAssetsFile(String fileName) {
		// Returns null when the asset cannot be opened, after printing the IOException.
		Bitmap image = null;
		// 获取图片管理器
		AssetManager am = getResources().getAssets();
		try {
			InputStream is = am.open(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return image;
	}
}
