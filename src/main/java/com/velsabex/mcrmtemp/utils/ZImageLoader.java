/*
 * Hands image URLs to the universal-image-loader singleton, which must be initialised before these
 * calls. It also builds a display option set that shows one placeholder image in every non-loaded
 * state.
 */
package com.velsabex.mcrmtemp.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

/** 网络图片异步加载 (universal-image-loader) */
public class ZImageLoader {

	public static void asyncLoadImage(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView);
	}

	public static void asyncLoadImage(String url, ImageLoadingListener listener) {
		// loadImage binds to no view, and the decoded Bitmap reaches only the listener.
		ImageLoader.getInstance().loadImage(url, listener);
	}

	public static void asyncLoadImage(String url, ImageView imageView, DisplayImageOptions options,
			ImageLoadingListener listener) {
		ImageLoader.getInstance().displayImage(url, imageView, options, listener);
	}

	/** 加载中, 地址为空和加载失败时都显示stubResId */
	public static DisplayImageOptions getSimpleStubOption(int stubResId) {
		// Images are cached in memory and on disc, and RGB_565 takes 2 bytes per pixel instead of
		// 4 but has no alpha channel.
		return new DisplayImageOptions.Builder().showImageOnLoading(stubResId)
				.showImageForEmptyUri(stubResId).showImageOnFail(stubResId)
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
}
