package com.velsabex.zshare;

import android.content.Context;

/**
 * One way of sharing an item. The board that builds it is both the context and the receiver of
 * the result.
 */
public abstract class BaseShare {

    protected Context mContext;
    protected IShareResultCallBack mResultCallBack;

    public BaseShare(ZShareActivity activity, ShareItem shareItem) {
        this.mContext = activity;
        this.mResultCallBack = activity;
    }

    abstract void share();
}
