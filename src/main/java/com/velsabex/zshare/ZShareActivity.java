/*
 * Shows a share sheet: it reads the ShareItem from the launching intent, fills a grid from
 * ZShareHelper.sPlatforms, and on a tap builds the matching sharer and calls share(). It holds one
 * social controller, passes it to the Sina sharer and forwards activity results to that
 * controller's SSO handler. It is also the result callback: only onSuccess closes the sheet, and
 * the other callbacks leave it open. The cancel button, the bottom root view and any touch the
 * activity itself receives also close it.
 */
package com.velsabex.zshare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class ZShareActivity extends Activity implements IShareResultCallBack {

    public static final String SHARE_ITEM = "shared_item";

    /**
     * One controller per activity instance; the Sina sharer and onActivityResult must use this
     * same instance so SSO results reach the right handler.
     */
    private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);

    private GridView mGridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_activity_share);
        // Full width, with height wrapping the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Intent intent = getIntent();
        Bundle data = intent.getExtras();
        // Expects the extra put by ZShareHelper.share; final so the click listener can capture it.
        final ShareItem item = data.getParcelable(SHARE_ITEM);

        findViewById(R.id.z_btn_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.root_share_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mGridView = (GridView) findViewById(R.id.z_gridv_share);
        mGridView.setAdapter(initAdapter());
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BaseShare instance = null;
                // The grid position indexes the live platform list, so that list must still match
                // the one initAdapter read when the grid was built.
                SHARE_PLATFORM platform = ZShareHelper.sPlatforms.get(position);
                int pid = platform.getId();
                if (pid == SHARE_PLATFORM.SINA.getId()) {
                    instance = new SinaShare(ZShareActivity.this, item, mController);
                } else if (pid == SHARE_PLATFORM.WX_CIRCLE.getId()) {
                    instance = new WxCircleShare(ZShareActivity.this, item);
                } else if (pid == SHARE_PLATFORM.WX.getId()) {
                    instance = new WxShare(ZShareActivity.this, item);
                }
                // Each tap builds a new sharer, so the WeChat API objects are created again on
                // every tap.
                instance.share();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Looks up the SSO handler for this request code; null means the result did not come from
        // an SSO login, and it is ignored.
        UMSsoHandler ssoHandler = mController
                .getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch not consumed by a child view dismisses the sheet.
        finish();
        return true;
    }

    /**
     * Maps each platform to a row with keys "txt" (name) and "img" (resource id), which
     * SimpleAdapter binds in that order to the name text view and the picture view of each cell.
     */
    private BaseAdapter initAdapter() {
        int count = ZShareHelper.sPlatforms.size();
        ArrayList<HashMap<String, Object>> dataSource = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < count; ++i) {
            SHARE_PLATFORM pm = ZShareHelper.sPlatforms.get(i);
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("txt", pm.getName());
            item.put("img", pm.getResId());
            dataSource.add(item);
        }
        return new SimpleAdapter(this, dataSource,
                R.layout.z_grid_items_share, new String[]{"txt", "img"},
                new int[]{R.id.z_tv_grid_items_name, R.id.z_iv_grid_items_pic});
    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onCanceled() {

    }

    @Override
    public void onSuccess() {
        // Closes the sheet; Sina reports this when its post returns 200.
        finish();
    }

    @Override
    public void onFailed() {

    }
}
