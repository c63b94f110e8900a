/*
 * Shows a placeholder image until init receives image URLs, then swaps it for a ViewPager of
 * asynchronously loaded images and a row of dot indicators. The view itself is the Runnable that
 * the Handler reposts every 8 seconds to advance one page, wrapping to the first. mCurrIndex is
 * shared by the timed advance and the page listener, so swipes and timed moves keep the position
 * and the focused dot in step. init starts the timer; startMovingAd and stopMovingAd switch it.
 */
package com.velsabex.mcrmtemp.activity.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.utils.DisplayUtil;
import com.velsabex.mcrmtemp.utils.ZImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SliderAdView extends FrameLayout implements Runnable {
	private static final long INTERVAL = 8000;
	private ImageView mDefaultIv;
	private DisplayImageOptions mStubOptions;
	private ViewPager mAdPager;
	private Context mContext;
	private int mCurrIndex = 0;
	private ImageView[] mAdImages;
	private ImageView[] mDotImages;
	private List<String> mAdList = new ArrayList<String>();
	private boolean mIsAnimating = false;
	/**
	 * Bound to the looper of the thread that builds the view, which is where run executes.
	 */
	private Handler mHandler = new Handler();

	public SliderAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		setBackgroundColor(Color.TRANSPARENT);
		setDefault();
	}

	public SliderAdView(Context context) {
		super(context);
		mContext = context;
		setBackgroundColor(Color.TRANSPARENT);
		setDefault();
	}

	private void setDefault() {
		// While loading, this shows the same drawable as the placeholder; images are cached in
		// memory and on disk and decoded as RGB_565.
		mStubOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.activity_bg).resetViewBeforeLoading(false)
				// default
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(false) // default
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) // default
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer()) // default
				.handler(new Handler())
				.build();
		// placeholder image shown until the ads are set
		mDefaultIv = new ImageView(mContext);
		mDefaultIv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mDefaultIv.setScaleType(ScaleType.FIT_XY);
		mDefaultIv.setAdjustViewBounds(true);
		mDefaultIv.setImageResource(R.drawable.activity_bg);
		addView(mDefaultIv);
	}

	public View[] init(List<String> addList) {
		if (addList.isEmpty()) {
			// An empty list returns null and leaves the current views in place, whether
			// placeholder or earlier ads.
			return null;
		}
		// Drops the placeholder or the earlier pager before the new pages are built.
		removeAllViews();
		mCurrIndex = 0;
		mAdList.clear();
		mAdList.addAll(addList);
		initPageViews();
		// If the timer is still running from an earlier init it is not posted again; the pending
		// tick carries on.
		startMovingAd();
		return mAdImages;
	}

	private void initPageViews() {
		int size = mAdList.size();
		mAdImages = new ImageView[size];
		mDotImages = new ImageView[size];

		LinearLayout dotLayout = new LinearLayout(mContext);
		dotLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams dotParams;
		float _15dp = DisplayUtil.dip2px(mContext, 15);
		for (int i = 0; i < size; i++) {
			mAdImages[i] = new ImageView(mContext);
			mAdImages[i].setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			mAdImages[i].setAdjustViewBounds(true);
			mAdImages[i].setBackgroundColor(Color.TRANSPARENT);
			mAdImages[i].setScaleType(ScaleType.FIT_XY);
			ZImageLoader.asyncLoadImage(mAdList.get(i), mAdImages[i], mStubOptions, null);

			mDotImages[i] = new ImageView(mContext);
			mDotImages[i].setImageResource(R.drawable.banner_dian_blur);
			// Each dot is a 15dp square with a layout weight of 1.
			dotParams = new LinearLayout.LayoutParams((int) _15dp, (int) _15dp, 1);
			dotLayout.addView(mDotImages[i], dotParams);
		}
		setDotIndicator();
		// A single ad shows no dots and, by the check in startMovingAd, never advances on its own.
		if (mAdList.size() < 2) {
			dotLayout.setVisibility(GONE);
		}

		mAdPager = new ViewPager(mContext);
		mAdPager.setFadingEdgeLength(0);
		mAdPager.setAdapter(new AdPageAdapter());
		mAdPager.setOnPageChangeListener(new AdPageChangeListener());
		addView(mAdPager);

		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.BOTTOM | Gravity.CENTER;
		params.setMargins(0, 0, 0, DisplayUtil.dip2px(mContext, 10));
		// The dots are added after the pager so they draw on top of it, centred 10dp above the
		// bottom.
		addView(dotLayout, params);
	}

	public void startMovingAd() {
		// The flag stops a second postDelayed from doubling the rate; one ad or none gets no
		// timer.
		if ((!mIsAnimating) && mAdList.size() > 1) {
			mHandler.postDelayed(this, INTERVAL);
			mIsAnimating = true;
		}
	}

	public void stopMovingAd() {
		if (mIsAnimating) {
			mHandler.removeCallbacks(this);
			mIsAnimating = false;
		}
	}

	public View[] getAllViews() {
		// Null until the first non-empty init.
		return mAdImages;
	}

	private void moveNextAd() {
		mCurrIndex++;
		// Wraps to the first page; e.g. with 3 ads, index 2 becomes 3 and then 0.
		if (mCurrIndex == mAdList.size()) {
			mCurrIndex = 0;
		}
		// When the page changes this also fires onPageSelected, which sets the same index and
		// refreshes the dots again.
		mAdPager.setCurrentItem(mCurrIndex);
		setDotIndicator();
	}

	private void setDotIndicator() {
		int size = mAdList.size();
		for (int i = 0; i < size; i++) {
			// Exactly one dot, the one at mCurrIndex, shows the focus image.
			if (i == mCurrIndex) {
				mDotImages[i].setImageResource(R.drawable.banner_dian_focus);
			} else {
				mDotImages[i].setImageResource(R.drawable.banner_dian_blur);
			}
		}
	}

	private class AdPageAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return mAdList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page is keyed by its own ImageView, so an identity check matches a page to its
			// key.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// instantiateItem adds the same ImageView back when the page returns, so each image is
			// loaded only once per init.
			container.removeView(mAdImages[position]);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(mAdImages[position]);
			return mAdImages[position];
		}
	}

	private class AdPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int num) {
			// Keeps the timer's position in step with swipes, so the next timed move follows the
			// page the user chose.
			mCurrIndex = num;
			setDotIndicator();
		}
	}

	@Override
	public void run() {
		mIsAnimating = true;
		moveNextAd();
		// Reposts itself, so pages keep advancing until stopMovingAd removes the callback.
		mHandler.postDelayed(this, INTERVAL);
	}
}
