/*
 * Shows the detail screen for one car: a title with its plate and a six-row menu of car features,
 * each of which opens another activity or a dialog. onCreate fills cnum, name, siteName and
 * siteNumber from the local car database, from shared preferences or from the launching Intent,
 * depending on the stored user type and bound-car count; the menu's click handler then passes them
 * on as Intent extras. The remote-control row runs a password flow: showDialog2 collects a
 * password, mRemoteCtrl sends it, and OnNetRequestFinished opens the control screen or updates the
 * attempt counter shared with MyLoveCarDetailActivityForHome.
 */
package com.velsabex.mcrmtemp.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.dialog.MyDialog;
import com.velsabex.mcrmtemp.fragment.MyLoveCarDetailActivityForHome;
import com.velsabex.mcrmtemp.sdk.controller.BoDelegate;
import com.velsabex.mcrmtemp.sdk.controller.DBController;
import com.velsabex.mcrmtemp.sdk.controller.RemoteControlController;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CarListResModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CtrlRetCode;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.DealerInfoModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.velsabex.mcrmtemp.utils.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的爱车详情
 **/
@Deprecated
public class MyLoveCarDetailActivity extends BaseActivity implements BoDelegate {
    TextView mMyLoveCarPlateTV;
    /**
     * Vehicle number sent as the "cnum" extra to every feature screen; onCreate sets it from one
     * of three sources, and it stays null when the sample branch finds no car in the database.
     */
    String cnum;
    ListView list;
    ArrayList<HashMap<String, Object>> listItem;
    ListItemAdapter listItemAdapter;
    String modelID;
    String name;
    String siteName;
    String siteNumber;
    /**
     * Icons for the menu rows, paired by index with textarr; initView indexes both arrays with one
     * counter, so they must keep the same length and order.
     */
    private int[] idarr = { R.drawable.car_check_icons,
            R.drawable.location_sever_icons,
            R.drawable.car_data_icons,
            R.drawable.warn_history_icons,
            R.drawable.indicator_light_icons,
            R.drawable.romote_control_icons
    };
    /**
     * The index of each label is the ListView position that the click listener branches on, so 0
     * is the check-up row and 5 is remote control; reordering this array changes which branch each
     * row runs.
     */
    private String[] textarr = { "车辆体检", "位置服务", "车辆数据", "报警历史", "指示灯说明", "远程控制" };
    ImageView mSampleIV;

    ArrayList<String> listCar = new ArrayList<String>();
    int defultCarID = 0;

    /**
     * One dialog object reused for the alarm-history and remote-control hints; it is replaced only
     * when it is null or not showing, so a second tap while it is visible shows the same instance
     * again.
     */
    private MyDialog mMyDialog = null;
    /**
     * The activity passes itself to the controller; replies to loginRemoteCtrl come back through
     * the BoDelegate callbacks OnNetRequestFinished and OnNetRequestError below.
     */
    private RemoteControlController mRemoteCtrl = new RemoteControlController(
            this);
    /**
     * Filled only from the "isSupportedRC" extra in the multi-car branch; in every other branch it
     * stays null, so the remote-control row for user type 1 then shows the not-supported dialog.
     */
    private String isSupportedRemoteCtrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_love_car_detail_activity);
        mMyLoveCarPlateTV = (TextView) findViewById(R.id.carplate);
        mSampleIV = (ImageView) findViewById(R.id.sample);

        // Both values are read once here to pick the data source; the click handler reads USERTYPE
        // again on each tap instead of using this local.
        int userType = SharedPreferencesHelper.getInstance().getIntValue(
                ConfigValueTag.USERTYPE);
        int carNum = SharedPreferencesHelper.getInstance().getIntValue(
                ConfigValueTag.BINDEDCARNUM);
        // User types 0 and 2 show the sample overlay; every other value goes to the else branch,
        // which reads real data.
        if (userType == 0 || userType == 2) {
            // 普通用户，使用示例车辆数据
            mSampleIV.setVisibility(View.VISIBLE);
            DBController mDbController = new DBController();
            List<CarListResModel> mCarListResModels = mDbController
                    .getCarListFromDB();
            ArrayList<DealerInfoModel> mDealerInfoModels = new ArrayList<DealerInfoModel>();

            CarListResModel model;
            // When the database returns no car, the plate, cnum and dealer fields stay null.
            if (mCarListResModels != null && !mCarListResModels.isEmpty()) {
                model = mCarListResModels.get(0);
                mDealerInfoModels.add(mDbController
                        .getDealerInfoFromDB(model.getDealerId()));
                // getDealerInfoFromDB may give null for the car's dealer id; the null is still
                // added to the list, so this check keeps siteName and siteNumber null rather than
                // failing.
                if (mDealerInfoModels.get(0) != null) {
                    siteName = mDealerInfoModels.get(0).getDealername();
                    siteNumber = mDealerInfoModels.get(0).getServicetel();
                }
                // Only the first car in the database list is used, whatever its length.
                name = mCarListResModels.get(0).getPlate();
                cnum = mCarListResModels.get(0).getCnum();
            }
        } else {
            mSampleIV.setVisibility(View.GONE);
            // 如果正式用户只绑定了一辆爱车，则从config中读取车辆信息数据
            if (carNum == 1) {
                cnum = SharedPreferencesHelper.getInstance().getStringValue(
                        ConfigValueTag.CNUM);
                siteName = SharedPreferencesHelper.getInstance()
                        .getStringValue(ConfigValueTag.DEALERNAME);
                siteNumber = SharedPreferencesHelper.getInstance()
                        .getStringValue(ConfigValueTag.SERVICETEL);
                name = SharedPreferencesHelper.getInstance().getStringValue(
                        ConfigValueTag.LICENSE);
            } else {
                // With zero or several bound cars the caller must supply all five extras; a
                // missing extra leaves its field null.
                name = getIntent().getStringExtra("car_plate");
                cnum = getIntent().getStringExtra("cnum");
                siteName = getIntent().getStringExtra("siteName");
                siteNumber = getIntent().getStringExtra("siteNumber");
                isSupportedRemoteCtrl = getIntent().getStringExtra("isSupportedRC");
            }
        }

        // When no source supplied a plate, name is null and the title reads the prefix followed by
        // "null".
        mMyLoveCarPlateTV.setText("我的爱车-" + name);
        initView();

        ImageButton backIV = (ImageButton) findViewById(R.id.btn_back);
        backIV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        list = (ListView) findViewById(R.id.ListView01);
        listItem = new ArrayList<HashMap<String, Object>>();
        // Builds one map per label; the keys "ItemImage2" and "ItemTitle" must match the keys
        // ListItemAdapter.getView reads back.
        for (int i = 0; i < textarr.length; i++) {

            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("ItemImage2", idarr[i]);
            map.put("ItemTitle", textarr[i]);
            listItem.add(map);
        }

        listItemAdapter = new ListItemAdapter(this,
        listItem);// 数据源
        list.setAdapter(listItemAdapter);// 为ListView绑定适配器
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                    long arg3) {

                // arg2 is the clicked row's position, matching the index in textarr and idarr.
                if (arg2 == 0) {
                    // User type 2 gets a dialog instead of the feature; its position is passed as
                    // the dialog code so the left button can still open the same screen and the
                    // right one opens the order screen.
                    if (SharedPreferencesHelper.getInstance().getIntValue(
                            ConfigValueTag.USERTYPE) == 2) {
                        showDialog("提示",
                                "您尚未订购智慧奥迪设备，暂时无法使用此功能。", "功能体验",
                                "订购设备", arg2);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(MyLoveCarDetailActivity.this,
                                CheckUpResultActivity.class);
                        intent.putExtra("cnum", cnum);
                        intent.putExtra("siteName", siteName);
                        intent.putExtra("car_plate", name);
                        intent.putExtra("siteNumber", siteNumber);
                        startActivity(intent);
                    }

                } else if (arg2 == 2) {
                    if (SharedPreferencesHelper.getInstance().getIntValue(
                            ConfigValueTag.USERTYPE) == 2) {
                        showDialog("提示",
                                "您尚未订购智慧奥迪设备，暂时无法使用此功能。", "功能体验",
                                "订购设备", arg2);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("cnum", cnum);
                        intent.setClass(MyLoveCarDetailActivity.this,
                                CarDataActivity.class);
                        startActivity(intent);
                    }
                } else if (arg2 == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("cnum", cnum);
                    intent.setClass(MyLoveCarDetailActivity.this,
                            LocationSeviceActivity.class);
                    startActivity(intent);
                } else if (arg2 == 3) {
                    int userType = SharedPreferencesHelper.getInstance()
                            .getIntValue(ConfigValueTag.USERTYPE);
                    // Types 0 and 2 get hint dialogs that differ in text and in the two numbers
                    // passed to MyDialog; only type 1 opens the alarm history, and any other type
                    // does nothing.
                    if (userType == 0) {
                        if (mMyDialog == null
                                || !mMyDialog.isShowing()) {
                            mMyDialog = new MyDialog(
                                    MyLoveCarDetailActivity.this,
                                    getString(R.string.hint),
                                    getString(R.string.dialog_hint_one),
                                    1, 2);
                        }
                        mMyDialog.show();
                    } else if (userType == 2) {
                        if (mMyDialog == null
                                || !mMyDialog.isShowing()) {
                            mMyDialog = new MyDialog(
                                    MyLoveCarDetailActivity.this,
                                    getString(R.string.hint),
                                    getString(R.string.dialog_hint_two),
                                    3, 4);
                        }
                        mMyDialog.show();
                    } else if (userType == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("cnum", cnum);
                        intent.putExtra("car_plate", name);
                        intent.setClass(MyLoveCarDetailActivity.this,
                                WarnHistoryActivity.class);
                        startActivity(intent);
                    }
                } else if (arg2 == 4) {
                    Intent intent = new Intent();
                    intent.setClass(MyLoveCarDetailActivity.this,
                            IndicatorLightAct.class);
                    startActivity(intent);

                } else if (arg2 == 5) {
                    int userType = SharedPreferencesHelper.getInstance()
                            .getIntValue(ConfigValueTag.USERTYPE);
                    if (userType == 0) {
                        if (mMyDialog == null
                                || !mMyDialog.isShowing()) {
                            mMyDialog = new MyDialog(
                                    MyLoveCarDetailActivity.this,
                                    getString(R.string.hint),
                                    getString(R.string.dialog_hint_one),
                                    1, 2);
                        }
                        mMyDialog.show();
                    } else if (userType == 2) {
                        if (mMyDialog == null
                                || !mMyDialog.isShowing()) {
                            mMyDialog = new MyDialog(
                                    MyLoveCarDetailActivity.this,
                                    getString(R.string.hint),
                                    getString(R.string.dialog_hint_two),
                                    3, 4);
                        }
                        mMyDialog.show();
                    } else if (userType == 1) {
                        // Remote control needs the "isSupportedRC" extra to be exactly "1"; code 8
                        // adds no action, so the dialog only closes.
                        if (!"1".equals(isSupportedRemoteCtrl)) {
                            showDialog("提示", "您的设备暂不支持远程控制功能",
                                    "确定", null, 8);
                        } else {
                            String hasSetRemoteCtrlPwd = SharedPreferencesHelper
                                    .getInstance().getStringValue(
                                            ConfigValueTag.HASREMOTECTRLPWD);
                            // A stored flag other than "1" means no control password has been set,
                            // which leads to the dialog whose right button opens
                            // SetPasswordActivity.
                            if ("1".equals(hasSetRemoteCtrlPwd)) {
                                // inputnum is a static counter kept in
                                // MyLoveCarDetailActivityForHome and set from the server's reply;
                                // at 5 or more the lockout dialog appears instead of the password
                                // prompt.
                                if (MyLoveCarDetailActivityForHome.inputnum < 5) {
                                    time1 = System.currentTimeMillis();
                                    long CtrlPwdTime = SharedPreferencesHelper
                                            .getInstance().getLongValue(
                                                    ConfigValueTag.CTRLPWDTIME,
                                                    0);

                                    // A successful login within the last 60 seconds skips the
                                    // prompt. For example, a login stored 30 000 ms ago takes the
                                    // else branch, while one stored 61 000 ms ago asks for the
                                    // password again.
                                    if ((time1 - CtrlPwdTime) > 60 * 1000) {
                                        showDialog2("请输入远程控制密码", "", "确定",
                                                null);
                                    } else {
                                        // Each entry without a password refreshes the stored time,
                                        // so repeated use within each minute keeps extending the
                                        // window.
                                        SharedPreferencesHelper
                                                .getInstance()
                                                .setLongValue(
                                                        ConfigValueTag.CTRLPWDTIME,
                                                        time1);
                                        Intent intent = new Intent();
                                        intent.putExtra("cnum", cnum);
                                        intent.setClass(
                                                MyLoveCarDetailActivity.this,
                                                RomoteControlActivity.class);
                                        startActivity(intent);
                                    }
                                } else {
                                    showDialog("提示", "远程控制密码已被锁定，请明日再试",
                                            "取消", "找回密码",
                                            7);
                                }
                            } else {
                                showDialog(
                                        "提示",
                                        "您还没有进行远程密码设置，暂时无法使用此功能，为了您爱车的安全请尽快去设置！",
                                        "稍后再说", "密码设置",
                                        7);
                            }
                        }
                    }

                }

            }

        });

    }

    private void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a two-button confirm dialog whose behaviour depends on arg: 0 and 2 are menu positions
     * (left opens that feature, right opens the device order screen), 6 reopens the password input
     * on the left and opens password setup on the right, 7 opens password setup on the right, and
     * any other code only dismisses. An empty or null button title hides that button.
     */
    private void showDialog(String title, String message, String LeftTitle,
            String rightTitle, final int arg) {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        // The window content is replaced only after show, because the AlertDialog installs its own
        // content the first time it is shown; replacing it earlier would be overwritten.
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.my_dialog);// 为确认框设置内容
        TextView mTvTitle = (TextView) window.findViewById(R.id.tv_title);
        Button mBtnLeft = (Button) window.findViewById(R.id.btn_left);
        Button mBtnRight = (Button) window.findViewById(R.id.btn_right);
        TextView mTvContent = (TextView) window.findViewById(R.id.tv_text);
        // 为确认框设置标题
        mTvTitle.setText(title);
        mBtnLeft.setText(LeftTitle);
        mTvContent.setText(message);

        // 为确认框设置点击事件
        if (!TextUtils.isEmpty(LeftTitle)) {
            mBtnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (arg == 0) {
                        Intent intent = new Intent();
                        intent.setClass(MyLoveCarDetailActivity.this,
                                CheckUpResultActivity.class);
                        intent.putExtra("cnum", cnum);
                        intent.putExtra("siteName", siteName);
                        intent.putExtra("car_plate", name);
                        intent.putExtra("siteNumber", siteNumber);
                        startActivity(intent);
                    } else if (arg == 2) {
                        Intent intent = new Intent();
                        intent.putExtra("cnum", cnum);
                        intent.setClass(MyLoveCarDetailActivity.this,
                                CarDataActivity.class);
                        startActivity(intent);
                    }
                    // This check is separate from the chain above, so code 6 reopens the password
                    // input before this dialog is dismissed.
                    if (arg == 6) {
                        showDialog2("请输入远程控制密码", "", "确定", null);
                    }
                    dlg.dismiss();
                }
            });
        } else {
            mBtnLeft.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(rightTitle)) {
            mBtnRight.setText(rightTitle);
            mBtnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (arg == 0 || arg == 2) {
                        Intent intent = new Intent();
                        intent.setClass(MyLoveCarDetailActivity.this,
                                IndividualCenterOrderDeviceActivity.class);
                        startActivity(intent);
                    } else if (arg == 6 || arg == 7) {
                        Intent intent = new Intent();
                        intent.setClass(MyLoveCarDetailActivity.this,
                                SetPasswordActivity.class);
                        startActivity(intent);
                    }
                    dlg.dismiss();
                }
            });
        } else {
            mBtnRight.setVisibility(View.GONE);
        }

    }

    /**
     * Takes no id parameter, so it is a separate overload and not the Activity callback; it only
     * builds a dialog whose confirm button sets the activity title to the typed text.
     */
    protected Dialog onCreateDialog() {
        final EditText input = new EditText(this);
        return new AlertDialog.Builder(this).setTitle("请输入远程控制密码")
                .setView(input)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String value = input.getText().toString();
                        MyLoveCarDetailActivity.this.setTitle(value);
                    }
                }).create();
    }

    /**
     * Shows the password-input dialog; the left button submits and the right button cancels.
     * Because the caller passes null as rightTitle, only the submit button is visible.
     */
    private void showDialog2(String title, String message, String LeftTitle,
            String rightTitle) {
        final Dialog dlg = new Dialog(this);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.my_dialog_input);
        // Touching outside does not close the dialog, so it ends only through a button or the back
        // key.
        dlg.setCanceledOnTouchOutside(false);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        TextView mTvTitle = (TextView) window.findViewById(R.id.tv_title);
        Button mBtnLeft = (Button) window.findViewById(R.id.btn_left);
        Button mBtnRight = (Button) window.findViewById(R.id.btn_right);
        final EditText mTvContent = (EditText) window.findViewById(R.id.tv_text);
        mTvTitle.setText(title);
        mBtnLeft.setText(LeftTitle);
        dlg.show();
        if (!TextUtils.isEmpty(LeftTitle)) {
            mBtnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String pwd = mTvContent.getText().toString();
                    // A non-empty password is sent only while fewer than 5 attempts are recorded;
                    // an empty one shows a warning with a single right-hand button, and in both
                    // cases this dialog closes. With 5 or more attempts and a non-empty password,
                    // the dialog only closes.
                    if (MyLoveCarDetailActivityForHome.inputnum < 5
                            && (!"".equals(pwd))) {
                        mRemoteCtrl.loginRemoteCtrl(pwd);
                    } else if ("".equals(pwd)) {
                        showDialog("提示", "密码不能为空！", null, "确定", 8);
                    }
                    dlg.dismiss();
                }
            });
        } else {
            mBtnLeft.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(rightTitle)) {
            mBtnRight.setText(rightTitle);
            mBtnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                }
            });
        } else {
            mBtnRight.setVisibility(View.GONE);
        }
    }

    /**
     * Time of the last tap or login; the click handler compares it with the stored CTRLPWDTIME,
     * and a successful login saves it.
     */
    long time1 = 0;
    @Override
    public void OnNetRequestFinished(NetRequestType type, ControllerResult ret) {
        super.OnNetRequestFinished(type, ret);
        if (type == NetRequestType.TYPE_LOGINREMOTECTRL) {
            // A successful login saves the time for the 60-second window and opens the control
            // screen with the current cnum.
            if (ret.getRetCode() == CtrlRetCode.CTRLRET_UPDATEOBJ) {
                time1 = System.currentTimeMillis();
                SharedPreferencesHelper.getInstance().setLongValue(
                        ConfigValueTag.CTRLPWDTIME, time1);
                Intent intent = new Intent();
                intent.putExtra("cnum", cnum);
                intent.setClass(this, RomoteControlActivity.class);
                startActivity(intent);
            } else if (ret.getRetCode() == CtrlRetCode.LOGIN_FAILED_VERIFYERR) {
                // 密码不正确。。。
                MyLoveCarDetailActivityForHome.inputnum = Integer.valueOf((String) ret
                        .getObj());
                // The server returns the failure count as a String in getObj, which is parsed into
                // the shared counter. At 5 the lockout dialog appears; otherwise the message shows
                // 5 minus the count, so a count of 3 reads "2" remaining, and its left button
                // reopens the input.
                if (MyLoveCarDetailActivityForHome.inputnum == 5) {
                    showDialog("提示", "远程控制密码已被锁定，请明日再试", "取消", "找回密码",
                            7);
                } else {
                    showDialog(
                            "提示",
                            "远程控制密码输入不正确，您还可以输入"
                                    + (5 - MyLoveCarDetailActivityForHome.inputnum)
                                    + "次", "重新输入", "忘记密码", 6);
                }

            } else if (ret.getRetCode() == CtrlRetCode.CTRLRET_ERR_REMOTECTRL_PWDLOCKED) {
                // 密码已被锁定，更新输入次数

                MyLoveCarDetailActivityForHome.inputnum = Integer.valueOf((String) ret
                        .getObj());
                // A locked reply also takes the server's count, so later taps on the menu show the
                // lockout dialog without another request.
                showDialog("提示", "远程控制密码已被锁定，请明日再试", "取消", "找回密码",
                        7);
            }
        }
    }

    @Override
    public void OnNetRequestError(NetRequestType type, int errCode) {
        super.OnNetRequestError(type, errCode);
        if (type == NetRequestType.TYPE_LOGINREMOTECTRL
                && errCode == CtrlRetCode.CTRLRET_ERR_DATA) {
            CustomToast.showToast(this, "登录失败！");
        }
    }

    /**
     * Adapter over the maps built in initView; it keeps a reference to that list rather than a
     * copy.
     */
    private class ListItemAdapter extends BaseAdapter {

        private ArrayList<HashMap<String, Object>> mlistItem = null;
        private LayoutInflater mLayoutInflater = null;

        public ListItemAdapter(Context context,
                ArrayList<HashMap<String, Object>> listItem) {
            mlistItem = listItem;
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mlistItem.size();
        }

        @Override
        public Object getItem(int position) {
            return mlistItem.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflated rows store their views in a ViewHolder tag, so recycled rows skip findViewById
         * and only rebind the icon and label.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mLayoutInflater.inflate(
                        R.layout.list_items_mylovecar, null);
                holder.img2 = (ImageView) convertView
                        .findViewById(R.id.spare_parts_image2);
                holder.info = (TextView) convertView.findViewById(R.id.tev);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The cast needs the "ItemImage2" value to be an Integer resource id, as initView
            // stores from idarr.
            holder.img2.setBackgroundResource((Integer) mlistItem.get(position)
                    .get("ItemImage2"));

            String ItemTitle = mlistItem.get(position).get("ItemTitle")
                    .toString();
            holder.info.setText(ItemTitle);

            return convertView;
        }

        /**
         * Caches the icon and label views of one inflated row; it is set as that row's tag.
         */
        private class ViewHolder {
            public ImageView img2;
            public TextView info;

        }
    }
}
