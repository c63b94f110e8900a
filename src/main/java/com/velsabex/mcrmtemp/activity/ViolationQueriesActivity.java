/*
 * Shows traffic violation records, one block per vehicle, with a running total. The intent action
 * picks the mode. "HomeActivity" loads the city list and runs a query using the stored vehicle
 * number. "QueryIllegalActivity" runs a query from the plate, city, engine number and car type
 * passed as extras. The controller's results come back through the overridden network callbacks,
 * which add each vehicle's records to the container. For an unsupported city (code -5), a handler
 * message either shows a tip and opens the city's web query after five seconds, or shows a
 * maintenance dialog. Choosing a city in CityActivity clears the list and queries again.
 */
package com.velsabex.mcrmtemp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.activity.view.Loading;
import com.velsabex.mcrmtemp.dialog.IZDialogInterface;
import com.velsabex.mcrmtemp.dialog.ZDialog;
import com.velsabex.mcrmtemp.sdk.controller.DBController;
import com.velsabex.mcrmtemp.sdk.controller.ViolationController;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ViolationCitysModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ViolationInfoModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ViolationSingleCityModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ViolationSingleInfoModel;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.velsabex.mcrmtemp.utils.CustomToast;
import com.velsabex.mcrmtemp.utils.DoubleClickUtils;

import java.util.ArrayList;
import java.util.List;

public class ViolationQueriesActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout mLvViolationQueries = null;
	private TextView mTvViolationNum = null; 
	private TextView mTvCity = null;
	private ImageButton mIbReturn = null;
	private ViolationController mController = null;
	private List<ViolationCitysModel> mViolationCitysModels = null;
	private DBController mDbController = null;
	/**
	 * Set only when a city is chosen in CityActivity. Until then it is null, so the first
	 * home-mode query sends a null city code and the extras mode uses the code from the extras.
	 */
	private String mCityCode = null;
	/**
	 * Total violations over all vehicle blocks shown. Reset to zero when a new city is chosen.
	 */
	private int mViolationNum = 0;
	private ImageButton mBtnHandQuery = null;
	private ArrayList<String> cnums = null;
	private Loading mLoading = null;
	private int mRequestTimes1 = 0;
	private int mRequestTimes2 = 0;
	/**
	 * While true, each result's city code is used to set the city label. It is cleared once the
	 * user picks a city, so later results keep the chosen name.
	 */
	private boolean isFirstTime = true;
	/**
	 * A successful home-mode result whose request id equals this value goes to the top of the
	 * list, and the value then goes back to -1.
	 */
	private int defCarRequest = -1;
	private TextView mTvNocityTips = null;
	private static final int FLAG_NOCITY = 100;
	private static final int FLAG_NOCITYURL = 101;
	private String plate = null;
	private String cnum = null;
	private String engineNo = null;
	private String violationUrl = null;	
	private DBController dbController = null;
	
	/**
	 * Opens the web query page with the vehicle data and the unsupported city's URL, then closes
	 * this screen. The back and manual-query buttons remove it, so it cannot fire after the user
	 * has left.
	 */
	final Runnable runnable = new Runnable() { 
		@Override 
		public void run() { 
			Intent intent = new Intent(ViolationQueriesActivity.this, ViolationQueriesWebViewActivity.class);
			intent.putExtra("PLATE", plate);
			intent.putExtra("CNUM", cnum);
			intent.putExtra("ENGINENO", engineNo);
			intent.putExtra("VIOLATIONURL", violationUrl);
			startActivity(intent);
			finish();
	    } 
	}; 
	
	/**
	 * Created as a field during activity construction, so messages are handled on the main thread
	 * and can touch views and show dialogs.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case FLAG_NOCITY:				
//				不支持该城市，跳转到该城市的违章查询网页
				setNoCityTips();
				// The five-second delay leaves the tip visible before the user is redirected.
				mHandler.postDelayed(runnable, 5000);
				break;
			case FLAG_NOCITYURL:
				new ZDialog(ViolationQueriesActivity.this)
				.setTitle("提示")
				.setContent("您当前所查询的城市正在数据维护中")
				.setLeftButton("确定", new IZDialogInterface.OnLeftBtnClickListener() {
							
					// The button only closes the dialog.
					@Override
					public void onClick(IZDialogInterface dialog) {
						
					}
				})
				.show();
				break;
			}
				
		}
		
	};
	
	/**
	 * Views must be found before listeners and data are set. The query runs last because it
	 * changes button visibility and the city label.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.violation_queries_activity);
		initView();
		initViewListener();
		setViewData();
		callNetData();
	}
	
	protected void initView() {
		mIbReturn = (ImageButton)findViewById(R.id.btn_back);
		mLvViolationQueries = (LinearLayout)findViewById(R.id.ll_violation);
		mTvViolationNum = (TextView)findViewById(R.id.tv_violation_num);
		mTvCity = (TextView)findViewById(R.id.tv_city);
		mBtnHandQuery = (ImageButton)findViewById(R.id.ib_hand_violation);
		mTvNocityTips = (TextView)findViewById(R.id.tv_nocitytips);
		mController = new ViolationController(this);
		mDbController = new DBController();
		
	}
	
	protected void initViewListener() {
		mIbReturn.setOnClickListener(this);
		mBtnHandQuery.setOnClickListener(this);
	}
	
	/**
	 * Shows the loading indicator, then sends the requests for the launch mode. An intent with any
	 * other action sends no request.
	 */
	protected void callNetData() {
		if(mLoading == null) mLoading = new Loading(this);
		mLoading.show();

		Intent intent = this.getIntent();
		if("HomeActivity".equals(intent.getAction())) {
			isFirstTime = true;
			mBtnHandQuery.setVisibility(View.VISIBLE);		
			dbController = new DBController();
			// The cached city list is read locally before the remote city list is requested.
			mViolationCitysModels = dbController.getViolationCitysFromDB();
			mController.getViolationCitys();
			
			plate = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.LICENSE);
			cnum = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.CNUM);
			
			// After a city is chosen, mCityCode holds its code. On first open it is null.
			mController.getViolationInfoVIP(cnum, mCityCode);
		} else if("QueryIllegalActivity".equals(intent.getAction())) {
			isFirstTime = false;
			mBtnHandQuery.setVisibility(View.GONE);
			mTvCity.setOnClickListener(this);
			plate = intent.getExtras().getString("plate");
			
			String cityCode;
			// After a city is chosen, mCityCode overrides the code from the extras. The label was
			// already set in onActivityResult.
			if(!TextUtils.isEmpty(mCityCode)) {
				cityCode = mCityCode;
			} else {
				mTvCity.setText(intent.getExtras().getString("cityName"));
				cityCode = intent.getExtras().getString("mCityCode");
			}		
			cnum = intent.getExtras().getString("cnum");
			engineNo = intent.getExtras().getString("engineNo");	
			String mStrCarType = intent.getExtras().getString("mStrCarType");
			mController.getViolationInfo(plate, cityCode, cnum, engineNo, mStrCarType);
		}

		
	}
	
	/**
	 * Inflates one block with the plate number and one row per violation, and adds it to the
	 * container at index: 0 puts it first, -1 appends it. Callers pass only non-null models.
	 */
	protected void setNewViewData(ViolationInfoModel infoModel, int index) {
		if(isFirstTime && infoModel != null) {
			setDefaultCity(infoModel);
		}
		
		List<ViolationSingleInfoModel> models = infoModel.getViolationInfos();		
		// Example: if the first vehicle has 3 violations and the second has 2, the total shows 3,
		// then 5.
		mViolationNum = mViolationNum + models.size();
		mTvViolationNum.setText(mViolationNum+"");
		
		LayoutInflater mInflater = LayoutInflater.from(this);
		View convertView = mInflater.inflate(R.layout.violation_queries_item1, null);
		
		TextView num = (TextView)convertView.findViewById(R.id.tv_license_plate);
		num.setText(infoModel.getHphm());	
		
		LinearLayout linearLayout = (LinearLayout)convertView.findViewById(R.id.lv_violation_queries);
		

		for(int j = 0; j < models.size(); j++) {
			ViolationSingleInfoModel model = models.get(j);
			View itemView = mInflater.inflate(R.layout.violation_queries_item, null);
			
			TextView time = (TextView)itemView.findViewById(R.id.tv_time);
			TextView area = (TextView)itemView.findViewById(R.id.tv_area);
			TextView act = (TextView)itemView.findViewById(R.id.tv_act);
			TextView money = (TextView)itemView.findViewById(R.id.tv_money);
			TextView fen = (TextView)itemView.findViewById(R.id.tv_fen);
			
			time.setText(model.getDate());
			area.setText(model.getArea());
			act.setText(model.getAct());
			money.setText(model.getMoney());
			fen.setText(model.getFen());
			
			linearLayout.addView(itemView);
		}	

		mLvViolationQueries.addView(convertView, index);
	}	
	
	/**
	 * Searches every group's cities for the result's city code. If more than one matches, the last
	 * match sets the label; if none match, the label stays as it was.
	 */
	private void setDefaultCity(ViolationInfoModel infoModel) {
		mViolationCitysModels = mDbController.getViolationCitysFromDB();
		if(mViolationCitysModels == null) return;
		
		for(int i = 0; i < mViolationCitysModels.size(); i++) {
			ViolationCitysModel model = mViolationCitysModels.get(i);
			List<ViolationSingleCityModel> citys = model.getCitys();
			for(int j = 0; j < citys.size(); j++) {
				ViolationSingleCityModel singleCityModel = citys.get(j);
				if(infoModel.getCity().equals(singleCityModel.getCity_code())) {
					mTvCity.setText(citys.get(j).getCity_name());
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// Taps that follow too quickly after the previous one are ignored, including back presses
		// routed through here.
		if (!DoubleClickUtils.isFastDoubleClick()){
			switch (v.getId()) {
			case R.id.btn_back:
				mHandler.removeCallbacks(runnable);
				finish();
				break;
				
			case R.id.tv_city:
				// Stops later results from overwriting the city the user is about to pick.
				isFirstTime = false;
				Intent intent = new Intent(this, CityActivity.class);
				startActivityForResult(intent, 1);
				break;
			case R.id.ib_hand_violation:
				mHandler.removeCallbacks(runnable);
				Intent intent2 = new Intent(this, QueryIllegalActivity.class);
				startActivity(intent2);
				finish();
				break;
			}	
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// Sends the back key through the back-button handling so a pending redirect is
			// cancelled. The key is still passed to the superclass afterwards.
			onClick(mIbReturn);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, and the request code is not checked.
		switch(resultCode) {
		
		case RESULT_OK:
			mTvCity.setText(data.getStringExtra("cityName"));
			mCityCode = data.getStringExtra("cityCode");
			callNetData();
			
			// Clears the old blocks and the total so the new city's results start from zero.
			mLvViolationQueries.removeAllViews();
			mViolationNum = 0;
			mTvViolationNum.setText("0");
			break;
		}
	}
	
	/**
	 * Return code 1 means success and -5 means the city is not supported. Other codes change
	 * nothing. The loading indicator is dismissed after every result.
	 */
	@Override
	public void OnNetRequestFinished(NetRequestType type, ControllerResult ret) {
		
		switch(type) {
		case TYPE_GETVIOLATIONCITYS:
			mRequestTimes1++;
			switch (ret.getRetCode()) {
			case 1:
				// The city label becomes tappable only after the city list has loaded.
				mTvCity.setOnClickListener(this);				
				break;
			default:				
				break;
			}
			break;
		case TYPE_GETVIOLATIONINFOVIP:
			mRequestTimes1++;
			switch (ret.getRetCode()) {
			case 1:
				if(plate!= null && plate.length() > 1) {
					// Saves the plate without its first character and without spaces, for example
					// "XA 123" becomes "A123".
					SharedPreferencesHelper.getInstance().setStringValue(ConfigValueTag.VIOLATION_SUCC_PLATE, plate.substring(1).replaceAll(" ", ""));
				}
				SharedPreferencesHelper.getInstance().setStringValue(ConfigValueTag.VIOLATION_SUCC_CNUM, cnum);
				SharedPreferencesHelper.getInstance().setStringValue(ConfigValueTag.VIOLATION_SUCC_ENGINENO, engineNo);
	
				final ViolationInfoModel infoModel = (ViolationInfoModel)ret.getObj();					
				if(infoModel == null) {
					
				} else {
					// A result with the marked request id goes first; every other result is
					// appended.
					if(ret.getRequestID() == defCarRequest ) {
						setNewViewData(infoModel, 0);
						defCarRequest = -1;
					} else {
						setNewViewData(infoModel, -1);
					}
				}
				break;
				
				//暂不支持该城市
			case -5:
				// The result carries the city's violation web URL. An empty or missing URL leads
				// to the maintenance dialog instead of the redirect.
				final ViolationInfoModel infoModel_NOCITY = (ViolationInfoModel)ret.getObj();
				if(infoModel_NOCITY != null) {
					violationUrl = infoModel_NOCITY.getViolationurl();
					if(violationUrl != null && !"".equals(violationUrl)) {
						sendMsg_NoCity();
					} else {
						sendMsg_NoCityUrl();
					}

				}
				break;

			default:			
				break;
			}
			break;
	
		case TYPE_GETVIOLATIONINFO:
			mRequestTimes2++;
			switch(ret.getRetCode()) {
			case 1:
				if(plate != null && plate.length() > 1) {
					// Unlike the home-mode branch, spaces are kept in the saved plate.
					SharedPreferencesHelper.getInstance().setStringValue(ConfigValueTag.VIOLATION_SUCC_PLATE, plate.substring(1));
				}
				SharedPreferencesHelper.getInstance().setStringValue(ConfigValueTag.VIOLATION_SUCC_CNUM, cnum);
				SharedPreferencesHelper.getInstance().setStringValue(ConfigValueTag.VIOLATION_SUCC_ENGINENO, engineNo);
				
				ViolationInfoModel infoModel = (ViolationInfoModel)ret.getObj();					
				if(infoModel != null) {
					setNewViewData(infoModel, -1);
				}
				break;
				
				//暂不支持该城市
			case -5:
				final ViolationInfoModel infoModel_NOCITY = (ViolationInfoModel)ret.getObj();
				if(infoModel_NOCITY != null) {
					violationUrl = infoModel_NOCITY.getViolationurl();
					
					if(violationUrl != null && !"".equals(violationUrl)) {
						sendMsg_NoCity();
					} else {
						sendMsg_NoCityUrl();
					}

				}
				
				break;
			default:
				break;
			}
		// The extras-mode case has no break and falls into default, which does nothing.
		default:
			break;
		}
		if(mLoading !=null && mLoading.isShowing()) mLoading.dismiss();
		
		
	}

	/**
	 * Shows a message for known error codes and then hides the loading indicator. Home mode treats
	 * -1 like -9; extras mode shows nothing for -1.
	 */
	@Override
	public void OnNetRequestError(NetRequestType type, int errCode) {
		super.OnNetRequestError(type, errCode);
		System.out.println("ERR CODE="+errCode);
		switch(type) {
		case TYPE_GETVIOLATIONCITYS:
			mRequestTimes1++;
			break;
		case TYPE_GETVIOLATIONINFOVIP:
			mRequestTimes1++;
			switch(errCode) {
			case -4:
				CustomToast.showToast(this, "查询超时！");
				break;
			case -9:
			case -1:
				CustomToast.showToast(this, "车辆信息错误！");
				break;
			case -11:
				CustomToast.showToast(this, "无法取到车辆位置！");
				break;
			}
			break;
		case TYPE_GETVIOLATIONINFO:
			mRequestTimes2++;
			switch(errCode) {
			case -4:
				CustomToast.showToast(this, "查询超时！");
				break;
			case -9:
				CustomToast.showToast(this, "车辆信息错误！");
				break;
			case -11:
				CustomToast.showToast(this, "无法取到车辆位置！");
				break;
			}
			break;
		default:
			break;
		}
		if(mLoading !=null && mLoading.isShowing()) mLoading.dismiss();
	}

	@Override
	protected void setViewData() {
		mTvViolationNum.setText("0");
	}
	
	/**
	 * Both message senders post through the handler, so the tip, redirect and dialog are handled
	 * from the handler's thread.
	 */
	private void sendMsg_NoCity() {
		Message msg = mHandler.obtainMessage();
		msg.what = FLAG_NOCITY;
		
		mHandler.sendMessage(msg);
	}
	
	private void sendMsg_NoCityUrl() {
		Message msg = mHandler.obtainMessage();
		msg.what = FLAG_NOCITYURL;
		mHandler.sendMessage(msg);
	}
	
	private void setNoCityTips() {
		mTvNocityTips.setVisibility(View.VISIBLE);
	}
}
