/*
 * Drives the home screen: it shows the default car's plate and dealer name, routes taps on the
 * circular menu and on the reservation and help buttons, and reacts to network results delivered
 * through the BoDelegate callbacks. On start it shows the cached account data, then asks
 * MainPageController for the car list; that reply fans out into one dealer-info request per car,
 * and each reply is matched back to its car by request id. The centre tap gates remote control on
 * the stored user type, device support, password state, a one-minute login window and a
 * wrong-password count kept in a static field. The help button picks dealers from the cars, takes
 * one location fix and uploads it, and a successful upload triggers the SOS call.
 */
package com.velsabex.mcrmtemp.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;
import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.activity.IndividualCenterOrderDeviceActivity;
import com.velsabex.mcrmtemp.activity.RomoteControlActivity;
import com.velsabex.mcrmtemp.activity.SetPasswordActivity;
import com.velsabex.mcrmtemp.activity.view.HomeCircleView;
import com.velsabex.mcrmtemp.activity.view.HomeCircleView.AREA;
import com.velsabex.mcrmtemp.activity.view.HomeCircleView.OnNewClickListener;
import com.velsabex.mcrmtemp.dialog.MyDialog;
import com.velsabex.mcrmtemp.dialog.MyListDialog;
import com.velsabex.mcrmtemp.sdk.controller.BoDelegate;
import com.velsabex.mcrmtemp.sdk.controller.DBController;
import com.velsabex.mcrmtemp.sdk.controller.MainPageController;
import com.velsabex.mcrmtemp.sdk.controller.OnekeyResuseController;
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
import java.util.List;

public class ZHomeFragment extends ZBaseFragment implements BoDelegate {

	public static final String TAG = ZHomeFragment.class.getSimpleName();

	private TextView mCarPlateNumTv = null;

	private TextView mTopDealerNameTv = null;

	private MyDialog mMyDialog = null;

	private LocationClient mLocClient = null;
	private LocationData mLocData = null;
	/**
	 * Created once with the fragment and registered on the location client on every getLocation
	 * call; its callback writes into mLocData, so getLocation must run first.
	 */
	private MyLocationListenner myListener = new MyLocationListenner();

	/**
	 * Both controllers take this fragment as delegate, so their replies arrive in
	 * OnNetRequestFinished or OnNetRequestError; callNetData replaces the ones built in onCreate.
	 */
	private MainPageController mController = null;
	private OnekeyResuseController mGpsController = null;

	/**
	 * The car list and dealer list are index-parallel once makeCarList has run: the dealer at
	 * index i belongs to the car at index i.
	 */
	private List<CarListResModel> mCarListResModels = null;
	private List<DealerInfoModel> mDealerInfoModels = null;

	private DBController mDbController = null;

	/**
	 * Holds the string read from preferences on the last centre tap; only "1" counts as supported.
	 */
	private String isSupportedRemoteCtrl = null;
	/**
	 * Bound to this fragment, so the outcome of loginRemoteCtrl comes back as TYPE_LOGINREMOTECTRL
	 * in OnNetRequestFinished.
	 */
	private RemoteControlController mRemoteCtrl = new RemoteControlController(
			this);
	/**
	 * Timestamp in milliseconds of the last centre-tap check or successful login, compared against
	 * CTRLPWDTIME.
	 */
	private long time1 = 0;
	/**
	 * Count of wrong remote-control passwords as last reported by the server; being static, it is
	 * shared by every instance and outlives the fragment. At 5 or more, password entry is refused.
	 */
	public static int inputnum = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mController = new MainPageController(this);
		mGpsController = new OnekeyResuseController(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_home;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Cached data goes on screen first; callNetData then refreshes it from the network.
		initDatas();

		callNetData();
	}

	@Override
	protected void initViews() {

		// 首页经销商
		mTopDealerNameTv = (TextView) findViewById(R.id.tv_dealershortname);
		setDefaultDealerName();

		// 默认车牌号
		mCarPlateNumTv = (TextView) findViewById(R.id.tv_home_default_car);

		HomeCircleView hcv = (HomeCircleView) findViewById(R.id.homecv_home_top);
		// Each area of the circle view maps to one action; only CENTER currently leads anywhere,
		// since the other handlers have empty bodies.
		hcv.setOnNewClickListener(new OnNewClickListener() {
			@Override
			public void onClick(AREA area) {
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

		// 预约
		findViewById(R.id.btn_home_reservation).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						reservation();
					}
				});

		// 求助
		findViewById(R.id.btn_home_sos).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						doSos();
					}
				});
	}

	private void initDatas() {
		mDbController = new DBController();
		// Reads the cars and dealers already held by the account, so the screen has content before
		// the car-list request returns.
		mCarListResModels = mAccount.getUser().getCars();
		mDealerInfoModels = mAccount.getDealers();

		setDefaultDealerName();
		setDefaultCarPlate();

	}

	private void setDefaultDealerName() {
		String shortName = mAccount.getDefaultCar().getDealer()
				.getDealershortname();
		// Falls back to a fixed title when the default car's dealer has no short name, covering
		// both null and "".
		mTopDealerNameTv.setText(TextUtils.isEmpty(shortName) ? "智慧奥迪"
				: shortName);
	}

	private void setDefaultCarPlate() {
		String carPlate = mAccount.getDefaultCar().getPlate();
		mCarPlateNumTv.setText(carPlate);
	}

	// 中间点击事件(中控)
	private void startControl() {
		// The user type comes from shared preferences here, whereas doSos uses the inherited
		// mUserType field.
		int usertype = SharedPreferencesHelper.getInstance()
				.getIntValue(ConfigValueTag.USERTYPE);
		if (usertype == 0) {
			// Reuses the dialog while it is still on screen, so repeated taps do not stack a
			// second copy.
			if (mMyDialog == null || !mMyDialog.isShowing()) {
				mMyDialog = new MyDialog(getActivity(),
						getString(R.string.hint),
						getString(R.string.dialog_hint_one), 1, 2);
			}
			mMyDialog.show();
		} else if (usertype == 2) {
			if (mMyDialog == null || !mMyDialog.isShowing()) {
				mMyDialog = new MyDialog(getActivity(),
						getString(R.string.hint),
						getString(R.string.dialog_hint_two), 3, 4);
			}
			mMyDialog.show();
		} else if (usertype == 1) {// 正常用户
			// 是否有远控功能
			isSupportedRemoteCtrl = SharedPreferencesHelper.getInstance()
					.getStringValue(ConfigValueTag.ISSUPPORTEDREMOTECTRL);

			// 没有远控功能
			if (!"1".equals(isSupportedRemoteCtrl)) {
				showDialog("提示", "您的设备暂不支持远程控制功能", "确定", null, 8);
			} else {
				// 有远控功能
				String hasSetRemoteCtrlPwd = SharedPreferencesHelper.getInstance()
						.getStringValue(ConfigValueTag.HASREMOTECTRLPWD);
				// 设置了远控密码
				if ("1".equals(hasSetRemoteCtrlPwd)) {
					// For example, with inputnum 3 the check proceeds; once the server reports 5
					// wrong attempts, every tap shows the lock dialog instead.
					if (inputnum < 5) {
						time1 = System.currentTimeMillis();
						long CtrlPwdTime = SharedPreferencesHelper.getInstance().getLongValue(
								ConfigValueTag.CTRLPWDTIME, 0);
						// The password is asked again only after more than 60000 ms since the last
						// login or check. Example: last stored time 10000, tap at 50000 gives
						// 40000, so the activity opens directly and the stored time moves to
						// 50000; a tap at 80000 gives 70000 and shows the password prompt.
						if ((time1 - CtrlPwdTime) > 1000 * 60) {
							showDialog2("请输入远程控制密码", "", "确定", null);
						} else {
							SharedPreferencesHelper.getInstance().setLongValue(
									ConfigValueTag.CTRLPWDTIME, time1);
							String cnum = SharedPreferencesHelper.getInstance()
									.getStringValue(ConfigValueTag.CNUM);
							Intent intent = new Intent();
							intent.putExtra("cnum", cnum);
							intent.setClass(getActivity(), RomoteControlActivity.class);
							startActivity(intent);
						}
					} else {
						// Code 7 makes the right button open SetPasswordActivity.
						showDialog("提示", "远程控制密码已被锁定，请明日再试", "取消", "找回密码",
								7);
					}
					return;
				} else {// 没有设置远控密码
					showDialog("提示",
							"您还没有进行远程密码设置，暂时无法使用此功能，为了您爱车的安全请尽快去设置！",
							"稍后再说", "密码设置", 7);
					return;
				}

			}
		}
	}

	// 左上事件
	private void remoteControl() {

	}

	// 右上事件
	private void carClinic() {

	}

	// 左下事件
	private void findMyCar() {

	}

	// 右下事件
	private void positionMap() {

	}

	// 预约事件
	private void reservation() {

	}

	// 求助事件
	private void doSos() {

		if (mUserType == 0) {
			if (mMyDialog == null || !mMyDialog.isShowing()) {
				mMyDialog = new MyDialog(getActivity(),
						getString(R.string.hint),
						getString(R.string.dialog_hint_one), 1, 2);
			}
			mMyDialog.show();
		} else if (mUserType == 2) {
			if (mMyDialog == null || !mMyDialog.isShowing()) {
				mMyDialog = new MyDialog(getActivity(),
						getString(R.string.hint),
						getString(R.string.dialog_hint_two), 3, 4);
			}
			mMyDialog.show();
		} else if (mUserType == 1) {
			// Collects one dealer per distinct dealer id. Example: cars with dealer ids A, B, A
			// yield the dealers of the first two cars, so a list of two and the chooser dialog.
			List<DealerInfoModel> dealerList = new ArrayList<DealerInfoModel>();
			if (mCarListResModels != null) {
				List<String> dealerIdList = new ArrayList<String>();
				for (int i = 0; i < mCarListResModels.size(); i++) {
					CarListResModel car = mCarListResModels.get(i);
					String dealerId = car.getDealerId();
					if (!dealerIdList.contains(dealerId)) {
						dealerIdList.add(dealerId);
						dealerList.add(car.getDealer());
					}
				}
			}

			// 经销商列表
			if (!dealerList.isEmpty()) {
				// A single dealer gets a direct dialog carrying its emergency number; several
				// dealers get a list to choose from. Either way a location fix is started so it
				// can be uploaded.
				if (dealerList.size() == 1) {
					DealerInfoModel dealer = dealerList.get(0);
					String str = getString(R.string.dialog_hint_five) + "\n"
							+ "经销商：" + dealer.getDealername() + "\n" + "电话："
							+ dealer.getEmergencytel() + "\n";
					mMyDialog = new MyDialog(getActivity(),
							getString(R.string.one_key_help), str, 3, 5);
					mMyDialog.setTelNum(dealer.getEmergencytel());
					mMyDialog.show();
					getLocation();
				} else {
					MyListDialog listDialog = new MyListDialog(getActivity(),
							getString(R.string.choose_dealers), dealerList);
					listDialog.show();
					getLocation();
				}
			} else {
				CustomToast.showToast(getActivity(), "无经销商信息，暂时无法一键救援！");
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Clears the controllers so their replies are not delivered after destruction; the
		// listener's callback can still create a new GPS controller.
		if (mController != null) {
			mController.clear();
			mController = null;
		}
		if (mGpsController != null) {
			mGpsController.clear();
			mGpsController = null;
		}
	}

	private void callNetData() {
		mController = new MainPageController(this);
		mGpsController = new OnekeyResuseController(this);
		// Only user type 1 loads cars; other types keep the cached data from initDatas.
		if (mUserType == 1) {
			mController.getCarlist();
		}
	}

	// 车辆列表处理
	private void makeCarList() {
		// An empty or missing list leaves the stored count, account and dealer list untouched.
		if (mCarListResModels == null || mCarListResModels.isEmpty()) {
			return;
		}

		// BindedCarNum
		mPreferencesHelper.setIntValue(ConfigValueTag.BINDEDCARNUM,
				mCarListResModels.size());

		// save car list
		mAccount.getUser().setCars(mCarListResModels);

		// save dealer list
		mDealerInfoModels.clear();
		// One placeholder dealer per car keeps the dealer list the same length as the car list, so
		// each reply can be stored by index with set().
		int size = mCarListResModels.size();
		for (int i = 0; i < size; i++) {
			DealerInfoModel dealer = new DealerInfoModel();
			mDealerInfoModels.add(dealer);
		}

		// get dealer info list
		requestIds = new int[size];
		for (int i = 0; i < size; i++) {
			CarListResModel car = mCarListResModels.get(i);

			// The flag is only ever set to "1" here, never reset, so one car with remote control
			// is enough.
			if ("1".equals(car.getIsRemoteCtrl())) {
				// 只要用户下面的一辆车有远控功能，就表示用户是有远控功能的
				mPreferencesHelper.setStringValue(
						ConfigValueTag.ISSUPPORTEDREMOTECTRL_ANYCAR, "1");
			}

			// The car flagged "1" becomes the account's default, and setDefaultCarPlate below
			// shows its plate.
			if ("1".equals(car.getFlag())) {
				DealerInfoModel dealer = new DealerInfoModel();
				dealer.setDealerid(car.getDealerId());
				mAccount.setDefaultCar(car);
			}
			// get dealer info list by dealerId
			requestIds[i] = mController.getDealerInfo(car.getDealerId());
		}

		setDefaultCarPlate();

	}

	// 经销商列表处理
	private void makeDealerList() {
		// Takes whichever dealer is at index 0, which may still be a placeholder if that car's
		// reply has not arrived yet.
		DealerInfoModel dealer = mDealerInfoModels.get(0);
		mAccount.setDefaultDealer(dealer);
		setDefaultDealerName();
	}

	private int[] requestIds;

	@Override
	public void OnNetRequestFinished(NetRequestType type, ControllerResult ret) {
		switch (type) {
		case TYPE_GETCARLIST:
			if (ret.getRetCode() == CtrlRetCode.CTRLRET_UPDATEOBJ) {
				// The result object is cast unchecked to a list of cars.
				mCarListResModels = (List<CarListResModel>) ret.getObj();
				makeCarList();
			}
			break;
		case TYPE_GETDEALERINFO:
			if (ret.getRetCode() == CtrlRetCode.CTRLRET_UPDATEOBJ) {
				DealerInfoModel dealer = (DealerInfoModel) ret.getObj();
				if (dealer != null) {
					for (int i = 0; i < requestIds.length; i++) {
						if (requestIds[i] == ret.getRequestID()) {
							// The dealer id is copied from the matching car, since the reply is
							// keyed only by request id.
							dealer.setDealerid(mCarListResModels.get(i)
									.getDealerId());
							mDealerInfoModels.set(i, dealer);
						}
					}
				}

				// 信息处理
				if (mCarListResModels.size() == mDealerInfoModels.size()) {
					makeDealerList();
				}
			}
			break;
		case TYPE_UPLOADGPS:
			if (ret.getRetCode() == CtrlRetCode.CTRLRET_UPDATEOBJ) {
				// A successful GPS upload from the help flow is followed by the SOS request for
				// the car number stored in preferences.
				mGpsController.carSos(SharedPreferencesHelper.getInstance()
						.getStringValue(ConfigValueTag.CNUM));
			}
			break;
		case TYPE_LOGINREMOTECTRL:
			if (ret.getRetCode() == CtrlRetCode.CTRLRET_UPDATEOBJ) {
				// A successful login restarts the one-minute window that lets startControl skip
				// the prompt.
				time1 = System.currentTimeMillis();
				SharedPreferencesHelper.getInstance().setLongValue(
						ConfigValueTag.CTRLPWDTIME, time1);
				Intent intent = new Intent();
				intent.putExtra("cnum", SharedPreferencesHelper.getInstance()
						.getStringValue(ConfigValueTag.CNUM));
				intent.setClass(getActivity(), RomoteControlActivity.class);
				startActivity(intent);
			} else if (ret.getRetCode() == CtrlRetCode.LOGIN_FAILED_VERIFYERR) {
				// The server's object is the count of wrong attempts so far.
				inputnum = Integer.valueOf((String) ret.getObj());
				// Example: a count of 3 shows "2" remaining attempts; a count of 5 shows the lock
				// dialog.
				if (inputnum == 5) {
					showDialog("提示", "远程控制密码已被锁定，请明日再试", "取消", "找回密码", 7);
				} else {
					showDialog("提示", "远程控制密码输入不正确，您还可以输入" + (5 - inputnum)
							+ "次", "重新输入", "忘记密码", 6);
				}
			} else if (ret.getRetCode() == CtrlRetCode.CTRLRET_ERR_REMOTECTRL_PWDLOCKED) {
				// A locked reply also updates the count, which blocks further entry while it is 5
				// or more.
				inputnum = Integer.valueOf((String) ret.getObj());
				showDialog("提示", "远程控制密码已被锁定，请明日再试", "取消", "找回密码", 7);
			}
			break;
		default:
			break;
		}
	}

	// 网络错误信息处理
	@Override
	public void OnNetRequestError(NetRequestType type, int errCode) {
		if (type == NetRequestType.TYPE_KICKOFF) {
			// A kick-off clears the stored start-page advertisement before warning the user.
			SharedPreferencesHelper.getInstance().clearStartPageAD();
			if (mMyDialog == null || !mMyDialog.isShowing()) {
				mMyDialog = new MyDialog(mContext,
						getString(R.string.hint),
						getString(R.string.dialog_hint_eight), 8, 2);
			}
			mMyDialog.show();
		} else if (type == NetRequestType.TYPE_GETDEALERINFO && errCode == CtrlRetCode.CTRLRET_ERR_NODATA) {
			CustomToast.showToast(mContext, "无数据");
		}
	}

	// 定位获取
	private void getLocation() {
		// The client is nulled after each fix, so a later call builds a new one.
		if (mLocClient == null) {
			mLocClient = new LocationClient(getActivity());
		}
		// A fresh holder per request keeps one fix's coordinates from mixing with an earlier one.
		mLocData = new LocationData();
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// Coordinates are requested as latitude and longitude in the bd09ll system, refreshed
		// every 5000 ms until stopped.
		option.setCoorType("bd09ll");
		option.setScanSpan(5000); // 设置定时定位的时间间隔
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null) {
				return;
			}
			mLocData.latitude = location.getLatitude();
			mLocData.longitude = location.getLongitude();
			double latitude = mLocData.latitude;
			double longitude = mLocData.longitude;
			// Stops after the first fix, so each help tap uploads one position.
			if (mLocClient != null) {
				mLocClient.stop();
				mLocClient = null;
			}

			// upload gps info
			int usertype = SharedPreferencesHelper.getInstance()
					.getIntValue(ConfigValueTag.USERTYPE);
			if (usertype == 1) {
				mGpsController = new OnekeyResuseController(ZHomeFragment.this);
				// Longitude is passed before latitude, both as decimal strings.
				mGpsController.uploadGps("" + longitude, "" + latitude, "2");
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/**
	 * arg selects the button actions: on the left, 6 reopens the password prompt; on the right, 0
	 * or 2 opens the device-order screen and 6 or 7 opens SetPasswordActivity; any other value
	 * only closes the dialog.
	 */
	private void showDialog(String title, String message, String LeftTitle,
			String rightTitle, final int arg) {
		final AlertDialog dlg = new AlertDialog.Builder(getActivity())
				.create();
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

		// An empty or null title hides its button, so a one-button dialog passes null for the
		// other.
		if (!TextUtils.isEmpty(LeftTitle)) {
			mBtnLeft.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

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
			mBtnRight.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (arg == 0 || arg == 2) {
						Intent intent = new Intent();
						intent.setClass(getActivity(),
								IndividualCenterOrderDeviceActivity.class);
						startActivity(intent);
					} else if (arg == 6 || arg == 7) {
						Intent intent = new Intent();
						intent.setClass(getActivity(),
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
	 * Shows the password entry dialog; touching outside does not close it, so the user must press
	 * a button.
	 */
	private void showDialog2(String title, String message, String LeftTitle,
			String rightTitle) {
		final Dialog dlg = new Dialog(getActivity());
		Window window = dlg.getWindow();
		window.setContentView(R.layout.my_dialog_input);
		dlg.setCanceledOnTouchOutside(false);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		TextView mTvTitle = (TextView) window.findViewById(R.id.tv_title);
		Button mBtnLeft = (Button) window.findViewById(R.id.btn_left);
		Button mBtnRight = (Button) window.findViewById(R.id.btn_right);
		final EditText mTvContent = (EditText) window
				.findViewById(R.id.tv_text);

		mTvTitle.setText(title);
		mBtnLeft.setText(LeftTitle);
		dlg.show();

		if (!TextUtils.isEmpty(LeftTitle)) {
			mBtnLeft.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					String pwd = mTvContent.getText().toString();
					// An empty password gets a one-button warning (arg 8 only closes it); a
					// non-empty one is sent only while fewer than 5 attempts have failed.
					if (inputnum < 5 && !"".equals(pwd)) {
						mRemoteCtrl.loginRemoteCtrl(pwd);
					} else {
						if ("".equals(pwd)) {
							showDialog("提示", "密码不能为空！", null, "确定", 8);
						}
					}
					dlg.dismiss();

				}
			});
		} else {
			mBtnLeft.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(rightTitle)) {
			mBtnRight.setText(rightTitle);
			mBtnRight.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					dlg.dismiss();
				}
			});
		} else {
			mBtnRight.setVisibility(View.GONE);
		}
	}

	@Override
	protected String getUmengAnalysisName() {
		return null;
	}

}
