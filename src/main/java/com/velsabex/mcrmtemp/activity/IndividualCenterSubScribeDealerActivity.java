/*
 * Lets the user choose a dealer to subscribe to, starting from the device's current city. onCreate
 * starts a location request and a 20-second TimeCount, and whichever answers first either fetches
 * the dealer list for the located city or opens CityActivity so a city can be picked. A located
 * city is looked up in the city/code table read through ExcelUtils, and a picked city comes back
 * through onActivityResult; both hand a city code to SubscribeDealerController. Replies reach
 * OnNetRequestFinished, which fills the list or, after a confirmed subscription, broadcasts the
 * change, saves the dealer locally and returns to ZMcrmActivity. The listener, the timer and
 * onDestroy null mTimeCount and mLocClient after stopping them, so whichever of them runs later
 * skips them.
 */
package com.velsabex.mcrmtemp.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;
import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.activity.adapter.DealerInfoAdapter;
import com.velsabex.mcrmtemp.fragment.HomeActivity;
import com.velsabex.mcrmtemp.sdk.controller.SubscribeDealerController;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CtrlRetCode;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.DealerInfoModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ViolationCitysModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ViolationSingleCityModel;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.velsabex.mcrmtemp.utils.CustomLog;
import com.velsabex.mcrmtemp.utils.CustomToast;
import com.velsabex.mcrmtemp.utils.ExcelUtils;

import java.util.List;

public class IndividualCenterSubScribeDealerActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "IndividualCenterSubScribeDealerActivity";

    private Context mContext = null;
    
    private LinearLayout ll_choiceAddr = null;

    private TextView mTV_city = null;

    private ListView mDealerInfoListView = null;

    private ImageButton backBtn = null;
    private DealerInfoAdapter mDealerInfoAdapter = null;

    /**
     * Request code used for every CityActivity launch from this screen.
     */
    private int mRequestCode = 100;

    /**
     * City name without its trailing city suffix, as shown in mTV_city.
     */
    private String mCity = "";
    /**
     * Set either from the picker result or as a side effect of a successful isInDealerExcelCitys
     * lookup, then passed to getDealerList.
     */
    private String mCityCode = "";

    /**
     * Groups of cities, each holding name/code pairs; while null, isInDealerExcelCitys always
     * returns false, which sends the user to the picker.
     */
    private List<ViolationCitysModel> mCityAndCodeList = null;

    private SubscribeDealerController mSubscribeDealerController = null;

    /**
     * Replaced on every successful dealer-list reply; list item clicks are ignored while it is
     * still null.
     */
    private List<DealerInfoModel> mDealerInfoModelList = null;
    
    /**
     * Dealer confirmed in the dialog, kept so the subscribe reply can save its id, short name and
     * signed flag.
     */
    private DealerInfoModel mSubScribedDealer = null;

    /**
     * When true the back button is hidden and the back key does nothing, so the screen is left by
     * subscribing.
     */
    private boolean isComeFromLoginActivity = false;

    private LocationClient mLocClient = null;
    /**
     * Receives the latitude and longitude of the fix; nothing else in this class reads it.
     */
    private LocationData mLocData = null;
    private MyLocationListenner myListener = new MyLocationListenner();

    private ProgressDialog mProgressDialog = null;

    /**
     * Non-null only while the location wait is still running; each path that ends the wait cancels
     * and nulls it.
     */
    private TimeCount mTimeCount = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribedealer);

        // initView must run before getLocation, because it sets mContext, which the LocationClient
        // is built with, and creates the progress dialog the listener dismisses.
        initView();
        initViewListener();

        getLocation();

        // Read after the location client has started.
        mCityAndCodeList = (new ExcelUtils()).readExcelToGetCityAndCode();
        

        Intent myIntent = getIntent();
        String whichActivity = myIntent
                .getStringExtra(CityActivity.ExtraKey);
        // Only the exact extra value from the login screen hides the back button; a missing extra
        // leaves it visible.
        if ("LoginActivity".equals(whichActivity)) {
            isComeFromLoginActivity = true;
            backBtn.setVisibility(View.INVISIBLE);
        }else {
			backBtn.setVisibility(View.VISIBLE);
		}

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the location client and cancelling the timer here keeps a late fix or timeout
        // from launching CityActivity after the screen is gone.
        if (mSubscribeDealerController != null) {
            mSubscribeDealerController.clear();
        }

        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

        if (mLocClient != null) {
            mLocClient.stop();
            mLocClient = null;
        }
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }

    }
    
	@Override
	public void onBackPressed() {
		// From the login screen the back key is swallowed instead of finishing the screen.
		if (!isComeFromLoginActivity) {
			super.onBackPressed();
		}
	}

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 获得控件
     */
    @Override
    protected void initView() {
        // Used by getLocation and by every dialog, toast and intent in this class.
        mContext = this;
        // 订阅经销商控制器
        mSubscribeDealerController = new SubscribeDealerController(this);

        ll_choiceAddr = (LinearLayout) findViewById(R.id.addr);
        mDealerInfoListView = (ListView) findViewById(R.id.lv_dealers);
        mTV_city = (TextView) findViewById(R.id.addr_city);

        backBtn = (ImageButton) findViewById(R.id.btn_back);

        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setTitle("请稍候");
        mProgressDialog.setMessage("正在获取位置......");
        // 物理返回键
        mProgressDialog.setCancelable(true);
        // 点击对话框外部不取消
        mProgressDialog.setCanceledOnTouchOutside(false);
        // Shown until the first fix arrives or the timeout fires.
        mProgressDialog.show();
    }

    /**
     * 注册监听
     */
    @Override
    protected void initViewListener() {
        ll_choiceAddr.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        mDealerInfoListView.setOnItemClickListener(new MyListItemClickListener());

    }

    /**
     * 获得服务器端数据
     * */
    @Override
    protected void callNetData() {
       
    }

    /**
     * 设置控件数据
     */
    @Override
    protected void setViewData() {
        // A new adapter is built over the latest list on each successful reply.
        mDealerInfoAdapter = new DealerInfoAdapter(mContext, mDealerInfoModelList);
        mDealerInfoListView.setAdapter(mDealerInfoAdapter);
        mDealerInfoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.addr:
                // The pick result returns through onActivityResult.
                Intent mIntent = new Intent(mContext, CityActivity.class);
                mIntent.putExtra(CityActivity.ExtraKey,
                        "IndividualCenterSubScribeDealerActivity");
                startActivityForResult(mIntent, mRequestCode);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled picker keeps the previous city and dealer list.
        if (resultCode == Activity.RESULT_OK) {
            mCity = data.getStringExtra("cityName");
            mCityCode = data.getStringExtra("cityCode");
            mTV_city.setText(mCity);
            // The reply is handled by the TYPE_GETDEALERLIST branch of OnNetRequestFinished.
            mSubscribeDealerController.getDealerList(mCityCode);
        }
    }

    /**
     * 获得当前位置
     */
    private void getLocation() {
        // Called once from onCreate; the listener stops the client after its first callback, so
        // later 10-second scans never take effect.
        mLocClient = new LocationClient(mContext);
        mLocData = new LocationData();

        // 注册监听函数
        mLocClient.registerLocationListener(myListener);

        LocationClientOption option = new LocationClientOption();

        option.setOpenGps(true);
        // 设置是否使用Gps
        option.setAddrType("all");
        option.setCoorType("bd09ll");
        // 返回的定位结果是百度经纬度，默认值gcj02
        option.setScanSpan(10000);
        // 设置发起定位请求的时间间隔为10000ms
        mLocClient.setLocOption(option);
        mLocClient.start();

        // 设置计时器,到计时器结束时仍没有获得位置,则跳转到城市选择页面
        mTimeCount = new TimeCount(20000, 1000);
        mTimeCount.start();// 开始计时

    }

    /**
     * 判断定位到的城市是否在Excel表中
     * */
    private boolean isInDealerExcelCitys(String cityName) {
        // Null or empty names, which the listener produces when the city is only the suffix, never
        // match.
        if (cityName == null || "".equals(cityName)) {
            return false;
        }
        if (mCityAndCodeList == null) {
            return false;
        }

        // Linear scan over every group and every city; the first exact name match wins and its
        // code is written into mCityCode for the caller to pass to getDealerList.
        for (int i = 0; i < mCityAndCodeList.size(); i++) {

            List<ViolationSingleCityModel> mViolationCitysModel = mCityAndCodeList
                    .get(i).getCitys();

            for (int j = 0; j < mViolationCitysModel.size(); j++) {
                if (cityName.equals(mViolationCitysModel.get(j).getCity_name())) {
                    mCityCode = mViolationCitysModel.get(j).getCity_code();
                    return true;
                }
            }
        }
        return false;
    }

    class MyListItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                final int position, long id) {
            // Clicks before any dealer list has arrived do nothing.
            if (mDealerInfoModelList != null) {
                final AlertDialog dlg = new AlertDialog.Builder(
                        mContext).create();
                // show() comes before window.setContentView so the custom layout replaces the
                // default alert content built when the dialog is first shown.
                dlg.show();
                Window window = dlg.getWindow();
                window.setContentView(R.layout.my_dialog);
                TextView mTvTitle = (TextView) window.findViewById(R.id.tv_title);
                Button mBtnLeft = (Button) window.findViewById(R.id.btn_left);
                Button mBtnRight = (Button) window.findViewById(R.id.btn_right);
                TextView mTvContent = (TextView) window.findViewById(R.id.tv_text);

                mTvTitle.setText(mContext.getString(R.string.hint));
                mBtnLeft.setText("确定");
                mBtnRight.setText("取消");
                mTvContent.setText("您是否订阅此经销商？");

                mBtnLeft.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dlg.dismiss();
                        // Stored in the field because the subscribe reply handler later reads this
                        // same dealer to save its details.
                        mSubScribedDealer = mDealerInfoModelList.get(position);

                        if (mSubScribedDealer != null) {
                            String dealerID = mSubScribedDealer.getDealerid();

                            CustomLog.i(TAG,"OnItemClickListener->dealerID " + dealerID);
                            mSubscribeDealerController.subscribeDealer(dealerID);
                        }
                    }
                });

                mBtnRight.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dlg.dismiss();
                    }
                });

            }

        }

    }

    @Override
    public void OnNetRequestFinished(NetRequestType type, ControllerResult ret) {
        if (type == NetRequestType.TYPE_GETDEALERLIST) {
            int resCode = ret.getRetCode();
            // On success the result object is cast to the dealer list and the adapter is rebuilt.
            if (resCode == CtrlRetCode.CTRLRET_UPDATEOBJ) {
            	mDealerInfoModelList = (List<DealerInfoModel>)ret.getObj();
                setViewData();
            }
            else if (resCode == -1) {
                CustomToast.showToast(mContext, "数据异常");
            }
            else {
                CustomToast.showToast(mContext, "用户无权限");
            }
        }
        else if (type == NetRequestType.TYPE_SUBSCRIBEDEALER) {
            int resCode = ret.getRetCode();
            if (resCode == CtrlRetCode.CTRLRET_UPDATEOBJ) {
            	
            	// 发送广播
            	this.sendBroadcast(new Intent(HomeActivity.FILTER_DEALER_CHANGED));
                CustomToast.showToast(mContext, "成功订阅该经销商");

                // 保存订阅经销商ID、简称及是否签约到本地配置文件中
                SharedPreferencesHelper.getInstance().setStringValue(ConfigValueTag.DEALERID, mSubScribedDealer.getDealerid());
                SharedPreferencesHelper.getInstance().setStringValue(ConfigValueTag.SUBSCRIBEDDEALERSHORTNAME, mSubScribedDealer.getDealershortname());
                SharedPreferencesHelper.getInstance().setStringValue(ConfigValueTag.SUBSCRIBEDDEALERISSIGNED, mSubScribedDealer.getIsSign());
                
                finish();
                Intent intent = new Intent(mContext, ZMcrmActivity.class);
                // CLEAR_TOP removes any activities above an existing ZMcrmActivity in the task.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            else if (resCode == -1) {
                CustomToast.showToast(mContext, "数据异常");
            }
            else {
                CustomToast.showToast(mContext, "用户无权限");
            }
        }

    }

    @Override
    public void OnNetRequestError(NetRequestType type, int errCode) {
        // No handling beyond the base class; the progress dialog and list are left as they are.
        super.OnNetRequestError(type, errCode);
    }

    // 定位监听，获得城市后加载经销商列表
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }

            if (mTimeCount != null) {
                mTimeCount.cancel();
                mTimeCount = null;
            }

            if (mLocClient != null) {
                mLocClient.stop();
                mLocClient = null;
            }

            // No fix at all opens the picker without a toast.
            if (location == null) {
                // 未定位到
                Intent mIntent = new Intent(mContext, CityActivity.class);
                mIntent.putExtra(CityActivity.ExtraKey,
                        "IndividualCenterSubScribeDealerActivity");
                startActivityForResult(mIntent, mRequestCode);
            }
            else {// 城市
                String tempCity = location.getCity();
                if (tempCity == null || "".equals(tempCity)) {
                    CustomToast.showToast(mContext, "定位当前城市失败!");
                    Intent mIntent = new Intent(mContext, CityActivity.class);
                    mIntent.putExtra(CityActivity.ExtraKey, "IndividualCenterSubScribeDealerActivity");
                    startActivityForResult(mIntent, mRequestCode);
                }
				else if (tempCity.contains("市")) {
					// Cuts at the last suffix character, so a located name of the form "ABC" plus
					// the suffix becomes "ABC"; names without the suffix fall to the failure
					// branch below.
					mCity = tempCity.substring(0, tempCity.lastIndexOf("市"));
	                String code = location.getCityCode();
	                CustomLog.i(TAG,"MyLocationListenner->city= " + mCity+ " citycode= " + code);
	                mLocData.latitude = location.getLatitude();
	                mLocData.longitude = location.getLongitude();

	                // 如果城市不为空则需设置定位到的当前城市
	                if (mCity != null && !"".equals(mCity)) {
	                    mTV_city.setText(mCity);
	                }
	                // A city outside the table sends the user to the picker rather than requesting
	                // dealers.
	                if (isInDealerExcelCitys(mCity)) {
	                    mSubscribeDealerController.getDealerList(mCityCode);
	                }
	                else {
	                    Intent mIntent = new Intent(mContext, CityActivity.class);
	                    mIntent.putExtra(CityActivity.ExtraKey,"IndividualCenterSubScribeDealerActivity");
	                    startActivityForResult(mIntent, mRequestCode);
	                }
				}else {
					CustomToast.showToast(mContext, "定位当前城市失败!");
                    Intent mIntent = new Intent(mContext, CityActivity.class);
                    mIntent.putExtra(CityActivity.ExtraKey, "IndividualCenterSubScribeDealerActivity");
                    startActivityForResult(mIntent, mRequestCode);
				}
            }

        }

        @Override
        public void onReceivePoi(BDLocation poiLocation) {
            // Only the timer is cancelled here; the dialog stays up and the client keeps running.
            if (mTimeCount != null) {
                mTimeCount.cancel();
                mTimeCount = null;
            }
        }
    }


    /* 定义一个倒计时的内部类 */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Here mTimeCount is this timer; nulling it tells the listener and onDestroy that the
            // wait is over.
            if (mTimeCount != null) {
                mTimeCount.cancel();
                mTimeCount = null;
            }
            if (mLocClient != null) {
                mLocClient.stop();
                mLocClient = null;
            }
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            // 定位时间超时
            CustomToast.showToast(mContext, "定位当前城市超时!");
            // A timeout falls back to the picker, the same as a failed fix.
            Intent mIntent = new Intent(mContext, CityActivity.class);
            mIntent.putExtra(CityActivity.ExtraKey, "IndividualCenterSubScribeDealerActivity");
            startActivityForResult(mIntent, mRequestCode);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
        }
    }

}
