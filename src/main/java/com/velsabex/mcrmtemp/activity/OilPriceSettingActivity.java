/*
 * Lets the user pick a fuel type and a station for the vehicle given by the cnum extra. onCreate
 * requests the type list. When it arrives, OnNetRequestFinished fills mOilTypeList, selects the
 * entry whose id matches the saved type, and shows its station, name and price. pickOilType
 * changes mCurrIndex and the shown name and price, and saveOil sends the selected type id with the
 * station text. A TYPE_SETOILTYPE success shows a toast and closes the screen.
 */
package com.velsabex.mcrmtemp.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.sdk.controller.OilController;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CtrlRetCode;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.OilTypeListModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.OilTypeListModel.OilType;

import java.util.ArrayList;
import java.util.List;

public class OilPriceSettingActivity extends ZBaseActivity {
	private String mCnum;
	private OilController mOilController;
	private EditText mOilStationEt;
	private TextView mOilTypeTv;
	private TextView mOilPriceTv;
	private OilTypeListModel mOilTypeListModel;
	private List<OilType> mOilTypeList;
	/**
	 * Stays -1 until the type list arrives or the user picks a type; saveOil treats -1 as the
	 * first entry.
	 */
	private int mCurrIndex = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oil_price_setting);
		setBackButton();
		findViewById(R.id.btn_oil_price_setting_type).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pickOilType();
			}
		});
		findViewById(R.id.btn_oil_price_setting).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				saveOil();
			}
		});
		mOilStationEt = (EditText) findViewById(R.id.et_oil_price_setting_station);
		mOilTypeTv = (TextView) findViewById(R.id.tv_oil_price_setting_type);
		mOilPriceTv = (TextView) findViewById(R.id.tv_oil_price_setting_price);
		
		mOilTypeListModel = new OilTypeListModel();
		mOilTypeList = new ArrayList<OilTypeListModel.OilType>();
		
		mCnum = getIntent().getExtras().getString("cnum");
		mOilController = new OilController(this);
		mOilController.getOilTypeList(mCnum);
	}
	
	/** 选择油品 */
	private void pickOilType() {
		// Before the list loads, or when it is empty, the type button does nothing.
		if(!mOilTypeList.isEmpty()) {
			int size = mOilTypeList.size();
			String[] items = new String[size];
			for(int i = 0; i < size; i++) {
				items[i] = mOilTypeList.get(i).getName();
			}
			new AlertDialog.Builder(mContext).setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mCurrIndex = which;
					OilType oilType = mOilTypeList.get(which);
					mOilTypeTv.setText("" + oilType.getName());
					mOilPriceTv.setText(oilType.getPrice() + "元");
				}
			}).show();
		}
	}
	
	/** 保存 */
	private void saveOil() {
		if(!mOilTypeList.isEmpty()) {
			// With no explicit choice, the first type is saved.
			if(mCurrIndex < 0) mCurrIndex = 0;
			String ostation_string = mOilStationEt.getText().toString();
			mOilController.setOilType(mCnum, mOilTypeList.get(mCurrIndex).getId(), ostation_string);
		}
	}
	
	@Override
	public void OnNetRequestFinished(NetRequestType type, ControllerResult ret) {
		super.OnNetRequestFinished(type, ret);
		if(ret.getRetCode() == CtrlRetCode.CTRLRET_UPDATEOBJ) {
			if(type == NetRequestType.TYPE_OILTYPELIST) {
				mOilTypeListModel = (OilTypeListModel) ret.getObj();
				mOilTypeList = mOilTypeListModel.getOilTypes();
				String station = mOilTypeListModel.getName();
				String typeid = mOilTypeListModel.getType();
				// An empty list returns here, before any field is filled, so the views stay blank
				// and saveOil stays a no-op.
				if(mOilTypeList.isEmpty()) return;
				OilType trueType = mOilTypeList.get(0);
				mCurrIndex = 0;
				// The loop does not break, so the last entry with a matching id wins; if none
				// matches, index 0 stays selected.
				for(int i = 0, size = mOilTypeList.size(); i < size; i++) {
					OilType type1 = mOilTypeList.get(i);
					if(type1.getId().equals(typeid)) {
						trueType = type1;
						mCurrIndex = i;
					}
				}
				System.out.println("PRICE:" + trueType.getPrice());
				mOilStationEt.setText("" + station);
				mOilPriceTv.setText(trueType.getPrice() + "元");
				mOilTypeTv.setText("" + trueType.getName());
				System.out.println("TEXT:" + mOilPriceTv.getText());
			} else if(type == NetRequestType.TYPE_SETOILTYPE) {
				toast("设置成功！");
				finish();
			}
		}
	}
	
	@Override
	public void OnNetRequestError(NetRequestType type, int errCode) {
		// Only the base class handles errors here, so a failed save leaves the screen open for a
		// retry.
		super.OnNetRequestError(type, errCode);
	}

	@Override
	protected String getUmengAnalysisName() {
		return "油品设置";
	}
}
