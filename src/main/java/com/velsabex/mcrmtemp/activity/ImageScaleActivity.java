/*
 * Full-screen viewer that shows one image in a ScaleImageView. onCreate first loads the intent's
 * "zipUrl" into the view, then loads "url" into the same view with its own options and a listener
 * that drives the progress bar. A failed load closes the screen with a toast, and a successful one
 * makes a tap on the image close it.
 */
package com.velsabex.mcrmtemp.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.activity.view.ScaleImageView;
import com.velsabex.mcrmtemp.utils.ZImageLoader;

public class ImageScaleActivity extends ZBaseActivity {

	/**手势识别图片View*/
	private ScaleImageView mScaleImageView;
	private ProgressBar mProgressBar;
	
	@Override
	protected String getUmengAnalysisName() {
		return "图片放大页";
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_scale);
		mScaleImageView = (ScaleImageView) this.findViewById(R.id.siv_image_scale);
		mProgressBar = (ProgressBar) this.findViewById(R.id.pb_image_scale);
		// resetViewBeforeLoading(false) keeps the zipUrl image visible while the url image loads;
		// IN_SAMPLE_POWER_OF_2 and RGB_565 cut bitmap memory, RGB_565 using 2 bytes per pixel
		// instead of 4.
		DisplayImageOptions options = new DisplayImageOptions.Builder().resetViewBeforeLoading(false).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(false).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer())
				.handler(new Handler()).build();
		String zipUrl = this.getIntent().getStringExtra("zipUrl");
		ZImageLoader.asyncLoadImage(zipUrl, mScaleImageView);
		String url = this.getIntent().getStringExtra("url");
		ZImageLoader.asyncLoadImage(url, mScaleImageView, options, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				mProgressBar.setVisibility(View.VISIBLE);
			}
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				mProgressBar.setVisibility(View.INVISIBLE);
				toast("大图加载失败");
				finish();
			}
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				mProgressBar.setVisibility(View.INVISIBLE);
				// The close-on-tap listener is attached only after the full image arrives, so taps
				// during loading do not close the screen.
				mScaleImageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
			}
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		});
	}

	public void onClickBack(View view) {
		finish();
	}
	
}
