/*
 * Drives the home screen of a car-service app: it loads the user's cars and their dealers from the
 * local database and, for car owners (user type 1), again from the server, picks the default car
 * and dealer, and saves them to shared preferences that the rest of the screen reads back. Every
 * network reply arrives in OnNetRequestFinished, which fills the ad slider, car status, dealer
 * name and start-page ad, and carries on the remote-control login and SOS flows. Taps branch on
 * the stored user type: guests (0) and fans (2) get prompt dialogs, while owners reach remote
 * control, car search, clinic, reservation and SOS. Remote control and one-key start share one
 * password dialog, a static attempt counter and a one-minute session stamp. SOS chains a Baidu
 * location fix into a GPS upload and then a rescue request.
 */
package com.velsabex.mcrmtemp.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.activity.CheckUpResultActivity;
import com.velsabex.mcrmtemp.activity.DealerDetailActivity;
import com.velsabex.mcrmtemp.activity.IndividualCenterOrderDeviceActivity;
import com.velsabex.mcrmtemp.activity.LocationSeviceActivity;
import com.velsabex.mcrmtemp.activity.RomoteControlActivity;
import com.velsabex.mcrmtemp.activity.RomoteLockActivity;
import com.velsabex.mcrmtemp.activity.SetPasswordActivity;
import com.velsabex.mcrmtemp.activity.WebViewActivity;
import com.velsabex.mcrmtemp.activity.view.HomeCarView;
import com.velsabex.mcrmtemp.activity.view.HomeCircleView;
import com.velsabex.mcrmtemp.activity.view.SliderAdView;
import com.velsabex.mcrmtemp.application.MyApplication;
import com.velsabex.mcrmtemp.dialog.IZDialogInterface;
import com.velsabex.mcrmtemp.dialog.MyDialog;
import com.velsabex.mcrmtemp.dialog.MyListDialog;
import com.velsabex.mcrmtemp.dialog.ZDialog;
import com.velsabex.mcrmtemp.sdk.controller.ADController;
import com.velsabex.mcrmtemp.sdk.controller.CarController;
import com.velsabex.mcrmtemp.sdk.controller.DBController;
import com.velsabex.mcrmtemp.sdk.controller.MainPageController;
import com.velsabex.mcrmtemp.sdk.controller.OnekeyResuseController;
import com.velsabex.mcrmtemp.sdk.controller.RemoteControlController;
import com.velsabex.mcrmtemp.sdk.controller.UserInfoController;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.AdvertisementModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.BaseCarStatusInfoResModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CarListResModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CtrlRetCode;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.DealerInfoModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.velsabex.mcrmtemp.utils.CustomLog;
import com.velsabex.mcrmtemp.utils.CustomToast;
import com.velsabex.mcrmtemp.utils.DoubleClickUtils;
import com.velsabex.mcrmtemp.utils.IntentUtils;
import com.velsabex.mcrmtemp.utils.Utils;
import com.velsabex.mcrmtemp.utils.ZImageLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

/**
 * Fragment that is both the click listener for the reservation, SOS and dealer-bar views and the
 * callback target of every controller it creates, since each controller is built with this as its
 * listener.
 */
public class HomeActivity extends ZBaseFragment implements View.OnClickListener {

	/** 当前dealerId改变 **/
	public static final String FILTER_DEALER_CHANGED = HomeActivity.class
			.getPackage().getName() + ".FILTER_DEALER_CHANGED";
	
	public static final String TAG = HomeActivity.class.getSimpleName();
	private ADController mAdController;
	private List<AdvertisementModel> mAdList;
	private TextView mTvDealerShortName = null;
	private MyDialog mMyDialog = null;
	private LocationClient mLocClient = null;
	private LocationData mLocData = null;
	/**
	 * A single listener instance, registered on each new LocationClient created by getLocation.
	 */
	private MyLocationListenner myListener = new MyLocationListenner();
	private MainPageController mController = null;
	private OnekeyResuseController mGpsController = null;
	private DealerChangedReceiver mDealerChangedReceiver;
	private UserInfoController mUserInfoCtrl = null;
	
	/**
	 * Cars in display order. They come from the database in onCreate and are replaced by the
	 * server list in the car-list reply.
	 */
	private List<CarListResModel> mCarListResModels = null;
	/**
	 * Dealers aligned by index with mCarListResModels, but only when both lists have the same
	 * size; code that pairs car i with dealer i checks this first.
	 */
	private List<DealerInfoModel> mDealerInfoModels = null;
	/**
	 * Dealers from mDealerInfoModels with duplicate full names removed; the SOS flow picks its
	 * dialog from this list.
	 */
	private List<DealerInfoModel> mDealerInfos = null;
	/**
	 * Car numbers collected from the last server car list, in list order.
	 */
	private ArrayList<String> cnums = null;
	private DBController mDbController = null;
	private String isSupportedRemoteCtrl = null;
	/**
	 * Sends the remote-control login; its reply comes back as TYPE_LOGINREMOTECTRL.
	 */
	private RemoteControlController mRemoteCtrl = new RemoteControlController(this);
	/**
	 * Failed password attempts as reported by the server. It is static, so the count is shared by
	 * every instance and outlives a recreated fragment for as long as the process lives. At 5 or
	 * more, the entry points show the locked dialog instead of the password prompt.
	 */
	public static int inputnum = 0;
	/**
	 * Time in milliseconds of the last remote-control entry or successful login; it is written to
	 * CTRLPWDTIME.
	 */
	private long time1 = 0;
	private Dialog mRemoteDialog;
	private EditText mPasswordEt;
	private String siteName = "";
	private String siteNumber = "02400000000";
	/** 记录远程控制还是解锁 */
	private int mRunType = 0;
	/**
	 * Set to true after a successful password login. From then on, any stored CTRLPWDTIME lets
	 * remote control open without asking again, whatever its age.
	 */
	private boolean isLine = false;
	
	private SliderAdView mAdView;
	
	private TextView mDefaultCarTv;
	
	private CarController mCarController = null;
	/**
	 * True from the confirmed car-search request until a reply of code 1 or a request error. While
	 * it is true, findMyCar ignores taps and the radar animation is restarted in onResume.
	 */
	private boolean isSearching;
	
	private HomeCarView mHomeCarView; 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The lists are built before the database loads below, because both loaders fill existing
		// lists instead of creating new ones.
		super.onCreate(savedInstanceState);
		mAdList = new ArrayList<AdvertisementModel>();
		mController = new MainPageController(this);
		mGpsController = new OnekeyResuseController(this);
		mCarController = new CarController(this);

		mAdController = new ADController(this);
		
		mDbController = new DBController();
		mCarListResModels = new ArrayList<CarListResModel>();
		mDealerInfoModels = new ArrayList<DealerInfoModel>();
		cnums = new ArrayList<String>();
		mDealerInfos = new ArrayList<DealerInfoModel>();
		// Cars must load before dealers, since initDealerFromDB makes one dealer lookup per car in
		// mCarListResModels.
		initCarInfoFromDB();
		initDealerFromDB();
		
		mDealerChangedReceiver = new DealerChangedReceiver();
		// Registered on mContext here and unregistered in onDestroy, so the start-page ad is
		// refreshed whenever a dealer change is broadcast while this fragment exists.
		mDealerChangedReceiver.register();
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_home;
	}
	
	/** 初始化百度推送信息 */
	private void initWithApiKey() {
		// 首先判断是否已经绑定
		if(!Utils.hasBind(MyApplication.mAppContext)){
			// Push work is started only when Utils.hasBind reports no existing binding, using the
			// api_key meta-data value from the app manifest.
			PushManager.startWork(MyApplication.mAppContext, 0, 
					Utils.getMetaValue(MyApplication.mAppContext, "api_key"));
		}
	}
	
	private boolean isSample(){
		// Guests (0) and fans (2) see sample data instead of their own car; only type 1 loads real
		// cars from the server.
		return (mUserType == 0 || mUserType == 2);
	}
	
	/** 首页轮播起始高宽比 */
	private final float ad_rate = 0.54444444f;
	
	/**
	 * 设置轮播
	 */
	private void setAd() {
		// With no ads, the slider keeps its current pages rather than being reset to an empty
		// list.
		if(mAdList == null || mAdList.isEmpty()) {
			return;
		}
		
		List<String> ads = new ArrayList<String>(mAdList.size());
		for(AdvertisementModel ad : mAdList) {
			ads.add(ad.getImageurl());
		}
		// The slider builds one page per image URL and returns the page views, so view i is paired
		// with ad i in the loop below.
		View[] views = mAdView.init(ads);
		// 监听点击时间
		int len = views.length;
		for(int i = 0; i < len; i++) {
			final AdvertisementModel ad = mAdList.get(i);
			views[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String link = ad.getClickurl();
					// A tap opens the link only when the ad's click flag is "1", the link is not
					// empty and the tap is not a fast double click.
					if(!ad.getIsClick().equals("1") || TextUtils.isEmpty(link) || DoubleClickUtils.isFastDoubleClick()) return;
					Intent intent = new Intent(getActivity(), WebViewActivity.class);
					intent.putExtra("url", link);
					startActivity(intent);
				}
			});
		}
	}
	
	@Override
	protected void initViews() {
		mTvDealerShortName = (TextView) findViewById(R.id.tv_dealershortname);
		mDefaultCarTv = (TextView) findViewById(R.id.tv_home_default_car);
		mDealerSignIv = findViewById(R.id.iv_home_dealer_sign);
		
		mAdView = (SliderAdView) findViewById(R.id.sav_my_service_top_ad);
		int screenW = getResources().getDisplayMetrics().widthPixels;
		// The slider height follows the width at the fixed ratio ad_rate; for example, a
		// 1000-pixel-wide screen gives a height of 544 pixels after truncation.
		int h = (int) (screenW * ad_rate);
		mAdView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
		
		mHomeCarView = (HomeCarView) findViewById(R.id.hcarv_home_center);
		// Tapping the score on the car view opens the clinic screen and refreshes the car status
		// (see clickScore).
		mHomeCarView.setOnScoreClickedListener(new HomeCarView.ScoreClickListener() {
			
			@Override
			public void onScoreClicked() {
				clickScore();
			}
		});
		
		mCircleView = (HomeCircleView) findViewById(R.id.homecv_home_top);
		// Each of the five areas of the circle view maps to one feature. The centre starts the
		// car, and the four corners open remote lock, clinic, car search and the map.
		mCircleView.setOnNewClickListener(new HomeCircleView.OnNewClickListener() {
			@Override
			public void onClick(HomeCircleView.AREA area) {
				switch (area) {
				case CENTER:
					startControl();
					break;	
				case LEFT_TOP:
					remoteControl();
					break;
				case RIGHT_TOP:
					carClinic();
					break;
				case LEFT_BOTTOM:
					findMyCar();
					break;
				case RIGHT_BOTTOM:
					positionMap();
					break;
				default:
					break;
				}
			}
		});

		findViewById(R.id.btn_home_reservation).setOnClickListener(this);
		findViewById(R.id.btn_home_sos).setOnClickListener(this);
		findViewById(R.id.rlayout_home_dealer_choose).setOnClickListener(this);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		initWithApiKey(); // 初始化百度推送
		
		// mUserType must be read before any branch below, since every later choice here depends on
		// it.
		mUserType = (SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE));
		
		String isDefDealerSigned = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.SUBSCRIBEDDEALERISSIGNED);
		// The sign badge is shown only for the value "1"; any other stored value, including the
		// default, hides it.
		boolean isShow = isDefDealerSigned.equals("1");
		mDealerSignIv.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
		String defDealerName = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.SUBSCRIBEDDEALERSHORTNAME);
		String defCarLin = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.LICENSE);
		String dealerId = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.DEALERID);
		int h = getResources().getDisplayMetrics().heightPixels;
		int w = getResources().getDisplayMetrics().widthPixels;
		
		/** 获取启动页广告 */
		if(mUserType == 0) {
			// Guests request the start-page ad with an empty dealer id; other users request it
			// only once a dealer id has been stored.
			mController.getStartPageAd("", w, h);
		} else if(!TextUtils.isEmpty(dealerId)) {
			mController.getStartPageAd(dealerId, w, h);
		}
		
		// Guests and fans get the example badge and fixed sample status values instead of a server
		// query. Guests also see the app name in place of a dealer name.
		if(isSample()){
			findViewById(R.id.iv_example).setVisibility(View.VISIBLE);
			mHomeCarView.setInfo("95", "44000", "3287");
			if(mUserType == 0) defDealerName =  getResources().getString(R.string.app_name);
			initCarInfoFromDB();
			if (!mCarListResModels.isEmpty())
				defCarLin = mCarListResModels.get(0).getPlate();
			findViewById(R.id.iv_example).setVisibility(View.VISIBLE);
			defCarLin = "辽B XXXXX";
		}else{
			// For owners, the stored default car can differ from the first car in the list. In
			// that case its dealer short name is found by matching car numbers, or left empty when
			// no match is found.
			if (!mCarListResModels.isEmpty()) { // 找到所选的那辆车
				String spDefCnum = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.CNUM);
				String listCnum = mCarListResModels.get(0).getCnum();
				if(!spDefCnum.equals(listCnum)){
					defDealerName = "";
					// The index lookup is only valid when every car got a dealer from the
					// database; otherwise dealer i may belong to a later car.
					if ((mCarListResModels.size() == mDealerInfoModels.size())) {
						for (int i = 0, size = mCarListResModels.size(); i < size; i++) {
							CarListResModel car = mCarListResModels.get(i);
							if(car.getCnum().equals(spDefCnum)) {
								defDealerName = "" + mDealerInfoModels.get(i).getDealershortname(); 
								break;
							}
						}
					}
				}
			}
			// Only owners get a request here; the car list reply later overwrites the name and
			// plate set below.
			callNetData();
		}
		
		// Guests ask for the slider ads with no dealer, while owners and fans ask with the stored
		// dealer id. Other user types get no request.
		if(mUserType == 0) {
			mAdController.getAdvertisement(null);
		} else if(mUserType == 1 || mUserType == 2) {
			mAdController.getAdvertisement(dealerId);		
		}
		// Uploads the push channel and user ids once they are known and no earlier upload has been
		// recorded as successful.
		makeBDPush();
		
		mTvDealerShortName.setText(defDealerName);
		mDefaultCarTv.setText(defCarLin);
		mHomeCarView.setLicense(defCarLin);
		// Guests with no ads loaded yet get the ads cached in the database, so the slider shows
		// something before the server answers.
		if(mUserType == 0 && mAdList.isEmpty()) {
			List<AdvertisementModel> dbAds = mDbController.getMainPageAdvertisementFromDB(mUserType == 0 ? null : mPreferencesHelper.getStringValue(ConfigValueTag.DEALERID));
			if(dbAds != null)
				mAdList.addAll(dbAds);
			setAd();
		}
	}

	private void makeBDPush() {
		// Runs for non-guests until UPLOADUSERINFOSUCC is true. It needs both push ids to be
		// non-null and non-empty. The api and secret keys come from the manifest meta-data.
		if (SharedPreferencesHelper.getInstance().getIntValue(
				ConfigValueTag.USERTYPE) != 0
				&& SharedPreferencesHelper.getInstance().getBooleanValue(
						ConfigValueTag.UPLOADUSERINFOSUCC) != true
				&& SharedPreferencesHelper.getInstance().getStringValue(
						ConfigValueTag.BaiduPush_ChannelId) != null
				&& !"".equals(SharedPreferencesHelper.getInstance()
						.getStringValue(ConfigValueTag.BaiduPush_ChannelId))
				&& SharedPreferencesHelper.getInstance().getStringValue(
						ConfigValueTag.BaiduPush_UserId) != null
				&& !"".equals(SharedPreferencesHelper.getInstance()
						.getStringValue(ConfigValueTag.BaiduPush_UserId))) {
			mUserInfoCtrl = new UserInfoController(this);
			mUserInfoCtrl.uploadUserInfo(
					null,
					null,
					// 百度雲推送需要的ChannelId
					SharedPreferencesHelper.getInstance().getStringValue(
							ConfigValueTag.BaiduPush_ChannelId),
					// 百度云推送需要的userid
					SharedPreferencesHelper.getInstance().getStringValue(
							ConfigValueTag.BaiduPush_UserId),
					// api_key
					Utils.getMetaValue(MyApplication.mAppContext, "api_key"),
					// secret_key
					Utils.getMetaValue(MyApplication.mAppContext, "secret_key"));

		}
		// The guest variant of the block above, tracked by its own success flag. Because the two
		// blocks test opposite user types, at most one of them runs per call.
		if (SharedPreferencesHelper.getInstance().getIntValue(
				ConfigValueTag.USERTYPE) == 0
				&& SharedPreferencesHelper.getInstance().getBooleanValue(
						ConfigValueTag.UPLOADUSERINFOSUCC4GUEST) != true
				&& SharedPreferencesHelper.getInstance().getStringValue(
						ConfigValueTag.BaiduPush_ChannelId) != null
				&& !"".equals(SharedPreferencesHelper.getInstance()
						.getStringValue(ConfigValueTag.BaiduPush_ChannelId))
				&& SharedPreferencesHelper.getInstance().getStringValue(
						ConfigValueTag.BaiduPush_UserId) != null
				&& !"".equals(SharedPreferencesHelper.getInstance()
						.getStringValue(ConfigValueTag.BaiduPush_UserId))) {
			mUserInfoCtrl = new UserInfoController(this);
			mUserInfoCtrl.uploadUserInfo(
					null,
					null,
					// 百度雲推送需要的ChannelId
					SharedPreferencesHelper.getInstance().getStringValue(
							ConfigValueTag.BaiduPush_ChannelId),
					// 百度云推送需要的userid
					SharedPreferencesHelper.getInstance().getStringValue(
							ConfigValueTag.BaiduPush_UserId),
					// api_key
					Utils.getMetaValue(MyApplication.mAppContext, "api_key"),
					// secret_key
					Utils.getMetaValue(MyApplication.mAppContext, "secret_key"));
		}
	}

	/** 从数据库获取数据 */
	private void initCarInfoFromDB() {
		// A null result from the database leaves the current list untouched; an empty list clears
		// it.
		List<CarListResModel> dbCars = mDbController.getCarListFromDB();
		if(dbCars != null) {
			mCarListResModels.clear();
			mCarListResModels.addAll(dbCars);
		}
	}
	
	/** 从数据库获取数据 */
	private void initDealerFromDB() {
		// One database lookup per car, in car order. Cars whose dealer is missing are skipped,
		// which makes this list shorter than the car list.
		mDealerInfoModels.clear();
		for (CarListResModel car : mCarListResModels) {
			DealerInfoModel dealer = mDbController.getDealerInfoFromDB(car.getDealerId());
			if(dealer != null)
				mDealerInfoModels.add(dealer);
		}
		// Duplicates are removed only when every car found its dealer; otherwise mDealerInfos
		// keeps its previous content.
		if(mCarListResModels.size() == mDealerInfoModels.size()) 
			makeNonDuplicateDealer();
	}
	
	/** 按经销商名称去重 */
	private void makeNonDuplicateDealer(){
		// An empty mDealerInfoModels leaves mDealerInfos as it was. It is not cleared.
		if(!mDealerInfoModels.isEmpty()) {
			mDealerInfos.clear();
			List<String> tmpNames = new ArrayList<String>();
			for (DealerInfoModel dealer : mDealerInfoModels) {
				// Keeps the first dealer for each full name, skipping null dealers and null names.
				// For example, cars with dealers X, X and Y give the list X, Y, so SOS then shows
				// the list dialog.
				if(dealer == null) continue;
				String dName = dealer.getDealername();
				if(dName == null) continue;
				if(!tmpNames.contains(dealer.getDealername())) {
					tmpNames.add(dealer.getDealername());
					mDealerInfos.add(dealer);
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resets the stored page marker to 0 each time the home screen comes back.
		SharedPreferencesHelper.getInstance().setIntValue(ConfigValueTag.CURRENTPAGE2, 0);
		// Resumes the radar animation and ad auto-scroll that onPause stopped.
		if(isSearching) mCircleView.startRotateRadarAnim();
		mAdView.startMovingAd();
	}

	@Override
	public void onPause() {
		super.onPause();
		if(isSearching) mCircleView.stopRotateRadarAnim();
		mAdView.stopMovingAd();
	}
	
	@Override
	public void onDestroy() {
		// Each controller is cleared and dropped so that no late reply reaches a destroyed
		// fragment through it.
		super.onDestroy();
		if(mAdController != null) {
			mAdController.clear();
			mAdController = null;
		}
		if(mController != null) {
			mController.clear();
			mController = null;
		}
		if(mGpsController != null) {
			mGpsController.clear();
			mGpsController = null;
		}
		if(mUserInfoCtrl != null){
			mUserInfoCtrl.clear();
			mUserInfoCtrl = null;
		}
		// Unregisters with the same mContext that register used; the field is nulled so that no
		// second unregister happens.
		if(mDealerChangedReceiver != null) {
			mDealerChangedReceiver.unregister();
			mDealerChangedReceiver = null;
		}
	}

	/** 车主端调用接口，获取车辆列表 */
	private void callNetData(){
		// Only owners fetch their car list; the reply is handled under TYPE_GETCARLIST.
		if (mUserType == 1) {
			mController.getCarlist();
		}
	}

	/** 保存默认车辆信息 */
	private void saveDefaultCar(CarListResModel car) {
		// 获取启动页广告
		if (TextUtils.isEmpty(SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.DEALERID))) {
			int h = getResources().getDisplayMetrics().heightPixels;
			int w = getResources().getDisplayMetrics().widthPixels;
			mController.getStartPageAd(car.getDealerId(), w, h);
		}
		// This write must stay after the empty check above. Otherwise DEALERID would already be
		// set and the first start-page ad request for a newly chosen dealer would never be made.
		SharedPreferencesHelper.getInstance().setStringValue(ConfigValueTag.DEALERID, car.getDealerId());
		SharedPreferencesHelper.getInstance().setStringValue(ConfigValueTag.CNUM,car.getCnum());
		SharedPreferencesHelper.getInstance().setStringValue(ConfigValueTag.LICENSE, car.getPlate());
		SharedPreferencesHelper.getInstance().setStringValue(ConfigValueTag.ISSUPPORTEDREMOTECTRL, car.getIsRemoteCtrl());
		SharedPreferencesHelper.getInstance().setStringValue(ConfigValueTag.ISSUPPORTEDDRIVINGHABBIT, car.getIsSupportDrivingHabbit());
	}

	/** 保存默认经销商 */
	private void saveDefaultDealer(DealerInfoModel dealer) {
		// These values feed other parts of this screen: the short name and sign flag feed the
		// dealer bar in onActivityCreated and onClick, and DEALERNAME and SERVICETEL feed the
		// clinic and reservation screens.
		SharedPreferencesHelper.getInstance().setStringValue(ConfigValueTag.SUBSCRIBEDDEALERSHORTNAME, dealer.getDealershortname());
		SharedPreferencesHelper.getInstance().setStringValue(ConfigValueTag.SUBSCRIBEDDEALERISSIGNED, dealer.getIsSign());
		SharedPreferencesHelper.getInstance().setStringValue(ConfigValueTag.DEALERNAME, dealer.getDealername());
		SharedPreferencesHelper.getInstance().setStringValue(ConfigValueTag.SERVICETEL, dealer.getServicetel());
		SharedPreferencesHelper.getInstance().setStringValue(ConfigValueTag.INSURANCETEL, dealer.getInsurancetel());
	}

	@Override
	public void onClick(View v) {
		// Every button here shares this fast double-click filter, so a second tap in quick
		// succession is dropped.
		if(DoubleClickUtils.isFastDoubleClick()) return;
		switch (v.getId()) {
		case R.id.rlayout_home_dealer_choose:
			String isSigned = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.SUBSCRIBEDDEALERISSIGNED);
			// The dealer detail page opens only for non-guests whose stored dealer is signed
			// ("1"); otherwise the tap does nothing.
			if(mUserType != 0 && isSigned.equals("1")) {
				String dealerId = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.DEALERID);
				Intent intent = new Intent();
				intent.setClass(mContext, DealerDetailActivity.class);
				intent.putExtra("dealer", dealerId);
				startActivity(intent);
			}
			break;
		case R.id.btn_home_reservation:
			if (!mCarListResModels.isEmpty() && !mDealerInfoModels.isEmpty()) {
				String spDefCnum = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.CNUM);
				String listCnum = mCarListResModels.get(0).getCnum();
				// Owners can book only when the stored default car is the first car in the list;
				// otherwise the tap is ignored without a message. Sample users skip this check.
				if(!isSample()&&!spDefCnum.equals(listCnum))
					return;
				reservation();
			}
			break;
		case R.id.btn_home_sos:
			oneKeySos();
			break;
		default:
			break;
		}
	}
	
	/** 跳转评分监听 */
	private void clickScore(){
		// The clinic screen opens first; the status request then updates the score on this screen
		// when its reply arrives.
		carClinic();
		String defCnum = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.CNUM);
		if(!TextUtils.isEmpty(defCnum))
			mController.getBaseCarStatusInfo(defCnum);
	}
	
	/** 车辆地址定位 */
	private void positionMap() {
		String cnum = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.CNUM);
		Intent intent = new Intent();
		intent.putExtra("cnum", cnum);
		intent.setClass(getActivity(), LocationSeviceActivity.class);
		startActivity(intent);
	}
	
	/** 一键寻车 */
	private void findMyCar() {
		// While a search is pending, further taps are ignored.
		if(isSearching) return;
		if (mUserType == 0) { // 游客
			// A MyDialog is reused only while it is still showing; a dismissed one is replaced by
			// a new instance.
			if (mMyDialog == null || !mMyDialog.isShowing()) {
				mMyDialog = new MyDialog(getActivity(), getString(R.string.hint),
						getString(R.string.dialog_hint_one), 1, 2);
			}
			mMyDialog.show();
		} else if (mUserType == 2) { // 粉丝
			if (mMyDialog == null || !mMyDialog.isShowing()) {
				mMyDialog = new MyDialog(getActivity(), getString(R.string.hint),
						getString(R.string.dialog_hint_two), 3, 4);
			}
			mMyDialog.show();
		} else if(mUserType == 1) { // 车主
			// Car search needs the remote-control flag "1" on the stored default car.
			if(SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.ISSUPPORTEDREMOTECTRL).equals("1")) {
				new ZDialog(mContext).setContent("在提示寻车结束前，您无法对车辆进行任何操作。")
						.setTitle("提示")
						.setLeftButton("确认", new IZDialogInterface.OnLeftBtnClickListener() {
							@Override
							public void onClick(IZDialogInterface dialog) {
								String cnum = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.CNUM);
								// The search flag and radar start only after the user confirms.
								// They are cleared by a TYPE_CARSEARCH reply of code 1 or by a
								// request error.
								mCarController.carSearch(cnum, "1");
								isSearching = true;
								mCircleView.startRotateRadarAnim();
							}
						}).setRightButton("取消", null).show();
			} else {
				new ZDialog(mContext).setTitle(getString(R.string.hint)).setContent(getString(R.string.dialog_hint_unsupported))
						.setRightButton("知道了", null).show();
			}
		}
	}
	
	/** 车界诊所 */
	private void carClinic() {
		String cnum = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.CNUM);
		siteName = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.DEALERNAME);
		siteNumber = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.SERVICETEL);
		String name = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.LICENSE);
		// Guests and fans use the first car in the database and its dealer instead of the stored
		// defaults. If that dealer is missing, the site name and number read above are kept.
		if (SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE) == 0
				|| SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE) == 2) {
			DBController mDbController = new DBController();
			List<CarListResModel> mCarListResModels = mDbController.getCarListFromDB();
			ArrayList<DealerInfoModel> mDealerInfoModels = new ArrayList<DealerInfoModel>();
			if (mCarListResModels != null && !mCarListResModels.isEmpty()) {
				mDealerInfoModels.add(mDbController.getDealerInfoFromDB(mCarListResModels.get(0).getDealerId()));
				if (mDealerInfoModels.get(0) != null) {
					siteName = mDealerInfoModels.get(0).getDealername();
					siteNumber = mDealerInfoModels.get(0).getServicetel();
				}
				name = mCarListResModels.get(0).getPlate();
				cnum = mCarListResModels.get(0).getCnum();
			}
		} else {
			// 如果是车主
			cnum = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.CNUM);
			siteName = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.DEALERNAME);
			siteNumber = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.SERVICETEL);
			name = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.LICENSE);
		}
		Intent intent = new Intent();
		intent.setClass(getActivity(), CheckUpResultActivity.class);
		intent.putExtra("cnum", cnum);
		intent.putExtra("siteName", siteName);
		intent.putExtra("car_plate", name);
		intent.putExtra("siteNumber", siteNumber);
		startActivity(intent);
	}
	
	/** 远程控制 */
	private void remoteControl() {
		// mRunType 1 tells the login reply to open the remote lock screen.
		mRunType = 1;
		int usertype = SharedPreferencesHelper.getInstance().getIntValue(
				ConfigValueTag.USERTYPE);
		if (usertype == 0) { // 游客
			if (mMyDialog == null || !mMyDialog.isShowing()) {
				mMyDialog = new MyDialog(getActivity(), getString(R.string.hint),
						getString(R.string.dialog_hint_one), 1, 2);
			}
			mMyDialog.show();
		} else if (usertype == 2) { // 粉丝
			if (mMyDialog == null || !mMyDialog.isShowing()) {
				mMyDialog = new MyDialog(getActivity(), getString(R.string.hint),
						getString(R.string.dialog_hint_two), 3, 4);
			}
			mMyDialog.show();
		} else if (usertype == 1) { //车主
			isSupportedRemoteCtrl = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.ISSUPPORTEDREMOTECTRL);
			if (!"1".equals(isSupportedRemoteCtrl)) {
				new ZDialog(mContext).setTitle(getString(R.string.hint))
						.setContent(getString(R.string.dialog_hint_unsupported))
						.setRightButton("知道了", null).show();
			} else {
				String hasSetRemoteCtrlPwd = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.HASREMOTECTRLPWD);
				if("1".equals(hasSetRemoteCtrlPwd)) {
					// Below 5 failed attempts the password prompt may be shown; at 5 or more, only
					// the locked dialog appears.
					if(inputnum < 5) {
				    	time1 = System.currentTimeMillis();
				    	long CtrlPwdTime = SharedPreferencesHelper.getInstance().getLongValue(ConfigValueTag.CTRLPWDTIME, 0);
				    	// The password is asked when no stamp is stored, or when no login
				    	// succeeded in this session and more than 60000 ms have passed. For
				    	// example, a stamp 20 s old with isLine false skips the prompt.
				    	if((!isLine&&(time1-CtrlPwdTime)>1000*60)||CtrlPwdTime < 1) {
				    		showDialog2("请输入远程控制密码", "", "确定", null);
						}else{
							// Entering directly refreshes the stamp, so regular use within each
							// minute keeps skipping the prompt.
							SharedPreferencesHelper.getInstance().setLongValue(ConfigValueTag.CTRLPWDTIME, time1);
							SharedPreferencesHelper.getInstance().setIntValue(ConfigValueTag.CURRENTPAGE2, 1);
							String cnum = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.CNUM);
							Intent intentLock = new Intent();
							intentLock.putExtra("cnum", cnum);
							//满足车主执行登陆远程控制操作。
							intentLock.setClass(getActivity(), RomoteLockActivity.class);
							startActivity(intentLock);
						}
					}else{
						// Dialog type 7: its right button opens the password-setting screen and
						// its left button only closes the dialog.
						showDialog("提示", "远程控制密码已被锁定，请明日再试", "取消", "找回密码", 7);
					}
				} else {
					// The owner has no remote-control password, so this dialog offers the way to
					// set one.
					showDialog("提示", "您还没有进行远程密码设置，暂时无法使用此功能，为了您爱车的安全请尽快去设置！", "稍后再说", "密码设置", 7);
				}
			}
		}
	}
	
	/** 一键启动 */
	private void startControl() {
		// mRunType 0 tells the login reply to open the remote control screen. The rest of this
		// method mirrors remoteControl.
		mRunType = 0;
		int usertype = SharedPreferencesHelper.getInstance().getIntValue(
				ConfigValueTag.USERTYPE);
		if (usertype == 0) { // 游客
			if (mMyDialog == null || !mMyDialog.isShowing()) {
				mMyDialog = new MyDialog(getActivity(), getString(R.string.hint),
						getString(R.string.dialog_hint_one), 1, 2);
			}
			mMyDialog.show();
		} else if (usertype == 2) { // 粉丝
			if (mMyDialog == null || !mMyDialog.isShowing()) {
				mMyDialog = new MyDialog(getActivity(), getString(R.string.hint),
						getString(R.string.dialog_hint_two), 3, 4);
			}
			mMyDialog.show();
		} else if (usertype == 1) { //车主
			isSupportedRemoteCtrl = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.ISSUPPORTEDREMOTECTRL);
			if(!"1".equals(isSupportedRemoteCtrl)){
				new ZDialog(mContext).setTitle(getString(R.string.hint))
						.setContent(getString(R.string.dialog_hint_unsupported))
						.setRightButton("知道了", null).show();
			}else{
				String hasSetRemoteCtrlPwd = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.HASREMOTECTRLPWD);
				if("1".equals(hasSetRemoteCtrlPwd)) {
				    // The same attempt limit and one-minute stamp rules apply as in remoteControl,
				    // with page marker 0 and the remote control screen as target.
				    if(inputnum < 5) {
				    	time1 = System.currentTimeMillis();
				    	long CtrlPwdTime = SharedPreferencesHelper.getInstance().getLongValue(ConfigValueTag.CTRLPWDTIME, 0);
				    	if((!isLine&&(time1-CtrlPwdTime)>1000*60)||CtrlPwdTime < 1) {
				    		showDialog2("请输入远程控制密码", "", "确定", null);
						}else{
							SharedPreferencesHelper.getInstance().setLongValue(ConfigValueTag.CTRLPWDTIME, time1);
							SharedPreferencesHelper.getInstance().setIntValue(ConfigValueTag.CURRENTPAGE2, 0);
							String cnum = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.CNUM);
							Intent intent = new Intent();
							intent.putExtra("cnum", cnum);
							intent.setClass(getActivity(), RomoteControlActivity.class);
							startActivity(intent);
						}
				    }else{
						showDialog("提示", "远程控制密码已被锁定，请明日再试", "取消", "找回密码",7);	
				    }
				}else {
					showDialog("提示", "您还没有进行远程密码设置，暂时无法使用此功能，为了您爱车的安全请尽快去设置！", "稍后再说", "密码设置", 7);
				}
			}
		}
	}
	
	/** 预约服务 */
	private void reservation() {
		// Owners get their stored dealer's name and service number. An empty number gives an info
		// dialog with no call button.
		if (SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE) == 1) {
			siteName = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.DEALERNAME);
			siteNumber = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.SERVICETEL);
			if (!"".equals(siteNumber)) {
				String message = new String("是否给您的经销商打电话预约服务？\n经销商："
						+ siteName + "\n电话：" + siteNumber + "\n");
				showServicesDialog("预约服务", message, "稍后再说", "马上拨打", siteNumber);
			} else {
				showServicesDialog("预约服务", "经销商信息为空！", "确定", null, siteNumber);
			}

		} else if (SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE) == 2) {
			if (mMyDialog == null || !mMyDialog.isShowing()) {
				mMyDialog = new MyDialog(getActivity(), getString(R.string.hint),
						getString(R.string.dialog_hint_two), 3, 4);
			}
			mMyDialog.show();
		} else if (SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE) == 0) {
			if (mMyDialog == null || !mMyDialog.isShowing()) {
				mMyDialog = new MyDialog(getActivity(), getString(R.string.hint),
						getString(R.string.dialog_hint_three), 1, 2);
			}
			mMyDialog.show();
		}
	}
	
	/** 一键求救 */
	private void oneKeySos() {
		if (SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE) == 0) { // 游客
			if (mMyDialog == null || !mMyDialog.isShowing()) {
				mMyDialog = new MyDialog(getActivity(), getString(R.string.hint),
						getString(R.string.dialog_hint_one), 1, 2);
			}
			mMyDialog.show();
		} else if (SharedPreferencesHelper.getInstance().getIntValue(
				ConfigValueTag.USERTYPE) == 2) { // 粉丝
			if (mMyDialog == null || !mMyDialog.isShowing()) {
				mMyDialog = new MyDialog(getActivity(), getString(R.string.hint),
						getString(R.string.dialog_hint_two), 3, 4);
			}
			mMyDialog.show();
		} else if (SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE) == 1) { //车主
			// SOS uses the dealer list with duplicates removed. An owner whose cars have no dealer
			// only gets a toast, and no location is requested.
			if (!mDealerInfos.isEmpty()) {
				// With one dealer, the dialog carries its emergency number for calling. With
				// several, the list dialog lets the user choose.
				if (mDealerInfos.size() == 1) {
					String str = getString(R.string.dialog_hint_five)
							+ "\n" + "经销商：" + mDealerInfos.get(0).getDealername()
							+ "\n" + "电话：" + mDealerInfos.get(0).getEmergencytel()
							+ "\n";
					mMyDialog = new MyDialog(getActivity(), getString(R.string.one_key_help), str, 3, 5);
					mMyDialog.setTelNum(mDealerInfos.get(0).getEmergencytel());
					mMyDialog.show();
					// The location is requested in both cases. Its fix is uploaded, and an upload
					// reply of code 1 sends the SOS request.
					getLocation();
				} else {
					MyListDialog listDialog = new MyListDialog(getActivity(), getString(R.string.choose_dealers), mDealerInfos);
					listDialog.show();
					getLocation();
				}
			} else {
				CustomToast.showToast(getActivity(), "无经销商信息，暂时无法一键救援！");
			}
		}
	}

	@Override
	public void OnNetRequestFinished(NetRequestType type, ControllerResult ret) {
		switch (type) {
		case TYPE_GETCARLIST:
			// The server list replaces the database list object outright, and dealer data is
			// rebuilt below from fresh requests.
			if (ret.getRetCode() == CtrlRetCode.CTRLRET_UPDATEOBJ) { // 成功
				mCarListResModels = (List<CarListResModel>) ret.getObj();
				if (mCarListResModels != null) {
					mDealerInfoModels.clear();
					cnums.clear();
					// The reply counter and placeholder map are reset before the new requests go
					// out, so completion is judged against this car list only.
					mDealerReplyCount = 0;
					tempDealerMap = new TreeMap<Integer, DealerInfoModel>();
					for (int i = 0, size = mCarListResModels.size(); i < size; i++) {
						CarListResModel car = mCarListResModels.get(i);
						// ISSUPPORTEDREMOTECTRL_ANYCAR is only ever set to "1" here, never
						// cleared, once any car in the list supports remote control.
						if ("1".equals(car.getIsRemoteCtrl())) {
							SharedPreferencesHelper.getInstance().setStringValue(ConfigValueTag.ISSUPPORTEDREMOTECTRL_ANYCAR, "1");
						}
						// The car flagged "1" is the default car. Its ads and status are fetched,
						// its plate is shown, and it is saved as the default.
						if ("1".equals(car.getFlag())) {
							mAdController.getAdvertisement(car.getDealerId());
							mController.getBaseCarStatusInfo(car.getCnum());
							mDefaultCarTv.setText(car.getPlate());
							mHomeCarView.setLicense(car.getPlate());
							saveDefaultCar(car);
						}
						cnums.add(car.getCnum());
						// Each request ID is put in the map with a null value, so the dealer reply
						// can fill the slot that matches its car's request.
						int key = mController.getDealerInfo(car.getDealerId()); // 请求经销商信息，返回请求ID
						tempDealerMap.put(key, null);
					}

					// Stores how many cars the server returned.
					SharedPreferencesHelper.getInstance().setIntValue(
							ConfigValueTag.BINDEDCARNUM, mCarListResModels.size());
					if (!mDealerInfoModels.isEmpty()) {
						String spDefCnum = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.CNUM);
						String dName = "";
						for (int i = 0, size = mDealerInfoModels.size(); i < size; i++) {
							String cnum = mCarListResModels.get(i).getCnum();
							if(spDefCnum.equals(cnum)) {
								dName = mDealerInfos.get(i).getDealershortname();
								break;
							}
						}
						mTvDealerShortName.setText(dName);
					}
				}
			}
			break;
		case TYPE_GETDEALERINFO:
			if (ret.getRetCode() == CtrlRetCode.CTRLRET_UPDATEOBJ) {
				DealerInfoModel dealer = (DealerInfoModel) ret.getObj();
				if(dealer != null) {
					// Dealer replies are stored under the request ID each getDealerInfo call
					// returned, so a reply that arrives late still fills its own slot. mDealerReplyCount
					// counts only replies that carried a dealer.
					tempDealerMap.put(ret.getRequestID(), dealer);
					mDealerReplyCount ++;
				}
				// This block runs only once every car's dealer request has returned a dealer. If
				// any reply has no dealer, mDealerReplyCount stays below the car count and the default
				// dealer is never saved from this list.
				if(mDealerReplyCount == mCarListResModels.size()) {
					Collection<DealerInfoModel> dealerCo = tempDealerMap.values();
					Iterator<DealerInfoModel> it = dealerCo.iterator();
					while(it.hasNext()) {
						DealerInfoModel notNullDealer = it.next();
						if(notNullDealer != null)
							mDealerInfoModels.add(notNullDealer);
					}
					// The default dealer is the first non-null value in ascending request-ID order
					// of the map.
					DealerInfoModel defDealer = mDealerInfoModels.get(0);
					mTvDealerShortName.setText(defDealer.getDealershortname());
					mDealerSignIv.setVisibility(defDealer.getIsSign().equals("1") ? View.VISIBLE : View.INVISIBLE);
					System.out.println("经销商：：" + defDealer.getDealershortname());
					saveDefaultDealer(defDealer);
					// Duplicates are removed after the list is rebuilt, so SOS sees the dealers
					// from the new car list.
					makeNonDuplicateDealer();
				}
			}
			break;
		case TYPE_GETBASECARSTATUS:
			// The status reply fills the score, mileage and maintenance values on the car view.
			BaseCarStatusInfoResModel infoResModel = (BaseCarStatusInfoResModel) ret.getObj();
			mHomeCarView.setInfo(infoResModel.getScore(), infoResModel.getMileage(), infoResModel.getMaintenancemileage());
			break;
		case TYPE_GETMAINADVERTISEMENT:
			/**
			 * 获取首页轮播ad
			 */
			if(ret.getRetCode() == CtrlRetCode.CTRLRET_UPDATEOBJ) {
				List<AdvertisementModel> ads = (List<AdvertisementModel>) ret.getObj();
				// Ads are ordered by the natural order of their priority values before they are
				// compared with the current list.
				Collections.sort(ads, new Comparator<AdvertisementModel>() {
					@Override
					public int compare(AdvertisementModel lhs, AdvertisementModel rhs) {
						return lhs.getPriority().compareTo(rhs.getPriority());
					}
				});
				// A new list replaces the slider only when its size differs or any ad at the same
				// position is not equal. For example, three unchanged ads keep the current slider
				// instead of rebuilding it.
				boolean isNew = false; // 区别这次请求和上次请求的列表值哪些不同
				int size = mAdList.size();
				if(size != ads.size()) {
					isNew = true;
				} else {
					for(int i = 0; i < size; i++) {
						if(!mAdList.get(i).equals(ads.get(i)))
							isNew = true;
					}
				}
				if(isNew) {
					mAdList.clear();
					mAdList.addAll(ads);
					setAd();
				}
			}
			break;
		case TYPE_UPLOADGPS:
			switch (ret.getRetCode()) {
			// Code 1 means the GPS upload started by SOS succeeded, so the rescue request for the
			// stored car follows.
			case 1:
				String cnum = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.CNUM);
				mGpsController.carSos(cnum);
				break;
			default:
				break;
			}
			break;
		case TYPE_LOGINREMOTECTRL:
			if (ret.getRetCode() == CtrlRetCode.CTRLRET_UPDATEOBJ) {
				// A successful login stamps the time and sets isLine, so later entries within the
				// rules above skip the password prompt.
				time1 = System.currentTimeMillis();
				isLine = true;
				// mRunType was set by whichever entry point started the login: 0 for
				// one-key start, 1 for remote lock. The CURRENTPAGE2 value written differs between
				// the two.
				if (mRunType == 0) {
					String cnum = SharedPreferencesHelper.getInstance()
							.getStringValue(ConfigValueTag.CNUM);
					SharedPreferencesHelper.getInstance().setLongValue(ConfigValueTag.CTRLPWDTIME,time1);
					SharedPreferencesHelper.getInstance().setIntValue(ConfigValueTag.CURRENTPAGE2,0);
					Intent intent = new Intent();
					intent.putExtra("cnum", cnum);
					intent.setClass(getActivity(), RomoteControlActivity.class);
					startActivity(intent);
				} else if (1 == mRunType) {
					SharedPreferencesHelper.getInstance().setLongValue(
							ConfigValueTag.CTRLPWDTIME, time1);
					SharedPreferencesHelper.getInstance().setIntValue(
							ConfigValueTag.CURRENTPAGE2, 1);
					String cnum = SharedPreferencesHelper.getInstance()
							.getStringValue(ConfigValueTag.CNUM);
					Intent intentLock = new Intent();
					intentLock.putExtra("cnum", cnum);
					intentLock.setClass(getActivity(),
							RomoteLockActivity.class);
					startActivity(intentLock);
				}
			}else if(ret.getRetCode()==CtrlRetCode.LOGIN_FAILED_VERIFYERR) {
				// The server reports the failed attempt count as a string. At 5 the password is
				// locked; below that, the dialog shows the attempts left, for example 3 failures
				// give 5 - 3 = 2.
				inputnum = Integer.valueOf((String) ret.getObj());
				if(inputnum == 5) {
					showDialog("提示", "远程控制密码已被锁定，请明日再试", "取消", "找回密码", 7);
				} else {
					// Dialog type 6: the left button reopens the password prompt and the right
					// button opens password setting.
					showDialog("提示", "远程控制密码输入不正确，您还可以输入" + (5 - inputnum) + "次", "重新输入", "忘记密码", 6);
				}
			}else if(ret.getRetCode()==CtrlRetCode.CTRLRET_ERR_REMOTECTRL_PWDLOCKED){
				// A locked reply also updates the static counter, so later taps go straight to the
				// locked dialog.
				inputnum = Integer.valueOf((String) ret.getObj());
				showDialog("提示", "远程控制密码已被锁定，请明日再试", "取消", "找回密码",7);
			}
			break;
		case TYPE_GETSTARTPAGEAD:
			// A start-page ad is downloaded only when it differs from the one saved; any reply
			// that is not an update clears the saved ad.
			if(ret.getRetCode() == CtrlRetCode.CTRLRET_UPDATEOBJ) {
				AdvertisementModel ad = (AdvertisementModel) ret.getObj();
				if(ad != null) {
					loadAdPic(ad);
				}
			} else {
				// Clearing the saved ad on failure means no stale start-page ad stays stored after
				// the server stops returning one.
				SharedPreferencesHelper.getInstance().clearStartPageAD();
			}
			break;
		case TYPE_CARSEARCH:
			switch (ret.getRetCode()) {
			// Code 1 ends the search and shows the server's message. Other codes stop the
			// animation and show the reason as a toast, but leave isSearching unchanged.
			case 1:
				isSearching = false;
				mCircleView.stopRotateRadarAnim();
				new ZDialog(mContext)
				.setTitle("一键寻车")
				.setContent("" + ret.getWebReason())
				.setLeftButton("确定", null)
				.show();
				break;
			default:
				mCircleView.stopRotateRadarAnim();
				CustomToast.showToast(mContext, ret.getWebReason());
				break;
			}
			break;
		default:
			break;
		}
	}

	/** 已返回的经销商信息计数 */
	private int mDealerReplyCount = 0;
	/**
	 * Request ID to dealer reply, with null until the reply arrives. A TreeMap keeps the values in
	 * ascending request-ID order when they are read.
	 */
	private TreeMap<Integer, DealerInfoModel> tempDealerMap;
	private View mDealerSignIv;
	private HomeCircleView mCircleView;
	
	@Override
	public void OnNetRequestError(NetRequestType requestType, int errCode) {
		super.OnNetRequestError(requestType, errCode);
		// Only a no-data error on a dealer request gets a toast; other dealer errors are ignored
		// here.
		if (requestType == NetRequestType.TYPE_GETDEALERINFO) {
			if (errCode == CtrlRetCode.CTRLRET_ERR_NODATA) { // 无数据
				CustomToast.showToast(mContext, "无数据");
			}
		} else if(requestType == NetRequestType.TYPE_CARSEARCH) {
			if(-1 == errCode) {
				CustomToast.showToast(mContext, "无数据");
			}
			// Any car-search error ends the search so the button works again. A code of -1 also
			// shows a toast.
			isSearching = false;
			mCircleView.stopRotateRadarAnim();
		}
		if(requestType == NetRequestType.TYPE_LOGINREMOTECTRL) {
			CustomToast.showToast(mContext, "登录失败！");
		}
	}
	
	private void loadAdPic(final AdvertisementModel ad) {
		// The start-page ad last downloaded is kept in the "guide_ad" preferences, which are read
		// here and compared with the new ad.
		SharedPreferences sp = mContext.getSharedPreferences("guide_ad", Context.MODE_PRIVATE);
		AdvertisementModel spModel = new AdvertisementModel();
		spModel.setClickurl(sp.getString("pic_click_url", ""));
		spModel.setDisplayTime(sp.getString("pic_dis_time", ""));
		spModel.setImageurl(sp.getString("pic_url", ""));
		spModel.setIsClick(sp.getString("pic_is_click", ""));
		// An ad equal to the saved one by equals2 is not downloaded again.
		if(spModel.equals2(ad))
			return;
		// The image is only loaded into the image loader's cache here; nothing is shown on this
		// screen.
		ZImageLoader.asyncLoadImage(ad.getImageurl(), new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				CustomLog.i(TAG,"Start loading ad image, url=||"+ad+"||");
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				CustomLog.i(TAG,"Ad image load failed, reason="+failReason);
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				CustomLog.i(TAG,"Ad image load Complete... Bitmap: W="+loadedImage.getWidth()+", H="+loadedImage.getHeight());
				// The ad is recorded only after its image loads. A failed or cancelled load keeps
				// the old record, so the next request tries again.
				SharedPreferences.Editor editor = mContext.getSharedPreferences("guide_ad", Context.MODE_PRIVATE).edit();
				editor.putString("pic_url", ad.getImageurl());
				editor.putString("pic_dis_time", ad.getDisplayTime());
				editor.putString("pic_is_click", ad.getIsClick());
				editor.putString("pic_click_url", ad.getClickurl());
				editor.commit();
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) { }
		});
	}

	/**
	 * 监听百度地图定位
	 * 
	 */
	public class MyLocationListenner implements BDLocationListener {
		/**
		 * After the first non-null fix, the client is stopped and dropped, so each getLocation
		 * call yields one upload. A null location is ignored and the client keeps running.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null)
				return;

			mLocData.latitude = location.getLatitude();
			mLocData.longitude = location.getLongitude();
			double latitude = mLocData.latitude;
			double longitude = mLocData.longitude;
			// Stopping here ends the repeating scan started in getLocation.
			if (mLocClient != null) {
				mLocClient.stop();
				mLocClient = null;
			}
			// Only owners upload the position. A new controller replaces mGpsController, and its
			// reply comes back as TYPE_UPLOADGPS.
			if (SharedPreferencesHelper.getInstance().getIntValue(
					ConfigValueTag.USERTYPE) == 1) {
				mGpsController = new OnekeyResuseController(HomeActivity.this);
				mGpsController.uploadGps(longitude + "", latitude + "", "2");
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/**
	 * 使用百度定位
	 */
	private void getLocation() {
		// An existing client is reused; otherwise a new one is built for the hosting activity.
		if (mLocClient == null) {
			mLocClient = new LocationClient(getActivity());
		}
		// A fresh LocationData receives the next fix's latitude and longitude in the listener.
		mLocData = new LocationData();
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开GPS
		option.setCoorType("bd09ll"); // 设置坐标类型
		// GPS is on, coordinates come as Baidu bd09ll latitude and longitude, and fixes repeat
		// every 5000 ms until the listener stops the client.
		option.setScanSpan(5000); // 定位间隔
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	private void showDialog(String title, String message, String LeftTitle,
			String rightTitle, final int arg) {
		// The dialog is shown before its window content is set, because AlertDialog installs its
		// own layout when first shown and would otherwise replace the custom layout.
		final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.my_dialog);
		TextView mTvTitle = (TextView) window.findViewById(R.id.tv_title);
		Button mBtnLeft = (Button) window.findViewById(R.id.btn_left);
		Button mBtnRight = (Button) window.findViewById(R.id.btn_right);
		TextView mTvContent = (TextView) window.findViewById(R.id.tv_text);

		mTvTitle.setText(title);
		mBtnLeft.setText(LeftTitle);
		mTvContent.setText(message);
		if (!TextUtils.isEmpty(LeftTitle)) {
			mBtnLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Type 0 opens the clinic screen, using the first database car and its dealer
					// for guests and fans. Type 6 reopens the password prompt. Other types just
					// close the dialog.
					if (arg == 0) {
						String cnum = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.CNUM);
						String name = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.LICENSE);
						if (SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE) == 0
								|| SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE) == 2) {
							DBController mDbController = new DBController();
							List<CarListResModel> mCarListResModels = mDbController.getCarListFromDB();
							ArrayList<DealerInfoModel> mDealerInfoModels = new ArrayList<DealerInfoModel>();
							if (mCarListResModels != null && !mCarListResModels.isEmpty()) {
								mDealerInfoModels.add(mDbController.getDealerInfoFromDB(mCarListResModels.get(0).getDealerId()));
								if (mDealerInfoModels.get(0) != null) {
									siteName = mDealerInfoModels.get(0).getDealername();
									siteNumber = mDealerInfoModels.get(0).getServicetel();
								}
								name = mCarListResModels.get(0).getPlate();
								cnum = mCarListResModels.get(0).getCnum();
							}
						}						
						Intent intent = new Intent();
						intent.setClass(getActivity(), CheckUpResultActivity.class);
						intent.putExtra("cnum", cnum);
						intent.putExtra("siteName", siteName);
						intent.putExtra("car_plate", name);
						intent.putExtra("siteNumber", siteNumber);
						startActivity(intent);
					} else if(arg == 6){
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
					// Types 0 and 2 open the device order screen, and types 6 and 7 open password
					// setting with the current mRunType.
					if(arg==0 || arg==2) { //订购设备
						Intent intent = new Intent();
						intent.setClass(getActivity(), IndividualCenterOrderDeviceActivity.class);
						startActivity(intent);
					} else if(arg == 6 || arg == 7) { //设置远程控制密码
						Intent intent=new Intent();
						intent.putExtra("runType", mRunType);
						intent.setClass(getActivity(), SetPasswordActivity.class);
						startActivity(intent);
					}
					dlg.dismiss();
				}
			});
		} else {
			mBtnRight.setVisibility(View.GONE);
		}
	}
	
	private void showDialog2(String title, String message, String LeftTitle,
			String rightTitle) {
		// The password dialog is built once and reused. Later calls only clear the typed password,
		// so the title and button labels of the first call are kept.
		if(mRemoteDialog == null) {
			mRemoteDialog = new Dialog(getActivity());
			mRemoteDialog.setCanceledOnTouchOutside(false);
			Window window = mRemoteDialog.getWindow();
			window.setContentView(R.layout.my_dialog_input);
			window.setBackgroundDrawableResource(android.R.color.transparent);
			TextView mTvTitle = (TextView) window.findViewById(R.id.tv_title);
			Button mBtnLeft = (Button) window.findViewById(R.id.btn_left);
			Button mBtnRight = (Button) window.findViewById(R.id.btn_right);
			mPasswordEt = (EditText) window.findViewById(R.id.tv_text);
			
			mTvTitle.setText(title);
			mBtnLeft.setText(LeftTitle);
			if (!TextUtils.isEmpty(LeftTitle)) {
				mBtnLeft.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String pwd = mPasswordEt.getText().toString();
						// A login is sent only when the password is not empty and fewer than 5
						// attempts have failed. An empty password shows a type 8 notice instead.
						if (inputnum < 5 && !"".equals(pwd)) {
							mRemoteCtrl.loginRemoteCtrl(pwd);
						} else if ("".equals(pwd)) {
							showDialog("提示", "密码不能为空！", null, "确定", 8);
						}
						// The input dialog closes in every case, including when nothing was sent.
						mRemoteDialog.dismiss();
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
						mRemoteDialog.dismiss();
					}
				});
			} else {
				mBtnRight.setVisibility(View.GONE);
			}
		} else {
			mPasswordEt.setText("");
		}
		mRemoteDialog.show();
	}

	/**
	 * Reservation dialog: the left button only closes it, and the right button, when present,
	 * places a call to the given number.
	 */
	private void showServicesDialog(String title, String message,
			String LeftTitle, String rightTitle, final String number) {
		final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.my_dialog);
		TextView mTvTitle = (TextView) window.findViewById(R.id.tv_title);
		Button mBtnLeft = (Button) window.findViewById(R.id.btn_left);
		Button mBtnRight = (Button) window.findViewById(R.id.btn_right);
		TextView mTvContent = (TextView) window.findViewById(R.id.tv_text);

		mTvTitle.setText(title);
		mBtnLeft.setText(LeftTitle);
		mTvContent.setText(message);

		if (!TextUtils.isEmpty(LeftTitle)) {
			mBtnLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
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
					// IntentUtils receives the dealer service number passed in by reservation.
					IntentUtils.intentCallActivity(getActivity(), number);
					dlg.dismiss();
				}
			});
		} else {
			mBtnRight.setVisibility(View.GONE);
		}
	}

	@Override
	protected String getUmengAnalysisName() {
		return "首页";
	}
	
	/** 经销商变更时重新获取启动页广告 */
	private class DealerChangedReceiver extends BroadcastReceiver {

		/**
		 * Listens on mContext for the dealer-changed action built from this class's package name.
		 */
		public void register() {
			mContext.registerReceiver(this, new IntentFilter(FILTER_DEALER_CHANGED));
		}
		
		public void unregister() {
			mContext.unregisterReceiver(this);
		}
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// The saved start-page ad is cleared first, so the ad for the new stored dealer id is
			// downloaded even if it matches the old one.
			SharedPreferencesHelper.getInstance().clearStartPageAD();
			int h = getResources().getDisplayMetrics().heightPixels;
			int w = getResources().getDisplayMetrics().widthPixels;
			String dealerId = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.DEALERID);
			mController.getStartPageAd(dealerId, w, h);
		}
		
	}

}
