/*
 * Entry point for sharing: holds the static, ordered list of platforms shown in the sheet (Sina,
 * WeChat timeline, then WeChat chat by default) and starts ZShareActivity with the item.
 */
package com.velsabex.zshare;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class ZShareHelper {
    static List<SHARE_PLATFORM> sPlatforms;

    static {
        sPlatforms = new ArrayList<SHARE_PLATFORM>();
        sPlatforms.add(SHARE_PLATFORM.SINA);
        sPlatforms.add(SHARE_PLATFORM.WX_CIRCLE);
        sPlatforms.add(SHARE_PLATFORM.WX);
    }

    private ZShareHelper() {
    }

    public static void setPlatforms(List<SHARE_PLATFORM> platforms) {
        // Replaces the contents in place and keeps the same list object; the order given becomes
        // the grid order.
        sPlatforms.clear();
        sPlatforms.addAll(platforms);
    }

    public static void share(Context cxt, ShareItem item) {
        Intent intent = new Intent();
        intent.setClass(cxt, ZShareActivity.class);
        // onCreate reads the item back with getParcelable under this same key.
        intent.putExtra(ZShareActivity.SHARE_ITEM, item);
        cxt.startActivity(intent);
    }
}
