/*
 * Builds a WeChat webpage message when constructed and, on share(), sends it to the timeline
 * scene. If the installed WeChat reports too low an API level, it shows a long toast and reports
 * failure instead. The request is built once and kept in a field, so each share() call reuses the
 * same message and only resets the scene and the transaction.
 */
package com.velsabex.zshare;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

public class WxCircleShare extends BaseShare {

    private IWXAPI mWxApi;
    private SendMessageToWX.Req mWXReq;

    public WxCircleShare(ZShareActivity activity, ShareItem shareItem) {
        super(activity, shareItem);
        // The same app key resource both creates the API object and registers the app.
        mWxApi = WXAPIFactory.createWXAPI(mContext, mContext.getString(R.string.wx_app_key));
        mWxApi.registerApp(mContext.getString(R.string.wx_app_key));
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = shareItem.getUrl();
        WXMediaMessage msg = new WXMediaMessage();
        // Both title and description take the item's content.
        msg.title = shareItem.getContent();
        msg.mediaObject = webPage;
        msg.description = shareItem.getContent();
        Bitmap friendsImg = shareItem.getBitmap();
        msg.thumbData = BitmapUtils.bitmapToByteArray(friendsImg, false);

        mWXReq = new SendMessageToWX.Req();
        mWXReq.message = msg;
    }

    @Override
    void share() {
        int wxSdkVersion = mWxApi.getWXAppSupportAPI();
        // Sharing to the timeline needs a minimum WeChat API level
        if (wxSdkVersion < 0x21020001) {
            Toast.makeText(mContext, "对不起，您的微信版本过低，不能分享到朋友圈哦！", Toast.LENGTH_LONG).show();
            mResultCallBack.onFailed();
        } else {
            mWXReq.scene = SendMessageToWX.Req.WXSceneTimeline;
            // Each send gets a fresh transaction id from the clock.
            mWXReq.transaction = String.valueOf(System.currentTimeMillis());
            mWxApi.sendReq(mWXReq);
            // Reports only that sending started; the outcome from WeChat is not awaited here.
            mResultCallBack.onStarted();
        }
    }
}
