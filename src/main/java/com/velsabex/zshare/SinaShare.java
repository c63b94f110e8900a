/*
 * Shares the item to Sina Weibo through the social controller handed in by ZShareActivity. The
 * constructor loads the image and text into that controller, and share() posts them and maps the
 * result code to the activity's success or failure callback.
 */
package com.velsabex.zshare;

import android.graphics.Bitmap;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

public class SinaShare extends BaseShare {
    private UMSocialService mController;

    public SinaShare(ZShareActivity activity, ShareItem shareItem, UMSocialService controller) {
        super(activity, shareItem);
        this.mController = controller;
        Bitmap bitmap = shareItem.getBitmap();
        // The bitmap is turned into bytes before it is wrapped as the share image.
        UMImage localImage = new UMImage(mContext, UMImage.bitmap2Bytes(bitmap));
        mController.setShareMedia(localImage);
        // Text is the title, a space, the content, then the URL with no separator, so title "A",
        // content "B" and URL "u" give "A Bu".
        mController.setShareContent(shareItem.getTitle() + " " + shareItem.getContent() + shareItem.getUrl());
    }

    @Override
    void share() {
        mController.postShare(mContext, SHARE_MEDIA.SINA, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                // Only code 200 counts as success; every other code reports failure.
                if (eCode == 200) {
                    mResultCallBack.onSuccess();
                } else {
                    mResultCallBack.onFailed();
                }
            }
        });
    }
}
