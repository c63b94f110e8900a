/*
 * Startup screen that chooses between a swipeable five-page guide and a timed ad splash, then
 * hands off to ZMcrmActivity. onCreate reads the "guide_ad" preferences and the installed version
 * code to pick initWithPagerGuide or initWithAd, and a missing package record goes straight to
 * toMcrm. The ad path posts a delayed jump on a Handler kept in mAdHandler so onDestroy can drop
 * it, and an ad click cancels that jump and opens a web page instead. The guide path builds the
 * page views and indicator dots together, so GuidePageAdapter and GuidePageChangeListener both
 * index them by the same position.
 */
package com.velsabex.mcrmtemp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.utils.CustomLog;
import com.velsabex.mcrmtemp.utils.DisplayUtil;
import com.velsabex.mcrmtemp.utils.ZImageLoader;

import java.util.ArrayList;

/**
 * 引导界面Activity
 */
public class GuidePageActivity extends ZBaseActivity {

	public static final String TAG = GuidePageActivity.class.getSimpleName();

	/**指示灯缺省图标*/
	private final static int INDICATOR_NORMAL = R.drawable.car_dian_blur;
	/**指示灯获取焦点图标*/
	private final static int INDICATOR_FOCUSED = R.drawable.car_dian_focus;
	
	/**引导页图片资源*/
	private final static int[] GUIDE_PAGE_RES = { R.drawable.img_guide_1, R.drawable.img_guide_2, R.drawable.img_guide_3,
			R.drawable.img_guide_4, R.drawable.img_guide_5 };
	
	/**SharedPreferences对象*/
	private SharedPreferences mPreferences;
	/**VIew列表*/
	private ArrayList<View> mViewList;
	/**指示灯线性布局*/
	private LinearLayout mIndicatorLayout;
	/**ViewPager*/
	private ViewPager mViewPager;

	/**当前APP版本号*/
	private int mVersionCode;
	/**启动广告定时跳转Handler*/
	private Handler mAdHandler;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before any branch because GuidePageAdapter reads this list; only the guide path
		// fills it.
		mViewList = new ArrayList<View>();
		mPreferences = this.getSharedPreferences("guide_ad", Context.MODE_PRIVATE);
		try {
			boolean isFirst = mPreferences.getBoolean("first_time", false);
			mVersionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
			int lastVer = mPreferences.getInt("last_version", 0);
			// The guide is shown when "first_time" is stored as true or the running version code
			// is lower than "last_version"; with neither key stored, the defaults false and 0
			// select the ad path. This class only reads these keys and never writes them.
			if(isFirst || mVersionCode < lastVer)
				initWithPagerGuide();
			else
				initWithAd();
		} catch (PackageManager.NameNotFoundException e) {
			// Without a version code neither screen is set up, so the app continues straight to
			// the main screen.
			toMcrm();
		}
	}
	
	/**
	 * 初始化启动广告界面
	 */
	private void initWithAd() {
		// An empty or absent ad URL means there is no ad to show, so the splash is skipped
		// entirely.
		String adUrl = mPreferences.getString("pic_url", "");
		if(TextUtils.isEmpty(adUrl)) {
			toMcrm();
			return;
		}
		ImageView iv = new ImageView(mContext);
		// The bundled splash image fills the screen first; the ad URL is then loaded into this
		// same view.
		iv.setImageResource(R.drawable.splash);
		iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		this.setContentView(iv);
		ZImageLoader.asyncLoadImage(adUrl, iv);
		long time = 2000;
		try {
			// "pic_dis_time" holds whole seconds as a string, so "3" gives 3000 ms; a value that
			// fails to parse leaves the 2000 ms default in place.
			time = Long.valueOf(mPreferences.getString("pic_dis_time", "2")) * 1000;
		} catch(Exception e) {
			CustomLog.e(TAG, "ERROR in getting sharedpreferences which pic display time=" + mPreferences.getString("pic_dis_time", "2000"));
		}
		final Runnable runnable = new Runnable() {
			@Override
			public void run() {
				toMcrm();
			}
		};
		final Handler handler = new Handler();
		// Kept in a field so onDestroy can cancel the pending jump if the activity goes away
		// first.
		mAdHandler = handler;
		handler.postDelayed(runnable, time);
		
		// The ad is only clickable when "pic_is_click" is exactly "1" and a click URL is stored.
		boolean icClick = mPreferences.getString("pic_is_click", "0").equals("1");
		final String clickUrl = mPreferences.getString("pic_click_url", "");
		if(icClick && !TextUtils.isEmpty(clickUrl)) {
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cancel the timed jump first; otherwise ZMcrmActivity would still open after
					// the web page.
					handler.removeCallbacks(runnable);
					Intent intent = new Intent();
					intent.setClass(mContext, WebViewActivity.class);
					intent.putExtra("url", clickUrl);
					intent.putExtra("fromStartAd", true);
					startActivity(intent);
					finish();
				}
			});
		}
	}
	
	/**
	 * 初始化ViewPager引导界面
	 */
	private void initWithPagerGuide() {
		LayoutInflater inflater = getLayoutInflater();
		View contenView = inflater.inflate(R.layout.guide_page_activity, null);
		mIndicatorLayout = (LinearLayout) contenView.findViewById(R.id.ll_guidepoint_view);
		
		// Each dot is 15 dp square, converted to pixels for the current screen density.
		int indicatorSize = DisplayUtil.dip2px(mContext, 15);
		int len = GUIDE_PAGE_RES.length;
		// One dot and one page are built per image, so dot i and page i always share index i.
		for (int i = 0; i < len; i++) {
			ImageView dotIv = new ImageView(mContext);
			LinearLayout.LayoutParams LayoutParams = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
			dotIv.setLayoutParams(LayoutParams);
			dotIv.setImageResource(INDICATOR_NORMAL);
			mIndicatorLayout.addView(dotIv);
			View item = inflater.inflate(R.layout.guide_page_item, null);
			ImageView iv = (ImageView) item.findViewById(R.id.iv_guide_main);
			iv.setImageResource(GUIDE_PAGE_RES[i]);
			mViewList.add(item);
		}
		((ImageView) mIndicatorLayout.getChildAt(0)).setImageResource(INDICATOR_FOCUSED);
		
		mViewPager = (ViewPager) contenView.findViewById(R.id.vp_guide_page);
		mViewPager.setAdapter(new GuidePageAdapter());
		mViewPager.setOnPageChangeListener(new GuidePageChangeListener());
		this.setContentView(contenView);
	}

	/**
	 * 跳转到MCRM
	 */
	private void toMcrm() {
		this.startActivity(new Intent(mContext, ZMcrmActivity.class));
		this.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
		finish();
	}
	
	@Override
	protected void onDestroy() {
		// Only the ad path sets mAdHandler; removing all its callbacks keeps a pending jump from
		// starting ZMcrmActivity after this screen is destroyed.
		if (mAdHandler != null) {
			mAdHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	@Override
	protected String getUmengAnalysisName() {
		return "引导页面";
	}

	/**
	 * 引导界面ViewPager适配器
	 */
	private class GuidePageAdapter extends PagerAdapter {
		
		@Override
		public int getCount() {
			return mViewList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so an identity comparison
			// is the match.
			return view == object;
		}
		
		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}
		
		/**
		 * Pages stay in mViewList for the activity's lifetime; removal only detaches a page from
		 * the pager, and instantiateItem adds the same view back.
		 */
		@Override
		public void destroyItem(View view, int position, Object object) {
			((ViewPager) view).removeView(mViewList.get(position));
		}

		@Override
		public Object instantiateItem(View view, int position) {
			((ViewPager) view).addView(mViewList.get(position));
			return mViewList.get(position);
		}

	}
	
	/**
	 * 引导界面ViewPager监听类
	 */
	private class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		/**ViewPager滚动状态*/
		private int mScrollState;
		/**是否已跳转*/
		private boolean mIsAnimed = false;
		
		/**
		 * 记录滚动状态
		 */
		@Override
		public void onPageScrollStateChanged(int state) {
			this.mScrollState = state;
		}
		
		/**
		 * 在最后一页继续拖动时跳转到MCRM
		 */
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Fires only on the last page (index 4 with five images) while the user is still
			// dragging and the pager has not moved, that is, a swipe past the end. onPageScrolled
			// repeats many times per drag, so mIsAnimed makes toMcrm run once.
			if(position == GUIDE_PAGE_RES.length - 1 && !mIsAnimed && mScrollState == ViewPager.SCROLL_STATE_DRAGGING && positionOffset == 0){
				mIsAnimed = true;
				toMcrm();
			}
		}
		
		/**
		 * 更新指示灯
		 */
		@Override
		public void onPageSelected(int position) {
			// Loops over the image count, which equals the number of dots added in
			// initWithPagerGuide.
			for(int i = 0; i < GUIDE_PAGE_RES.length; i++) {
				ImageView iv = (ImageView) mIndicatorLayout.getChildAt(i);
				if(i == position)
					iv.setImageResource(INDICATOR_FOCUSED);
				else
					iv.setImageResource(INDICATOR_NORMAL);
			}
		}
		
	}
	
}
