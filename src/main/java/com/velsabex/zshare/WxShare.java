/*
 * Builds the same kind of WeChat webpage message, with the item title as title and its content as
 * description, and sends it to a chat session scene without any API-level check.
 */
package com.velsabex.zshare;

import android.graphics.Bitmap;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

public class WxShare extends BaseShare {

    private IWXAPI mWxApi;
    private SendMessageToWX.Req mWXReq;

    public WxShare(ZShareActivity activity, ShareItem shareItem) {
        super(activity, shareItem);
        mWxApi = WXAPIFactory.createWXAPI(mContext, mContext.getString(R.string.wx_app_key));
        mWxApi.registerApp(mContext.getString(R.string.wx_app_key));

        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = shareItem.getUrl();
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = shareItem.getTitle();
        msg.mediaObject = webPage;
        msg.description = shareItem.getContent();
        Bitmap friendsImg = shareItem.getBitmap();
        // The item bitmap becomes the message thumbnail bytes.
        msg.thumbData = BitmapUtils.bitmapToByteArray(friendsImg, false);
        mWXReq = new SendMessageToWX.Req();
        mWXReq.message = msg;
    }

    @Override
    void share() {
        // The scene is set at send time rather than in the constructor.
        mWXReq.scene = SendMessageToWX.Req.WXSceneSession;
        mWXReq.transaction = String.valueOf(System.currentTimeMillis());
        mWxApi.sendReq(mWXReq);
        // onStarted fires as soon as sendReq returns, before WeChat reports any outcome;
        // ZShareActivity's onStarted does nothing, so the sheet stays open.
        mResultCallBack.onStarted();
    }
}
