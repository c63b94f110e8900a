package com.velsabex.zshare;

/**
 * How a share reports its progress back to the board.
 */
public interface IShareResultCallBack {

    public void onStarted();

    public void onCanceled();

    public void onSuccess();

    public void onFailed();
}
