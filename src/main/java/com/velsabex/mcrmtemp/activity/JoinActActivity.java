/*
 * Lets the user sign up for a promotion. It fills the phone field from stored preferences. It then
 * asks the PromotionController for the activity's join info, using the activityNo extra. When that
 * reply comes back with code 1, the car list fills the spinner, and the chosen model's id is kept
 * in mCarTypeId. On join, the name, title and phone are checked before a loading dialog shows and
 * the form is submitted. The submit reply dismisses the dialog, and onDestroy clears the
 * controller.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.activity.view.Loading;
import com.velsabex.mcrmtemp.sdk.controller.PromotionController;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.TestDriveCarModel;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.velsabex.mcrmtemp.utils.CustomToast;
import com.velsabex.mcrmtemp.utils.DoubleClickUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 参与促销活动
 *
 */
public class JoinActActivity extends BaseActivity implements View.OnClickListener {

	private EditText mEtName = null;
	private RadioButton mRbAppellationMis = null;
	private RadioButton mRbAppellationMrs = null;
	private EditText mTvPhoneNum = null;
	private Spinner mSpCarType = null;
	private Button mBtnJoin = null;
	private LinearLayout mLlCarType = null;
	private ImageButton mBtnGoBack = null;
	private PromotionController mPromotionController = null;
	private List<TestDriveCarModel> mTestDriveCarModels = null;
	/**
	 * Empty until the car list arrives. It is then set to the first model's id and replaced on
	 * each spinner selection, so submit sends "" if the list never loaded.
	 */
	private String mCarTypeId = "";
	private String mActivityNo = "";
	private Loading mLoading = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.join_act_activity);
		initView();
		initViewListener();
		// setViewData runs here before any car list exists, so the spinner starts empty. It runs
		// again from OnNetRequestFinished once the list arrives.
		setViewData();
		callNetData();
	}

	@Override
	protected void onDestroy() {
		// The controller is created in callNetData.
		if(mPromotionController!=null){
			mPromotionController.clear();
		}
		super.onDestroy();
	}

	@Override
	protected void initView() {
		mEtName = (EditText) findViewById(R.id.et_username);
		mRbAppellationMis = (RadioButton) findViewById(R.id.rb_mister);
		mRbAppellationMrs = (RadioButton) findViewById(R.id.rb_lady);
		mTvPhoneNum = (EditText) findViewById(R.id.et_phone_num);
		mBtnJoin = (Button) findViewById(R.id.btn_join);
		mBtnGoBack = (ImageButton) findViewById(R.id.btn_back);
		mSpCarType = (Spinner) findViewById(R.id.spinner_car_type);
		mLlCarType = (LinearLayout) findViewById(R.id.ll_car_type);

		// Prefills the phone with the stored account number; the user can still edit it before
		// joining.
		String phoneNum = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.ACCOUNT_PHONENUM);
		mTvPhoneNum.setText(phoneNum);
	}

	@Override
	protected void initViewListener() {
		mBtnGoBack.setOnClickListener(this);
		mBtnJoin.setOnClickListener(this);

	}

	@Override
	protected void setViewData() {
		List<String> arrayList = new ArrayList<String> ();
		
		// The first entry is taken as the default id before any selection callback fires. With an
		// empty or null list the adapter gets no items.
		if(mTestDriveCarModels!=null && mTestDriveCarModels.size()>0){
			mCarTypeId = mTestDriveCarModels.get(0).getId();
			for(int i=0;i<mTestDriveCarModels.size();i++){
				arrayList.add(mTestDriveCarModels.get(i).getName());
			}
		}
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, arrayList);
		// 设置样式
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 加载适配器

		mSpCarType.setAdapter(adapter);
		mSpCarType.setOnItemSelectedListener(new SpinnerSelectedListener());
	}
	
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener{

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// arg2 is the spinner position, which maps one-to-one onto mTestDriveCarModels because
			// the adapter list was built from it in the same order.
			mCarTypeId = mTestDriveCarModels.get(arg2).getId();
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

	@Override
	protected void callNetData() {
		Intent intent = getIntent();
		String activityCategory = intent.getExtras().getString("activityCategory");
		// Category "1" shows the car type row; any other value, null included, hides it. The join
		// info request is sent either way.
		if("1".equals(activityCategory)){
			mLlCarType.setVisibility(View.VISIBLE);
		}else{
			mLlCarType.setVisibility(View.GONE);
		}
		mActivityNo = intent.getExtras().getString("activityNo");
		mPromotionController = new PromotionController(this);
		mPromotionController.getJoinActivityInfo(mActivityNo);
	}

	@Override
	public void onClick(View v) {
		// A click that comes too soon after the previous one is ignored.
		if(!DoubleClickUtils.isFastDoubleClick()){
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_join:
				
				String name = mEtName.getText().toString();
				// Defaults to "1". The check below rejects the case where neither radio button is
				// checked, so this default never reaches the submit.
				String appellation = "1";
				if(mRbAppellationMis.isChecked()){
					appellation = "1";
				}else if(mRbAppellationMrs.isChecked()){
					appellation = "2";
				}
				String tel = mTvPhoneNum.getText().toString();
				String dealerId = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.DEALERID);
				
				// The checks run in order, and only the first failing one shows a toast.
				if(TextUtils.isEmpty(name)){
					CustomToast.showToast(this,"请填写姓名！");
				}else if(!(mRbAppellationMis.isChecked()||mRbAppellationMrs.isChecked())){
					CustomToast.showToast(this,"请选择称谓！");
				}else if(!isMobileNO(tel)){
					CustomToast.showToast(this,"请输入正确手机号");
				}else{
					System.out.println("------------------>"+dealerId+","+tel+","+name+","+appellation+","+mActivityNo+","+mCarTypeId);
					// The loading dialog is created on the first submit and reused on later ones.
					if(mLoading == null){
						mLoading = new Loading(this);
					}
					mLoading.show();
					mPromotionController.submitPromotion(dealerId, tel, name, appellation, mActivityNo,mCarTypeId);
				}
				break;
			}
		}
		
	}

	@Override
	public void OnNetRequestFinished(NetRequestType type, ControllerResult ret) {
		switch(type){
		case TYPE_GETJOINACTIVITYINFO:
			// Any return code other than 1 is ignored, which leaves the spinner empty.
			switch(ret.getRetCode()){
			case 1:
				mTestDriveCarModels = (List<TestDriveCarModel>)ret.getObj();
				setViewData();
				break;
			}
			break;
		case TYPE_SUBMITPROMOTION:
			if(mLoading!=null && mLoading.isShowing()){
				mLoading.dismiss();
			}
			// Code 1 (joined) and code 2 (already joined) both show a toast and close the screen.
			// Other codes only dismiss the dialog, so the user can retry.
			switch(ret.getRetCode()){
			case 1:
				CustomToast.showToast(this, "参加活动成功！");
				finish();
				break;
			case 2:
				CustomToast.showToast(this, "您已参加该活动！");
				finish();
				break;
			}
			break;
		}
	}
	
	@Override
	public void OnNetRequestError(NetRequestType type, int errCode) {
		super.OnNetRequestError(type, errCode);
		switch(type){
		// Only a failed submit dismisses the loading dialog here. A failed join info request
		// leaves the spinner empty.
		case TYPE_SUBMITPROMOTION:
			if(mLoading!=null && mLoading.isShowing()){
				mLoading.dismiss();
			}
			break;
		}
	}

	/**
	 * 判断手机号码是否合理
	 * 
	 * @param mobiles
	 */
	public boolean isMobileNO(String mobiles) {
		// Requires exactly 11 characters: a three-character prefix from the 13, 15 or 18 groups,
		// then eight digits, anchored at both ends. For example, 13812345678 matches and
		// 15412345678 does not.
		Pattern p = Pattern
				.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}
}
