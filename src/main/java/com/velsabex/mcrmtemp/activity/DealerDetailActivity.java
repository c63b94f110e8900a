/*
 * Shows one dealer's details, looked up by the id in the "dealer" extra through
 * MainPageController. The root stays invisible until OnNetRequestFinished delivers a dealer whose
 * isSign is "1"; makeViews then fills in the text, picture gallery and phone rows and reveals it.
 * The navigation button navigates straight away when a position is already stored. Otherwise it
 * starts a Baidu location client guarded by a 20-second TimeCount: the first fix stops both and
 * navigates, while a timeout stops both and allows another attempt. onDestroy releases the
 * controller, the location client and the timer.
 */
package com.velsabex.mcrmtemp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.map.NavigationUtil;
import com.velsabex.mcrmtemp.sdk.controller.MainPageController;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CtrlRetCode;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.DealerDetail;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.SimplePic;
import com.velsabex.mcrmtemp.utils.IntentUtils;
import com.velsabex.mcrmtemp.utils.ZImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DealerDetailActivity extends ZBaseActivity {

    private MainPageController mMainPageController;
    private String mDealerId;
    private DealerDetail mDealerDetail;

    private TextView mNameTv;
    private TextView mIntroTv;
    private TextView mAddressTv;
    private View mRoot;
    private View mGalleryRoot;
    private LinearLayout mGalleryLayout;
    private LinearLayout mTelLayout;

    /**
     * Set while a location client is running so repeated taps don't start another one;
     * TimeCount.onFinish clears it.
     */
    private boolean mIsLocating = false;
    /**
     * Zero means no position is known yet; the navigation button tests their sum.
     */
    private double mLat = 0, mLon = 0;
    private LocationClient mLocClient = null;
    private TimeCount mTimeCount = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_detail);
        mRoot = findViewById(R.id.layout_dealer_detail_root);
        // Hidden until makeViews has filled every view, so an empty layout is never shown.
        mRoot.setVisibility(View.INVISIBLE);
        setBackButton();

        mNameTv = (TextView)findViewById(R.id.tv_dealer_detail_name);
        mAddressTv = (TextView)findViewById(R.id.tv_dealer_detail_address);

        findViewById(R.id.btn_dealer_detail_navgation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, lat 31.2 and lon 121.5 sum to 152.7, which is greater than 0, so
                // navigation starts at once; with both still 0 a location request starts instead.
                if(mLat + mLon > 0) {
                    navigate();
                }else {
                    locate();
                }
            }
        });

        findViewById(R.id.btn_dealer_detail_tel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Cast to a raw ArrayList so the list is passed as a Serializable extra under the
                // key that DealerConsultantActivity reads.
                intent.putExtra("consultants", (ArrayList)mDealerDetail.getConsultants());
                intent.setClass(mContext, DealerConsultantActivity.class);
                startActivity(intent);
            }
        });

        mIntroTv = (TextView)findViewById(R.id.tv_dealer_detail_intro);
        mGalleryRoot = findViewById(R.id.llayout_dealer_detail_gallery_root);
        mGalleryLayout = (LinearLayout)findViewById(R.id.llayout_dealer_detail_gallery_container);
        mTelLayout = (LinearLayout)findViewById(R.id.llayout_dealer_detail_tel);

        mDealerId = getIntent().getStringExtra("dealer");
        mMainPageController = new MainPageController(this);
        // The request is asynchronous; the dealer arrives later through OnNetRequestFinished, and
        // only then is mDealerDetail set.
        mMainPageController.getDealerDetail(mDealerId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMainPageController != null) {
            // The controller is cleared and dropped so that no result is delivered to this
            // destroyed screen.
            mMainPageController.clear();
            mMainPageController = null;
        }
        if(mLocClient != null) {
            // Coordinates are reset and the client is stopped, so no further location callback
            // starts navigation.
            mLat = mLon = 0;
            mLocClient.stop();
            mLocClient = null;
        }
        if(mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
    }

    private void locate() {
        // Starts a fix request that scans every 10 s, paired with a 20 s timer ticking each 1000
        // ms, so the timeout covers two scan periods.
        if(!mIsLocating) {
            mLocClient = new LocationClient(mContext);
            mLocClient.registerLocationListener(new MyLocationListenner());

            // 定位设置
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true); // 打开gps

            option.setAddrType("all"); //返回的定位结果包含地址信息
            option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
            option.setScanSpan(1000 * 10); // 设置发起定位请求的间隔时间为10s


            mLocClient.setLocOption(option);
            mLocClient.start();

            // The timeout is started together with the client; MyLocationListenner cancels it on
            // the first fix.
            mTimeCount = new TimeCount(20000, 1000);
            mTimeCount.start();
            toast("正在定位...");
            mIsLocating = true;
        }
    }

    private void navigate() {
        // Starts navigation from the stored position (mLat, mLon) to the dealer's coordinates,
        // which are converted to double through Double.valueOf.
        NavigationUtil nav = new NavigationUtil(this);
        nav.startNavigation(mLat, mLon,
                Double.valueOf(mDealerDetail.getLat()).doubleValue(),
                Double.valueOf(mDealerDetail.getLng()).doubleValue());
    }

    private void makeViews() {
        // With no consultants the consultant button is hidden, since the list screen would be
        // empty.
        if(mDealerDetail.getConsultants().size() <= 0){
            findViewById(R.id.btn_dealer_detail_tel).setVisibility(View.GONE);
        }
        String dealerName = mDealerDetail.getDealername();
        String dealerAddr = mDealerDetail.getDealeraddr();
        String dealerSummary = mDealerDetail.getDealersummary();
        mNameTv.setText(dealerName + "");
        mAddressTv.setText(dealerAddr + "");
        // An empty or null summary shows the placeholder text instead.
        mIntroTv.setText(TextUtils.isEmpty(dealerSummary) ? "暂无" : dealerSummary + "");

        LayoutInflater inflater = LayoutInflater.from(mContext);
        DisplayImageOptions options = ZImageLoader.getSimpleStubOption(R.drawable.img_dealer_sample);

        //gallery
        List<SimplePic> pics = mDealerDetail.getPictures();
        if (pics != null && pics.size() > 0) {
            mGalleryRoot.setVisibility(View.VISIBLE);
            // The container is cleared first so a repeated makeViews does not add the thumbnails
            // twice.
            mGalleryLayout.removeAllViews();
            int size = pics.size();
            final ImageView ivs[] = new ImageView[size];
            // Each thumbnail is a square one third of the screen width; on a 1080 px screen that
            // is 360 by 360.
            int dis = getResources().getDisplayMetrics().widthPixels / 3;
            for (int i = 0; i < size; i++) {
                final SimplePic pic = pics.get(i);
                View v = inflater.inflate(R.layout.list_items_dealer_gallery, null);
                v.setLayoutParams(new LinearLayout.LayoutParams(dis, dis));
                ivs[i] = (ImageView) v.findViewById(R.id.iv_list_items_dealer_gallery);

                final String picUrl = pic.getUrl();
                final String zipUrl = pic.getZippedUrl();
                // The gallery shows the zipped image, and a tap opens ImageScaleActivity with both
                // the full and the zipped URL.
                ivs[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, ImageScaleActivity.class);
                        intent.putExtra("url", picUrl);
                        intent.putExtra("zipUrl", zipUrl);
                        startActivity(intent);
                    }
                });

                mGalleryLayout.addView(v);
                ZImageLoader.asyncLoadImage(zipUrl, ivs[i], options, null);
            }
        }

        //tel
        mTelLayout.removeAllViews();
        // Old rows are removed first; the three phone rows can be tapped, while the business-hours
        // row is plain text and its value is turned into a string with "".
        addBottomList(inflater, "救援电话：", mDealerDetail.getEmergencytel(), true);
        addBottomList(inflater, "客服电话：", mDealerDetail.getInsurancetel(), true);
        addBottomList(inflater, "24小时预约电话：", mDealerDetail.getServicetel(), true);
        addBottomList(inflater, "营业时间：", mDealerDetail.getTradetime() + "", false);

        // Revealed only once every view has been filled.
        mRoot.setVisibility(View.VISIBLE);
    }

    /**
     * Adds one key and value row: an empty value shows the grey placeholder; otherwise phone
     * values are blue and dial on tap, and all other values are grey.
     */
    private void addBottomList(LayoutInflater inflater, String key, final String value, boolean isTel) {
        View v = inflater.inflate(R.layout.list_items_dealer_tel, null);
        TextView keyTv = (TextView) v.findViewById(R.id.tv_list_items_dealer_tel_key);
        keyTv.setText(key);
        TextView valueTv = (TextView) v.findViewById(R.id.tv_list_items_dealer_tel_value);

        if (TextUtils.isEmpty(value)) {
            valueTv.setText("暂无");
            valueTv.setTextColor(0xff8e8e8e);
        } else {
            valueTv.setText(value);
            if (isTel) {
                valueTv.setTextColor(0xff0000ff);
                valueTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.intentCallActivity(mContext, value);
                    }
                });
            } else {
                valueTv.setTextColor(0xff8e8e8e);
            }
        }
        mTelLayout.addView(v);
    }

    @Override
    protected String getUmengAnalysisName() {
        return "经销商详情";
    }

    @Override
    public void OnNetRequestFinished(NetRequestType type, ControllerResult ret) {
        super.OnNetRequestFinished(type, ret);
        // Only a detail result with an updated object is shown, and only when the dealer is
        // non-null and signed ("1"); otherwise the unbound message is shown. A return code of 9
        // from any request shows the no-details message.
        if (type == NetRequestType.TYPE_GETDEALERDETAIL && ret.getRetCode() == CtrlRetCode.CTRLRET_UPDATEOBJ) {
            DealerDetail dealer = (DealerDetail) ret.getObj();
            if (dealer != null && dealer.getIsSign().equals("1")) {
                mDealerDetail = dealer;
                makeViews();
            } else {
                toast("经销商未绑定");
            }
        } else if (ret.getRetCode() == 9) {
            toast("此经销商暂无详细信息");
        }

    }

    @Override
    public void OnNetRequestError(NetRequestType type, int errCode) {
        super.OnNetRequestError(type, errCode);
    }

    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // The client and the timer are stopped before navigating, so the first fix is the only
            // one used and the timeout cannot fire afterwards.
            if(mLocClient != null) {
                mLocClient.stop();
                mLocClient = null;
            }
            if(mTimeCount != null) {
                mTimeCount.cancel();
                mTimeCount = null;
            }
            mLat = location.getLatitude();
            mLon = location.getLongitude();
            navigate();
        }

        @Override
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * Location timeout; only onFinish does any work, and onTick is left empty.
     */
    private class TimeCount extends CountDownTimer {
        /**
         * @param millisInFuture
         *            表示以毫秒为单位 倒计时的总数
         *
         *            例如 millisInFuture=1000 表示1秒
         *
         * @param countDownInterval
         *            表示 间隔 多少毫秒 调用一次 onTick 方法
         *
         *            例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
         *
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() { // 计时完毕时触发
            // On timeout both the timer and the client are released, and mIsLocating is reset so
            // the next tap can retry.
            if (mTimeCount != null) {
                mTimeCount.cancel();
                mTimeCount = null;
            }
            if(mLocClient != null) {
                mLocClient.stop();
                mLocClient = null;
            }
            // 超时后允许再次定位
            mIsLocating = false;
            toast("定位超时");
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }
}
