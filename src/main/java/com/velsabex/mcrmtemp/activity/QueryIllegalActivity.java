/*
 * Collects a vehicle's plate, frame number and engine number plus a query city, checks them, and
 * opens ViolationQueriesActivity with them as extras. onCreate runs initView (finds views and
 * prefills saved values), initViewListener, setViewData (fills both spinners and sets the default
 * city) and callNetData (requests the city list) in that order. The spinner listener writes the
 * chosen plate-type code and plate prefix into fields that the query click reads later. City
 * selection goes through CityActivity, and onActivityResult writes the result back into mTvCity
 * and mCityCode.
 */
package com.velsabex.mcrmtemp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.sdk.controller.DBController;
import com.velsabex.mcrmtemp.sdk.controller.ViolationController;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ViolationCitysModel;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.velsabex.mcrmtemp.utils.CustomToast;

import java.util.ArrayList;
import java.util.List;

public class QueryIllegalActivity extends BaseActivity implements View.OnClickListener{
	
	/** 车牌类型 **/
    private Spinner    mSpPlateType        = null;
    /** 归属地 **/
    private Spinner    mSpLicense          = null;
    /** 车牌号 **/
    private EditText   mEtCarNum           = null;
    /** 车架号 **/
    private EditText   mEtFrameNum         = null;
    /** 发动机号 **/
    private EditText   mEtEngineNum        = null;
    
    private ImageButton mIbReturn = null;
    
	private TextView  mTvCity = null;
	
    /** 查询按钮 **/
    private Button     mBtnQuery           = null;
    
    /** 车牌类型 **/
    private String     mStrCarType;
    
    //车牌号的首个字符
    private String mStrCarNumFirst;
    /**
     * Starts empty but is set to "LN_DL" in setViewData and replaced by the city code returned
     * from CityActivity.
     */
    private String mCityCode = "";
    /** 车牌类型 **/
	private String[] mStrPlateType = { "小型车", "大型车", "使馆汽车", "领馆汽车", "境外汽车",
			"外籍汽车" };
	
	/** 车牌类型代码 **/
	private String[] mStrPlateTypeNo = { "02", "01", "03", "04", "05", "06" };
	
	/** 归属地 **/
	private String[] mStrLicense = { "京", "津", "沪", "渝", "冀", "豫", "云", "辽",
                "黑", "湘", "皖", "鲁", "新", "苏", "浙", "赣", "鄂", "桂", "甘", "晋", "蒙",
                "陕", "吉", "闽", "贵", "粤", "青", "藏", "川", "宁", "琼" };
    
    private ViolationController mController = null;
    private DBController dbController = null;
    private List<ViolationCitysModel> mViolationCitysModels = null;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.query_illegal_activity);
		
		initView();
		initViewListener();
		setViewData();
		callNetData();
	}

	@Override
	protected void initView() {
		mIbReturn = (ImageButton) findViewById(R.id.btn_back);
		mSpPlateType = (Spinner) this.findViewById(R.id.spinner_plate_type);
		mSpLicense = (Spinner) this.findViewById(R.id.spinner_license);
		mEtCarNum = (EditText) this.findViewById(R.id.et_car_num);
		mTvCity = (TextView) this.findViewById(R.id.tv_city);
		mEtFrameNum = (EditText) this.findViewById(R.id.et_frame_num);
		mEtEngineNum = (EditText) this.findViewById(R.id.et_engine_num);
		mBtnQuery = (Button)this.findViewById(R.id.btn_query);
		dbController = new DBController();
		
		// Prefills the fields with the values saved under these keys; an empty or missing value
		// leaves the field as the layout defines it.
		String plateTemp = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.VIOLATION_SUCC_PLATE);
		String cnumTemp = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.VIOLATION_SUCC_CNUM);
		String engineNoTemp = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.VIOLATION_SUCC_ENGINENO);
		if(!TextUtils.isEmpty(plateTemp)) {
			mEtCarNum.setText(plateTemp);
		}
		if(!TextUtils.isEmpty(cnumTemp)) {
			mEtFrameNum.setText(cnumTemp);
		}
		if(!TextUtils.isEmpty(engineNoTemp)) {
			mEtEngineNum.setText(engineNoTemp);
		}
	}

	@Override
	protected void initViewListener() {
		mBtnQuery.setOnClickListener(this);
		mIbReturn.setOnClickListener(this);
		mTvCity.setOnClickListener(this);
	}

	@Override
	protected void callNetData() {
		// The returned city list is handled in OnNetRequestFinished under TYPE_GETVIOLATIONCITYS.
		mController = new ViolationController(this);
		//获得可以查询的城市
		mController.getViolationCitys();
	}

	@Override
	protected void setViewData() {
		setSpinnerData(mStrPlateType, mSpPlateType);
		setSpinnerData(mStrLicense, mSpLicense);
		// Default city shown until the user picks another; its code is set on the next line to
		// keep name and code paired.
		mTvCity.setText("大连");
		mCityCode = "LN_DL";
	}
	
    /**
     * Copies the array into a list for the adapter and hands the same array reference to the
     * listener, which compares references to tell the two spinners apart.
     */
    private void setSpinnerData(String[] array, Spinner spinner){
        List<String> arrayList = new ArrayList<String>();
        for (int i=0; i<array.length; i++){
            arrayList.add(array[i]);
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, 
                android.R.layout.simple_spinner_item, arrayList);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);
        
        spinner.setOnItemSelectedListener(new SpinnerSelectedListener(array));
    }
    
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
		private String[] array;

		public SpinnerSelectedListener(String[] array) {
			this.array = array;
		}

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
                int position, long id){
			// 根据所绑定的数组区分是哪个下拉框
			if (array == mStrPlateType) {
				// The position indexes both aligned arrays, e.g. "使馆汽车" at position 2 gives the
				// type code "03".
				mStrCarType = mStrPlateTypeNo[position];
			}
			if (array == mStrLicense) {
				// The chosen province character becomes the first character of the plate built in
				// onClick.
				mStrCarNumFirst = array[position];
			}
        }
 
        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        	
        }
 
    }
   
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
			//选择城市
		case R.id.tv_city:
			// Reads the city list from the database, not from the list the network callback
			// stored; a null or empty result blocks navigation with a toast.
			mViolationCitysModels = dbController.getViolationCitysFromDB();
			if(mViolationCitysModels == null || mViolationCitysModels.size() <= 0) {
				CustomToast.showToast(QueryIllegalActivity.this, "获取城市列表失败，无法选择城市！");
			} else {
				Intent intent = new Intent(QueryIllegalActivity.this, CityActivity.class);
				// onActivityResult does not check this request code 2, only the result code.
				startActivityForResult(intent, 2);
			}
			break;
		case R.id.btn_query:
			// Joins the province prefix with the typed text, e.g. "京" + "A12345" gives "京A12345".
			// The pattern needs one CJK character, one uppercase letter, then exactly five
			// uppercase letters, digits or underscores, so seven characters in total; lowercase
			// "a12345" fails.
			String plate = mStrCarNumFirst + mEtCarNum.getText().toString();
			String cnum = mEtFrameNum.getText().toString();
			String engineNo = mEtEngineNum.getText().toString();
			System.out.println("车牌号------->" + plate);
			if(!plate.matches("^[\u4e00-\u9fa5]{1}[A-Z]{1}[A-Z_0-9]{5}$")) {
				CustomToast.showToast(this, "您输入的车牌号有误，请检查!");
			} else if(cnum.length() != 17) {
				CustomToast.showToast(this, "您输入的车架号有误，请检查!");
			} else if(engineNo.length() < 3) {
				CustomToast.showToast(this, "您输入的发动机号有误，请检查!");
			} else {
				// These extra keys and the action string are what the receiving activity gets. The
				// city name is passed as the TextView's text, not as a String.
				Intent intent = new Intent(this, ViolationQueriesActivity.class);
				intent.putExtra("plate", plate);
				intent.putExtra("mCityCode", mCityCode);
				intent.putExtra("cnum", cnum);
				intent.putExtra("engineNo", engineNo);
				intent.putExtra("mStrCarType", mStrCarType);
				intent.putExtra("cityName", mTvCity.getText());
				intent.setAction("QueryIllegalActivity");
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode is examined, so any RESULT_OK updates the city. The data Intent is used
		// without a null check.
		switch (resultCode) {
		case RESULT_OK:
			mTvCity.setText(data.getStringExtra("cityName"));
			mCityCode = data.getStringExtra("cityCode");
			break;
		}
	}
	
	@Override
	public void OnNetRequestFinished(NetRequestType type, ControllerResult ret) {
		switch (type) {
		case TYPE_GETVIOLATIONCITYS://获取可以查询违章城市列表
			switch (ret.getRetCode()) {
			case 1://成功
				// Return code 1 is treated as success, and the list is cached in
				// mViolationCitysModels. Any other code leaves the previous value unchanged.
				mViolationCitysModels = (List<ViolationCitysModel>) ret.getObj();
				break;
			default:
				break;
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void OnNetRequestError(NetRequestType type, int errCode) {
		// Adds nothing to the base handling of request errors.
		super.OnNetRequestError(type, errCode);
	}
}
