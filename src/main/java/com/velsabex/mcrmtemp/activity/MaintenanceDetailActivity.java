/*
 * Shows the detail of one service order, identified by the "attorneyId" Intent extra and the
 * dealer id from shared preferences. A cached detail is read from the local database and drawn
 * first. Then a server request is sent through MyServiceController. When that request reports code
 * 1, OnNetRequestFinished swaps in the server model and calls setViewData again to redraw the
 * adviser, balance date, repair items and spare-part rows.
 */
package com.velsabex.mcrmtemp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.sdk.controller.DBController;
import com.velsabex.mcrmtemp.sdk.controller.MyServiceController;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ServiceInfoDetailModel;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;

/** 保养明细界面 */
public class MaintenanceDetailActivity extends BaseActivity implements OnClickListener{
	/**
	 * Adviser and balance date are filled from Intent extras, and the attorney id is set in
	 * callNetData.
	 */
	private TextView mTvAdviser = null;
	private TextView mTvBalanceDate = null;
	private TextView mTvAttorneyId = null;
	private ImageButton mIbReturn = null;
	/**
	 * Row containers that setViewData empties and refills on every call.
	 */
	private LinearLayout mLlRepairProject = null;
	private LinearLayout mLlSparePartsProject = null;
	
	private MyServiceController myServiceController = null;
	
	/**
	 * Starts as the database copy and may be replaced by the server result; either may be null,
	 * which leaves both lists empty.
	 */
	private ServiceInfoDetailModel mServiceInfoDetailModel = null;
	
	private DBController mDbController = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintenance_detail_activity);
		initView();
		initViewListener();
		// Order matters: initView creates the views and mDbController that callNetData uses, and
		// callNetData loads the model before setViewData reads it.
		callNetData();
		setViewData();
	}
	
	@Override
	protected void onDestroy() {
		//防止出现空指针异常
		if (myServiceController != null) {
			myServiceController.clear();
		}
		super.onDestroy();
	}

	@Override
	protected void initView() {
		
		mTvAdviser = (TextView)findViewById(R.id.tv_adviser);
		mTvBalanceDate = (TextView)findViewById(R.id.tv_balance_date);
		mTvAttorneyId = (TextView)findViewById(R.id.tv_attorney_id);
		
		mIbReturn = (ImageButton)findViewById(R.id.btn_back);
		
		mLlRepairProject = (LinearLayout)findViewById(R.id.lv_repair_project);
		mLlSparePartsProject = (LinearLayout)findViewById(R.id.lv_spare_parts_project);
		
		mDbController = new DBController();
	}

	@Override
	protected void initViewListener() {
		mIbReturn.setOnClickListener(this);
	}

	@Override
	protected void callNetData() {
		
		String dealerId = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.DEALERID);
		String attorneyId = getIntent().getStringExtra("attorneyId");
		mTvAttorneyId.setText(attorneyId);
		
		// 数据库查询
		mServiceInfoDetailModel = mDbController.getServiceInfosFromDB(attorneyId, dealerId);
		
		// 从服务器请求最新数据
		myServiceController = new MyServiceController(this);
		// The outcome comes back through OnNetRequestFinished or OnNetRequestError rather than as
		// a return value.
		myServiceController.getServiceInfo(attorneyId, dealerId);
	}

	@Override
	protected void setViewData() {
		
		// 数据显示在界面
		Intent intent = getIntent();
		String adviser = intent.getStringExtra("adviser");
		String balanceDate = intent.getStringExtra("balanceDate");
	
		mTvAdviser.setText(adviser);
		mTvBalanceDate.setText(balanceDate);
		
		// Clearing first keeps a second call, such as database data followed by server data, from
		// doubling the rows.
		mLlRepairProject.removeAllViews();
		mLlSparePartsProject.removeAllViews();
		
		// 增加施工项项目
		if (mServiceInfoDetailModel != null) {
			for (int i = 0; i < mServiceInfoDetailModel.getDomes().size(); i++) {
				TextView textContent = new TextView(this);
				// Each string from getDomes becomes one TextView row with a 40-pixel left padding
				// and 16sp text.
				LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				textContent.setBackgroundResource(R.drawable.maintenance_detail_item_bg);
				textContent.setLayoutParams(lp);
				textContent.setGravity(Gravity.CENTER_VERTICAL);
				textContent.setPadding(40, 0, 0, 0);
				textContent.setTextSize(16.0f);
				textContent.setText(mServiceInfoDetailModel.getDomes().get(i));
				mLlRepairProject.addView(textContent);
			}
		}
		

		LayoutInflater mInflater = LayoutInflater.from(this);
		// 添加备件项目
		if (mServiceInfoDetailModel != null) {
			for (int i = 0; i < mServiceInfoDetailModel.getPartsList().size(); i++) {
				View convertView = mInflater
						.inflate(R.layout.spare_parts_project_item, null);
				TextView textContent = (TextView) convertView
						.findViewById(R.id.tv_text);
				TextView textNum = (TextView) convertView
						.findViewById(R.id.tv_num);
				textContent.setText(mServiceInfoDetailModel.getPartsList()
						.get(i).getCbjmc());
				textNum.setText(mServiceInfoDetailModel.getPartsList().get(i)
						.getNrcsl());
				mLlSparePartsProject.addView(convertView);
			}
		}
	}

	@Override
	public void OnNetRequestFinished(NetRequestType type, ControllerResult ret) {
		switch (type) {
		case TYPE_GETSERVICEINFO:
			switch (ret.getRetCode()) {
			// Only return code 1 replaces the model, and any other code leaves the earlier data on
			// screen.
			case 1:
				mServiceInfoDetailModel = (ServiceInfoDetailModel)ret.getObj();
				setViewData();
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
		// Error handling is left entirely to BaseActivity, and the displayed data is not changed
		// here.
		super.OnNetRequestError(type, errCode);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back button closes this screen.
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}
}
