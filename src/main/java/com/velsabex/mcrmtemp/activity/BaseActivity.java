/*
 * Base activity that subclasses extend for shared lifecycle and error handling. onMyCreate and
 * onMyDestroy wrap the framework calls and push or pop the activity on the ScreenManager stack. As
 * a BoDelegate it receives network callbacks but reacts only to kick-off errors, with a dialog.
 * onResume and onPause report page start and end to Umeng analytics.
 */
package com.velsabex.mcrmtemp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.dialog.IZDialogInterface;
import com.velsabex.mcrmtemp.dialog.MyDialog;
import com.velsabex.mcrmtemp.dialog.ZDialog;
import com.velsabex.mcrmtemp.fragment.BaseFragment;
import com.velsabex.mcrmtemp.sdk.controller.BaseController;
import com.velsabex.mcrmtemp.sdk.controller.BoDelegate;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.velsabex.mcrmtemp.utils.ScreenManager;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends Activity implements BoDelegate {

    /**
     * Kept as a field so that a dialog already on screen is reused instead of a second one being
     * built.
     */
    private MyDialog mMyDialog = null;

    protected void initView() {
    }

    protected void initViewListener() {
    }

    protected void callNetData() {
    }

    protected void setViewData() {
    }

    /**
     * onDestroy 处理的基本类
     *
     * @param act
     */
    protected void onMyDestroy(final Activity act) {
        super.onDestroy();
        ScreenManager.getScreenManager().popActivity(act);
    }

    protected void onMyDestroy(final Activity act, final BaseController controller) {
        super.onDestroy();
        ScreenManager.getScreenManager().popActivity(act);
        // A null controller is allowed; otherwise it is cleared after the activity leaves the
        // stack.
        if (null != controller) {
            controller.clear();
        }
    }

    /**
     * onCreate 处理的基本类
     *
     * @param act
     * @param savedInstanceState
     */
    protected void onMyCreate(final Activity act, final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android accepts this request only before the content view is set, so subclasses must
        // call onMyCreate before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ScreenManager.getScreenManager().pushActivity(act);
    }

    @Override
    public void OnNetRequestFinished(NetRequestType type, ControllerResult result) {

    }

    @Override
    public void OnNetRequestError(NetRequestType type, int errorcode) {
        // Errors from all other request types are ignored here. Every kick-off error clears the
        // cached start-page ads.
        if (type == NetRequestType.TYPE_KICKOFF) {
            SharedPreferencesHelper.getInstance().clearStartPageAD();
            if (errorcode == -19) {//-19车辆信息更改
                // Not cancelable, so the only way out is the button, which starts LoginActivity.
                new ZDialog(this).setCancelable(false).setTitle("提示").setContent("车辆信息已发生变更，请重新获取").setLeftButton("重新获取", new IZDialogInterface.OnLeftBtnClickListener() {
                    @Override
                    public void onClick(IZDialogInterface zDialogInterface) {
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    }
                }).show();
            } else {
                SharedPreferencesHelper.getInstance().clearStartPageAD();//其他失败原因也清空本地缓存的广告
                // A new MyDialog is built only when none exists or the old one is hidden.
                if (mMyDialog == null || !mMyDialog.isShowing()) {
                    mMyDialog = new MyDialog(this, getString(R.string.hint), getString(R.string.dialog_hint_eight), 8, 2);
                }
                mMyDialog.show();
            }
        }
    }

	/*
     * 友盟页面统计
	 */

    @Override
    protected void onResume() {
        super.onResume();
        // onPause ends the page under the same GetActivityName value, so each visible period
        // counts as one page.
        MobclickAgent.onPageStart(BaseFragment.GetActivityName(this));
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(BaseFragment.GetActivityName(this));
        MobclickAgent.onPause(this);
    }
}
