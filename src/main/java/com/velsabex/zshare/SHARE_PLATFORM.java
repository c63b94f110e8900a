package com.velsabex.zshare;

/**
 * The platforms the board can offer: id, label and icon of each grid cell.
 */
public enum SHARE_PLATFORM {
    SINA(1, "新浪微博", com.velsabex.mcrmtemp.R.drawable.z_ic_share_sina_weibo),
    WX(2, "微信好友", com.velsabex.mcrmtemp.R.drawable.z_ic_share_wx),
    WX_CIRCLE(3, "微信朋友圈", com.velsabex.mcrmtemp.R.drawable.z_ic_share_wx_circle);

    private int mId;
    private String mName;
    private int mResId;

    private SHARE_PLATFORM(int id, String name, int resId) {
        this.mId = id;
        this.mName = name;
        this.mResId = resId;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public int getResId() {
        return mResId;
    }
}
