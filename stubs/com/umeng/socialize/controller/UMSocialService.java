// Stand-in for the Umeng social share SDK's UMSocialService (a share service): it keeps the share
// text and image; postShare reports onStart and then onComplete on the main thread, with code 200
// if text or an image was set, else 40000 (nothing to share).
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private final SocializeConfig mConfig = new SocializeConfig();
	private final SocializeEntity mEntity = new SocializeEntity();
	private String mShareContent;
	private UMImage mShareMedia;

	UMSocialService() {
	}

	public SocializeConfig getConfig() {
		return mConfig;
	}

	public void setShareContent(String content) {
		mShareContent = content;
	}

	public void setShareMedia(UMImage image) {
		mShareMedia = image;
	}

	public void postShare(Context context, final SHARE_MEDIA platform,
			final SocializeListeners.SnsPostListener listener) {
		final int code = (mShareContent != null && mShareContent.length() > 0) || mShareMedia != null
				? 200 : 40000;
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
				listener.onComplete(platform, code, mEntity);
			}
		});
	}
}
