/*
 * Shows a car's stored diagnosis as an animated check-up: entries loaded from the local database
 * are replayed one by one, then laid out as a score, a warning list, maintenance advice and
 * reference prices. initData loads local data through refreshDataAct, then reCheckUp resets the
 * screen and starts two background threads that post messages to mHandler. The last
 * REFLESHINFO_DATA tick posts REFLESHINFO, which marks the scan finished and posts CHANGEECUNAME,
 * and that handler builds the result view. For user types other than 0 and 2 a network request
 * also runs, and OnNetRequestFinished reloads from the database and starts a replay if none has
 * run. Buttons branch on the stored user type: types 0 and 2 get hint dialogs, the others get
 * calls, history and optimisation.
 */
package com.velsabex.mcrmtemp.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.activity.adapter.CheckUpListAdapter;
import com.velsabex.mcrmtemp.dialog.MyDialog;
import com.velsabex.mcrmtemp.sdk.controller.CarController;
import com.velsabex.mcrmtemp.sdk.controller.DBController;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CarOptimizeRes;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.DiagnosisInfo;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.EstimateInfo;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.PartListInfo;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.velsabex.mcrmtemp.utils.CustomLog;
import com.velsabex.mcrmtemp.utils.CustomToast;
import com.velsabex.mcrmtemp.utils.IntentUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 功能：
 *检测结果页面
 */
public class CheckUpResultActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Message codes for mHandler; the normal chain is REFLESHINFO_DATA ticks, then REFLESHINFO,
	 * then CHANGEECUNAME with isScanFinsh true, which lays out the final results.
	 */
	private static final int REFLESHINFO=0;//显示总体结果信息
	private static final int ONPROGRESSCHANGE=1;//显示进度
	private static final int CHANGEECUNAME=2;//显示ecu名称列表
	private static final int REFLESHECULIST=3;//显示部分结果信息
	private static final int ERROR=4;//显示错误信息
	private static final int CHANGEERRORTEXT=5;//显示分数
	private static final int NO_DATA=6;//显示未查询到经销商信息
	private static final int SERVICE_DATA=7;//显示增值服务
	private static final int REFLESHINFO_DATA=8;//显示检测增值服务返回信息后的
	private static final String TAG = "CheckUpResultActivity";
	
	private CarController mCarController = null;
	ScrollView sScrollView;//最外层的ScrollView
	ExpandableListView expandableListView;
	LinearLayout llDate,ll1,ll2,ll3,ll22,ll23,ll24;
	RelativeLayout evaluationrl;
	TextView  tv_pageName,tv_lastDate,tv_lastDate2,tv_grade,tv_ecuname,tv_isScanOK,tv_sparecheck,tv_checkitems,tv_goodecu,tv_badecu,
		 tv_ref_price1,tv_ref_price2,tv_mainmile,tv_checkresult,tv_checkresult1288,tv_lastDate22,tv_percept;
	ListView lv_goodecu,lv_badecu;//正常和异常的listView
	CheckUpListAdapter adapterAll;//正常的adapter
	
	ImageView logoIV,onekeycleanIV,sampleIV;//检测中的logo动画
	ImageView iv_pointer,iv_checkup_result_icon;
	
	ProgressBar bar;//检测进度
	ImageView barIV;//检测进度后面的过渡动画
	
	Button serverBT;//预约服务按钮

	private ProgressDialog pDialog = null;
	
	
	DBController carCheckController;
	DiagnosisInfo carCheckDiagnosisInfo;
	TextView warnHistoryTV;
	TextView evaluationTV;
	int avg=0;
	
	/**
	 * Both branches of initData overwrite this with the "cnum" intent extra, which is null when
	 * the extra is absent.
	 */
	String cnum="LSAMPLE0000000001";
	private String updateTime="";
	private String scores="";
	private String msgs="";
	private List<EstimateInfo> errorCodeList=null;
	private List<PartListInfo> partList=null;
	private List<PartListInfo> itemList=null;
	/**
	 * Set during the result pass to the sizes of itemList and partList; their sum decides whether
	 * the price section is shown.
	 */
	int itemListLength=0;
	int partListLength=0;
	/**
	 * -1 marks a missing price string; any other value is the parsed price and only serves as a
	 * presence flag, since the text fields are what get displayed.
	 */
	int iPartListPrice=0;
	int iItemListPrice=0;
	String sPartListPrice=null;
	String sItemListPrice=null;
	private String maintenancemileage;
	
	private DiagnosisInfo.DiagnosisResult4UI mDiagnosisResult4UI=null;
	/**
	 * Keyed by the strings "1" to "5"; refreshDataAct turns each key's list of ECU names into one
	 * group of the expandable list.
	 */
	private HashMap<String,ArrayList<EstimateInfo>>  mEstimateInfo4UI_Normal;
	/**
	 * Drives the warning list in the result pass; its size sets both the row count and the list
	 * height.
	 */
	private List<EstimateInfo> mEstimateInfo4UI_Warning;
	/**
	 * Becomes 1 once a replay has been started with data, so a later network result does not start
	 * a second replay.
	 */
	int isCheckUp=0;
	/**
	 * One icon per expandable group, doubling as its expanded/collapsed marker; its length must
	 * match the five group names, since getGroupView indexes it by group position.
	 */
	int[] logos={R.drawable.my_love_car_check2,R.drawable.my_love_car_check2,
            R.drawable.my_love_car_check2,R.drawable.my_love_car_check2
            ,R.drawable.my_love_car_check2};


	/**
	 * Set on the main thread by REFLESHINFO and cleared by reCheckUp; the ECU-name thread polls it
	 * to know when to stop.
	 */
	boolean isScanFinsh=false;
    /**
     * Placeholder values; initData replaces both with intent extras, so they become null when
     * those extras are missing.
     */
    String siteName="示例经销商";
    String siteNumber="02000000000";
    String name;
    String contertNumber="";
	SharedPreferences sp;
	SharedPreferences.Editor editor;
	private MyDialog mMyDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run first because the animation, adapters and listeners below use its
		// views; initData runs last because reCheckUp touches expandableListView, which is only
		// looked up after its adapter is built.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_car_checkup_result_adjust);
		initView();
		Animation anim2 = AnimationUtils.loadAnimation(this, R.anim.selft_rotate);
		anim2.setFillAfter(true);
		// The pointer keeps spinning until REFLESHINFO clears its animation.
		iv_pointer.startAnimation(anim2);
		// Starts empty; the first REFLESHINFO_DATA tick fills it with the replayed names.
		adapterAll = new CheckUpListAdapter(this, null, false);
        lv_goodecu.setAdapter(adapterAll);
		iv_pointer.setOnClickListener(this);
    	// 按分组名称/子节点文字数组
	  ExpandableListAdapter adapter=new BaseExpandableListAdapter(){

        // 分组名称
        private String[] generalsTypes = new String[]{"传动系统", "底盘系统",
                "舒适系统", "电子系统1","电子系统2"};

		// A new row is inflated on every call rather than reusing convertView; the text comes from
		// generals through getChild.
		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			GroupViewHolder holder = new GroupViewHolder();
			convertView = LayoutInflater.from(CheckUpResultActivity.this).inflate(R.layout.error_code_child_item, null);
			holder.mTvCodeName = (TextView) convertView.findViewById(R.id.tv_province_name);
			holder.mIvStateImage = (ImageView) convertView.findViewById(R.id.iv_province_image);
			convertView.setTag(holder);
			holder.mIvStateImage.setImageResource(logos[0]);
			holder.mTvCodeName.setText(getChild(groupPosition, childPosition).toString());
			return convertView;
		}
		
    	class GroupViewHolder{
    		private TextView mTvCodeName = null;
    		private ImageView mIvStateImage = null;
    	}
		
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
		
		@Override
		public boolean hasStableIds() {
			return true;
		}
		
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		   	GroupViewHolder holder = new GroupViewHolder();
    		convertView = LayoutInflater.from(CheckUpResultActivity.this).inflate(R.layout.error_code_group_item, null);
    		holder.mTvCodeName = (TextView) convertView.findViewById(R.id.tv_province_name);
    		holder.mIvStateImage = (ImageView) convertView.findViewById(R.id.iv_province_image);
    		convertView.setTag(holder);
    		// Shows the group's current state icon, which onGroupClick toggles between two
    		// drawables.
    		holder.mIvStateImage.setImageResource(logos[groupPosition]);
    		holder.mTvCodeName.setText(getGroup(groupPosition).toString());
			return convertView;
		}
		
		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}
		
		@Override
		public Object getGroup(int groupPosition) {
			return generalsTypes[groupPosition];
		}
		
		@Override
		public int getGroupCount() {
			return generalsTypes.length;
		}
		
		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}
		
		@Override
		public int getChildrenCount(int groupPosition) {
			// Reads generals[groupPosition].length, so each of keys "1" to "5" must have been
			// present in mEstimateInfo4UI_Normal before this group's children are requested.
			return generals[groupPosition].length;
		}
		
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return generals[groupPosition][childPosition];
		}

		@Override
		public void onGroupCollapsed(int groupPosition) {
		}

		@Override
		public void onGroupExpanded(int groupPosition) {
		}
		
		
		// 样式对象
        TextView getTextView() {
          AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                  ViewGroup.LayoutParams.WRAP_CONTENT, 64);
          TextView textView = new TextView(CheckUpResultActivity.this);
          textView.setLayoutParams(lp);
          textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
          textView.setPadding(20, 0, 0, 0);
          textView.setTextSize(14);
          textView.setTextColor(Color.BLACK);
          return textView;
       }
	};
	expandableListView = (ExpandableListView) findViewById(R.id.list_result);	
	expandableListView.setAdapter(adapter);
	expandableListView.setGroupIndicator(null);
	expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
		@Override
		public boolean  onGroupClick(ExpandableListView parent, View v,int groupPosition, long id) {

			// The icon doubles as the expanded flag: switching it and adjusting totalC keeps the
			// fixed height of the list matching its visible rows.
			if(logos[groupPosition]==R.drawable.my_love_car_check2){
				logos[groupPosition]=R.drawable.my_love_car_check22;
				totalC+=generals[groupPosition].length;
				// Height is 50 dp per row; with 5 headers and a group of 3 children opened, totalC
				// becomes 8 and the list is set to 400 dp.
				int px=(int) getPx(getResources(), totalC*50);
				expandableListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,px));
			}else{
				logos[groupPosition]=R.drawable.my_love_car_check2;
				totalC-=generals[groupPosition].length;
				int px=(int) getPx(getResources(), totalC*50);
				expandableListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,px));
			}
	        // Returning false lets the list carry out its own expand or collapse after the height
	        // change.
	        return false;
	    }
	});
    // Progress widgets start hidden and nothing in the replay shows them again.
    bar.setVisibility(View.GONE);
    barIV.setVisibility(View.GONE);
    tv_percept.setVisibility(View.GONE);
    initData();
	}
    /**
     * Visible row count of the expandable list: the 5 group headers plus the children of expanded
     * groups; reCheckUp resets it to 5.
     */
    int totalC=5;
	/**
	 * One array of ECU names per group, filled by refreshDataAct; a slot stays null when its key
	 * is missing from the map.
	 */
	private String  generals[][]=new String[5][];
	@Override
	protected void initView() {
		iv_pointer=(ImageView) findViewById(R.id.iv_checkup_result_pointer);
		iv_checkup_result_icon=(ImageView) findViewById(R.id.tv_checkup_result_isScanOK_icon);
		iv_checkup_result_icon.setVisibility(View.GONE);
		tv_grade=(TextView) findViewById(R.id.tv_checkup_result_grade);
		tv_lastDate=(TextView) findViewById(R.id.tv_checkup_result_lastdate1);
		tv_lastDate2=(TextView) findViewById(R.id.tv_checkup_result_lastdate2);
		tv_lastDate22=(TextView) findViewById(R.id.tv_checkup_result_lastdate222);
		bar=(ProgressBar) findViewById(R.id.pb_checkup_result_progressbar);
		barIV=(ImageView) findViewById(R.id.pb_checkup_result_progressbar2);
		lv_goodecu=(ListView) findViewById(R.id.lv_checkup_result_goods);
		tv_ecuname=(TextView) findViewById(R.id.tv_checkup_result_ecuname);
		tv_isScanOK=(TextView) findViewById(R.id.tv_checkup_result_isScanOK);
		serverBT=(Button) findViewById(R.id.btn_checkup_reservation_service);//预约服务按钮
        ImageView backIV = (ImageView) findViewById(R.id.back);
		logoIV=(ImageView) findViewById(R.id.iv_checkup_result_check_f11);
		tv_percept=(TextView) findViewById(R.id.tv_checkup_result_ecuname2);
		ll1=(LinearLayout) findViewById(R.id.ll_checkup_result1);
		ll2=(LinearLayout) findViewById(R.id.ll_checkup_result2);
		ll3=(LinearLayout) findViewById(R.id.ll_checkup_result3);
		ll22=(LinearLayout) findViewById(R.id.ll_checkup_result22);
		ll23=(LinearLayout) findViewById(R.id.ll_checkup_result23);
		ll24=(LinearLayout) findViewById(R.id.ll_checkup_result24);
		llDate=(LinearLayout) findViewById(R.id.ll_date_result11);
		
		evaluationrl=(RelativeLayout) findViewById(R.id.evaluationrl);
		tv_mainmile=(TextView) findViewById(R.id.carplate138);
		tv_ref_price1=(TextView) findViewById(R.id.carplate1291);
		tv_ref_price2=(TextView) findViewById(R.id.carplate1292);
		tv_sparecheck=(TextView) findViewById(R.id.carplate139);
		tv_checkitems=(TextView) findViewById(R.id.carplate140);
		tv_checkresult=(TextView) findViewById(R.id.carplate128);
		tv_checkresult1288=(TextView) findViewById(R.id.carplate1288);
		
		lv_badecu=(ListView) findViewById(R.id.lv_checkup_result_bads);
		sScrollView=(ScrollView) findViewById(R.id.scrollview01);
		onekeycleanIV=(ImageView) findViewById(R.id.onekeyclean);
		ImageView onekeyinfoIV=(ImageView) findViewById(R.id.onekeyinfo);
		onekeyinfoIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(CheckUpResultActivity.this, ErrorCleanHelpActivity.class);
				 startActivity(intent);
			}
		});
		warnHistoryTV=(TextView) findViewById(R.id.warnhistory);
		evaluationTV=(TextView) findViewById(R.id.evaluationtv);
		warnHistoryTV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int usertype = SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE);
				if(usertype==0){
					if(null == mMyDialog || !mMyDialog.isShowing()) {
						mMyDialog = new MyDialog(CheckUpResultActivity.this, getString(R.string.hint), getString(R.string.dialog_hint_one), 1, 2);
					}
					mMyDialog.show();
				}else if(usertype==2){
					if(null == mMyDialog || !mMyDialog.isShowing()) {
						mMyDialog = new MyDialog(CheckUpResultActivity.this, getString(R.string.hint), getString(R.string.dialog_hint_two), 3, 4);
					}
					mMyDialog.show();
				}else{
					Intent intent=new Intent();
					intent.putExtra("cnum", cnum);
					intent.putExtra("car_plate", name);
					intent.setClass(CheckUpResultActivity.this, WarnHistoryActivity.class);
					startActivity(intent);
				}

			}
		});
		// setOnClickListener marks the view clickable, so clickability is removed after
		// registering; the result pass turns it back on.
		warnHistoryTV.setClickable(false);
		backIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		evaluationTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows both reference prices; -1 in either int field means no price was stored,
				// so "--" is shown in its place.
				tv_ref_price1.setVisibility(View.VISIBLE);
				tv_ref_price2.setVisibility(View.VISIBLE);
				String html = "";
				if(iPartListPrice!=-1){
					html="参考报价："+"<font color='red'>"+sPartListPrice+"</font>元";
					tv_ref_price1.setText(Html.fromHtml(html));
				}else{
					html="参考报价："+"<font color='red'>"+"--"+"</font>元";
					tv_ref_price1.setText(Html.fromHtml(html));
				}
				if(iItemListPrice!=-1){
					html="参考报价："+"<font color='red'>"+sItemListPrice+"</font>元";
					tv_ref_price2.setText(Html.fromHtml(html));
				}else{
					html="参考报价："+"<font color='red'>"+"--"+"</font>元";
					tv_ref_price2.setText(Html.fromHtml(html));
				}
				
			}
		});
		tv_lastDate22.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Type 1 dials contertNumber, which the result pass loads from preferences; the
				// full stored string is dialled even when the label shows a shortened form.
				if(SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE) == 1){
					if(!"".equals(contertNumber)){
						IntentUtils.intentCallActivity(CheckUpResultActivity.this,contertNumber);
					}
				}else if(SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE) == 2){
					if(null == mMyDialog || !mMyDialog.isShowing()) {
						mMyDialog = new MyDialog(CheckUpResultActivity.this, getString(R.string.hint), getString(R.string.dialog_hint_two), 3, 4);
					}
					mMyDialog.show();
				}
				else if(SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE) == 0){
					if(null == mMyDialog || !mMyDialog.isShowing()) {
						mMyDialog = new MyDialog(CheckUpResultActivity.this, getString(R.string.hint), getString(R.string.dialog_hint_three), 1, 2);
					}
					mMyDialog.show();
				}
			}
		});
		serverBT.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The message embeds siteName and siteNumber from the intent extras; the empty
				// check only catches an empty string, not a missing extra.
				if(SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE) == 1){
					if(!"".equals(siteNumber)){
						String message = new String("是否给您的经销商打电话预约服务？"+"\n"+"经销商："+siteName+"\n"+"电话："+siteNumber+"\n");
						showServicesDialog("预约服务",message,"稍后再说","马上拨打");
					}else {
						showServicesDialog("预约服务","经销商信息为空！","确定",null);
					}
				}else if(SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE) == 2){
					if(null == mMyDialog || !mMyDialog.isShowing()) {
						mMyDialog = new MyDialog(CheckUpResultActivity.this, getString(R.string.hint), getString(R.string.dialog_hint_two), 3, 4);
					}
					mMyDialog.show();
				}
				else if (SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE) == 0) {
					if(null == mMyDialog || !mMyDialog.isShowing()) {
						mMyDialog = new MyDialog(CheckUpResultActivity.this, getString(R.string.hint), getString(R.string.dialog_hint_three), 1, 2);
					}
					mMyDialog.show();
				}

			}
		});
		// showProgress only builds the dialog and does not display it.
		showProgress("正在请求数据，请稍候！");
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_checkup_result_pointer:
                // Taps are ignored while a replay runs; once isScanFinsh is set, a tap replays the
                // same entries again.
                if (isScanFinsh) {
                    reCheckUp();
                }
                //扫描
                break;
            default:
                break;
        }

    }
    /**
     * Creates a spinner dialog without showing it; dismissProgress cancels it only if it is
     * showing.
     */
    private void showProgress(String msg) {
		pDialog = new ProgressDialog(this);
		pDialog.setMessage(msg);
		pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	}

	private void initData() {
		carCheckController= new DBController();
		sampleIV=(ImageView) findViewById(R.id.sample);
		// The inline comment on the first branch means that types 0 and 2 replay local data only,
		// and only when it has entries.
		if(SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE) == 0||SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE) == 2){//显示示例图，只读取本地数据
			sampleIV.setVisibility(View.VISIBLE);
			cnum=getIntent().getStringExtra("cnum");
			name=getIntent().getStringExtra("car_plate");
			siteName=getIntent().getStringExtra("siteName");
			siteNumber=getIntent().getStringExtra("siteNumber");
			refreshDataAct();
			// Replay is only started when the local list is non-empty, and isCheckUp records
			// whether that happened.
			if(errorCodeList!=null && errorCodeList.size()>0){
				reCheckUp();
				isCheckUp=1;
			}else{
				isCheckUp=0;
			}
		}
		else{//读取本地数据并请求最新诊断结果
			cnum=getIntent().getStringExtra("cnum");
			name=getIntent().getStringExtra("car_plate");
			siteName=getIntent().getStringExtra("siteName");
			siteNumber=getIntent().getStringExtra("siteNumber");
			refreshDataAct();
			if(errorCodeList!=null && errorCodeList.size()>0){
				isCheckUp=1;
			}
			// Other types replay at once with whatever local data exists, then request fresh data;
			// with a null list the replay threads post nothing, so the screen stays in its
			// in-progress state until a later replay.
			reCheckUp();
			sampleIV.setVisibility(View.GONE);
			// The answer arrives asynchronously in OnNetRequestFinished.
			callNetData();
		}

	}
	
	/**
	 * Copies the stored diagnosis into fields; when the database returns null, every field keeps
	 * its previous value.
	 */
	private void refreshDataAct() {
		carCheckDiagnosisInfo=carCheckController.getCarDiagnosisFromDB(cnum);
		if(carCheckDiagnosisInfo!=null){
				errorCodeList=carCheckDiagnosisInfo.getErrorCodeList();
				updateTime=carCheckDiagnosisInfo.getUpdateTime();
				scores=carCheckDiagnosisInfo.getScores();
				msgs=carCheckDiagnosisInfo.getMessage();
				maintenancemileage=carCheckDiagnosisInfo.getMaintenancemileage();
				partList=carCheckDiagnosisInfo.getPartList();
				itemList=carCheckDiagnosisInfo.getItemList();
				sPartListPrice=carCheckDiagnosisInfo.getPartPrice();
				// A non-empty price must be a decimal integer, since parseInt throws
				// NumberFormatException otherwise; for example "350" gives 350, while null or ""
				// gives -1.
				if(sPartListPrice!=null && !"".equals(sPartListPrice)){
					iPartListPrice=Integer.parseInt(sPartListPrice);
				}else{
					iPartListPrice=-1;
				}
				sItemListPrice=carCheckDiagnosisInfo.getItemPrice();
				if(sItemListPrice!=null && !"".equals(sItemListPrice)){
					iItemListPrice=Integer.parseInt(sItemListPrice);
				}else{
					iItemListPrice=-1;
				}
				mDiagnosisResult4UI = carCheckDiagnosisInfo.getmDiagnosisResult4UI();
			    if(mDiagnosisResult4UI!=null){
			    	mEstimateInfo4UI_Normal = mDiagnosisResult4UI.getmEstimateInfo4UI_Normal();
			    }
			    if(mDiagnosisResult4UI!=null){
			    	mEstimateInfo4UI_Warning = mDiagnosisResult4UI.getmEstimateInfo4UI_Warning();
			    }
			}
		    // Maps key "n" to group n-1; a key "2" holding 3 entries makes generals[1] an array of
		    // those 3 ECU names in list order.
		    if(mEstimateInfo4UI_Normal!=null){
			int ss;
			ArrayList<EstimateInfo> carECUDiagItemUIs=mEstimateInfo4UI_Normal.get("1");
		    if(carECUDiagItemUIs!=null){
			    ss=carECUDiagItemUIs.size();
			    generals[0]=new String[ss];
			    int j=0;
			    for(EstimateInfo mEstimateInfo01:carECUDiagItemUIs){
					   generals[0][j++]=mEstimateInfo01.getEcuName();
				}
		    }	    
		    carECUDiagItemUIs=mEstimateInfo4UI_Normal.get("2");
		    if(carECUDiagItemUIs!=null){
			    ss=carECUDiagItemUIs.size();
			    generals[1]=new String[ss];
			    int j=0;
			    for(EstimateInfo mEstimateInfo01:carECUDiagItemUIs){
					   generals[1][j++]=mEstimateInfo01.getEcuName();
				}
	       }
		   carECUDiagItemUIs=mEstimateInfo4UI_Normal.get("3");
		   if(carECUDiagItemUIs!=null){
			    ss=carECUDiagItemUIs.size();
			    generals[2]=new String[ss];
			    int j=0;
			    for(EstimateInfo mEstimateInfo01:carECUDiagItemUIs){
					   generals[2][j++]=mEstimateInfo01.getEcuName();
				}
           }
		   carECUDiagItemUIs=mEstimateInfo4UI_Normal.get("4");
		   if(carECUDiagItemUIs!=null){
			    ss=carECUDiagItemUIs.size();
			    generals[3]=new String[ss];
			    int j=0;
			    for(EstimateInfo mEstimateInfo01:carECUDiagItemUIs){
					   generals[3][j++]=mEstimateInfo01.getEcuName();
				}
           }
		   carECUDiagItemUIs=mEstimateInfo4UI_Normal.get("5");
		   if(carECUDiagItemUIs!=null){
			    ss=carECUDiagItemUIs.size();
			    generals[4]=new String[ss];
			    int j=0;
			    for(EstimateInfo mEstimateInfo01:carECUDiagItemUIs){
					   generals[4][j++]=mEstimateInfo01.getEcuName();
				}
           }
		}
	}
	
	/**
	 * Resets every result widget to the in-progress layout, then starts two threads that replay
	 * errorCodeList through mHandler.
	 */
	private void reCheckUp() {
		logoIV.setVisibility(View.VISIBLE);
		serverBT.setVisibility(View.GONE);
		tv_lastDate.setVisibility(View.GONE);
		tv_lastDate2.setVisibility(View.GONE);
		tv_lastDate22.setVisibility(View.GONE);
		llDate.setVisibility(View.GONE);
		
		isScanFinsh=false;
		tv_isScanOK.setText("正在检测：");
		tv_grade.setText(" ");
		bar.setProgress(0);
		expandableListView.setVisibility(View.GONE);
		ll1.setVisibility(View.GONE);
		ll2.setVisibility(View.GONE);
		ll3.setVisibility(View.VISIBLE);
		lv_badecu.setVisibility(View.GONE);
		warnHistoryTV.setClickable(false);
		lv_goodecu.setVisibility(View.VISIBLE);
		Animation anim2 = AnimationUtils.loadAnimation(this, R.anim.selft_rotate);
		anim2.setFillAfter(true);
		iv_pointer.setImageResource(R.drawable.my_love_car_check_m1);
		iv_pointer.startAnimation(anim2);
		sScrollView.scrollTo(0, 0);
		lv_goodecu.scrollTo(0, 0);
		// All icons return to the collapsed drawable and every group is collapsed, so totalC can
		// safely go back to 5.
		for(int j=0;j<logos.length;j++){
			logos[j]=R.drawable.my_love_car_check2;
			expandableListView.collapseGroup(j);
		}
		totalC=5;
		// listIsWarnContent is filled by positional add on the first tick, so it must be empty
		// before each replay.
		listIsWarnContent.clear();
		// A fresh empty adapter drops the names of the previous replay.
		adapterAll = new CheckUpListAdapter(this, null, false);
        lv_goodecu.setAdapter(adapterAll);
        
        
        ll1.setVisibility(View.GONE);
        ll22.setVisibility(View.GONE);
        ll23.setVisibility(View.GONE);
        ll24.setVisibility(View.GONE);
		evaluationrl.setVisibility(View.GONE);
        tv_mainmile.setVisibility(View.GONE);
        tv_ref_price1.setVisibility(View.GONE);
        tv_ref_price2.setVisibility(View.GONE);
        tv_sparecheck.setVisibility(View.GONE);
        tv_checkitems.setVisibility(View.GONE);
        tv_checkresult.setVisibility(View.GONE);
        tv_checkresult1288.setVisibility(View.GONE);
		// Restores the optimise button's image and listener, which may have been replaced while an
		// optimisation ran.
		initOneKeyClean();
		iv_checkup_result_icon.setImageResource(R.drawable.my_love_car_check2);
		// Posts each entry's ECU name as CHANGEECUNAME every 1500 ms until isScanFinsh
		// turns true. It then posts one empty name and stops, so the name label is blanked when
		// the replay ends.
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				if(errorCodeList != null){
				Iterator<EstimateInfo> iterator=errorCodeList.iterator();
					while(iterator.hasNext()){
						EstimateInfo info=iterator.next();
						if(isScanFinsh==false){
							Message  msg=new Message();
							msg.what=CHANGEECUNAME;
							msg.obj=info.getEcuName();
							mHandler.sendMessage(msg);
							try {
								Thread.sleep(1500);
							} catch (InterruptedException e) {
								// Thread.interrupted() clears the interrupt flag, so an interrupt
								// only cuts one pause short and the loop carries on.
								Thread.interrupted();
							}
						}else{
							Message msg = new Message();
							msg.what = CHANGEECUNAME;
							msg.obj = "";
							mHandler.sendMessage(msg);
							return;
						}
					}
				}}
		}).start();
		
		// Drives the replay: it posts REFLESHINFO_DATA with arg1 running from 0 to
		// size*3-1, one every 500 ms. For example, 4 entries give counts 0 to 11, about 6 seconds,
		// and count 11 posts the finishing message.
		final List<EstimateInfo> replayList = errorCodeList;
		// Uses the list captured in replayList, so the tick count stays tied to the list at call
		// time even if refreshDataAct later assigns a new errorCodeList.
		new Thread(new Runnable() {
			
			
			@Override
			public void run() {
				if(replayList != null){
						for(int i = 0; i < replayList.size()*3; i++) {
							Message msg = new Message();
							msg.what = REFLESHINFO_DATA;
							msg.arg1 = i;
							msg.arg2 = replayList.size()*3-1;
							msg.obj = " ";
							mHandler.sendMessage(msg);
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
								Thread.interrupted();
							}
					}
                    
						
				}
			}
		}).start();

	}

	 @Override
	protected void onDestroy() {
		// Releases the network controller; carCheckController is only dropped.
		if(null != mCarController){
			mCarController.clear();
			mCarController = null;
		}
		 if(carCheckController!=null){
			 carCheckController=null;
		 }
		super.onDestroy();
	}



	/**
	 * Per-entry values from getIsWarn, in errorCodeList order, handed to adapterAll on the first
	 * replay tick.
	 */
	private List<String> listIsWarnContent=new ArrayList<String>();
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, the
     * main thread, so the background threads can post UI work through it.
     */
    public Handler mHandler= new Handler()
    {
    	@Override
    	public void handleMessage(Message msg) {
    		switch(msg.what){
            // Marks the scan finished and shows the stored score, then posts CHANGEECUNAME so the
            // result layout runs as a separate message after this one.
            case REFLESHINFO:
            	isScanFinsh=true;
            	iv_pointer.clearAnimation();
            		logoIV.setVisibility(View.GONE);
            		Message msgT = new Message();
                    msgT.what=CHANGEECUNAME;
                    msgT.obj = "";
                    mHandler.sendMessage(msgT);
            	tv_lastDate.setText("数据更新于"+updateTime);
            	tv_grade.setText(scores);
            	break;
            // During the replay this only shows the posted ECU name; once isScanFinsh is true it
            // builds the full result screen, and that can run more than once because the name
            // thread also posts an empty name when it sees the flag.
            case CHANGEECUNAME:
            	tv_ecuname.setText((String)msg.obj);
            	if(isScanFinsh){
            		tv_ecuname.setText(" ");
            		sScrollView.scrollTo(0, 0);
            		lv_goodecu.scrollTo(0, 0);
            		
	            	// tv_grade was just set to scores by REFLESHINFO, so scores must be an integer
	            	// string here or parseInt throws.
	            	int iLastScore = Integer.parseInt((String) tv_grade.getText());
	            	// Integer division gives the tens digit: 73 becomes 7, which picks the "very
	            	// good" text (greater than 6) and the p80 pointer, while 100 becomes 10 and
	            	// takes the top branch.
	            	iLastScore=iLastScore/10;
	            	if(iLastScore>8){
	            		tv_isScanOK.setText("完美座驾， \n蓄势待发！");
	            		iv_pointer.setImageResource(R.drawable.my_love_car_check_m1);
	            	}else{
	            		if(iLastScore>6){
	            			tv_isScanOK.setText("很不错！ 再善待Ta一点，\nTa会表现得更好。");
	            		}else if(iLastScore>5){
	            			tv_isScanOK.setText("刚刚及格哦， \n快快给Ta做个保养吧！");
	            		}else if(iLastScore>2){
	            			tv_isScanOK.setText("您的爱车当前状况不佳， \n快去为Ta做个全身体检吧！");
	            		}else{
	            			tv_isScanOK.setText("您的车有严重问题！ \n请在修理前不要开动！");
	            		}
	            		// Only tens digits 5 to 8 have their own pointer image; 0 to 4 share the
	            		// p40 image, and 9 and 10 never reach this switch.
	            		switch(iLastScore){
	            		case 5:
	            			iv_pointer.setImageResource(R.drawable.my_love_car_check_p50);
	            			break;
	            		case 6:
	            			iv_pointer.setImageResource(R.drawable.my_love_car_check_p70);
	            			break;
	            		case 7:
	            			iv_pointer.setImageResource(R.drawable.my_love_car_check_p80);
	            			break;
	            		case 8:
	            			iv_pointer.setImageResource(R.drawable.my_love_car_check_p90);
	            			break;
	            		default:
	            			iv_pointer.setImageResource(R.drawable.my_love_car_check_p40);
	            			break;
	            		}
	            	}
	            	// The status label ends up showing msgs, replacing the text chosen from the
	            	// score.
	            	tv_isScanOK.setText(msgs);
	            	bar.setVisibility(View.GONE);
	                barIV.setVisibility(View.GONE);
	                tv_percept.setVisibility(View.GONE);
	                serverBT.setVisibility(View.VISIBLE);
            	expandableListView.setVisibility(View.VISIBLE);
            	// The warning count sets the list height at 50 dp per row and is 0 when no warning
            	// list was stored.
            	int ilength = mEstimateInfo4UI_Warning != null ? mEstimateInfo4UI_Warning.size() : 0;
             if(ilength>0){
            	ll1.setVisibility(View.VISIBLE);
             }else{
            	ll1.setVisibility(View.GONE);  
             }
            	ll2.setVisibility(View.VISIBLE);
        	    ll3.setVisibility(View.GONE);
                CheckUpListAdapter adapter2 = new CheckUpListAdapter(CheckUpResultActivity.this, null, true);
            	lv_badecu.setAdapter(adapter2);
            	int px=(int) getPx(getResources(), ilength*50);
            	if(ilength>0){
            	lv_badecu.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,px));
            	}else{
            	lv_badecu.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,0));	
            	}
            // lastErrorNames holds one ECU name per warning entry, in list order, for adapter2.
            String[] lastErrorNames=new String[ilength];
            int i=0;
            int lastlength=0;
            if(mEstimateInfo4UI_Warning!=null){
               for(EstimateInfo estimateInfo:mEstimateInfo4UI_Warning){
            	 lastErrorNames[i++]=estimateInfo.getEcuName();
               }
	           lastlength =errorCodeList.size()-mEstimateInfo4UI_Warning.size();
            }else{
	           lastlength =errorCodeList.size();	
            }
            // Resizes the expandable list to totalC rows, which reCheckUp reset to the 5 group
            // headers.
            int pxTemp=(int) getPx(getResources(), totalC*50);
	        expandableListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,pxTemp));
                adapter2.refleshDataAll(lastErrorNames);
                lv_badecu.setVisibility(View.VISIBLE);
                warnHistoryTV.setClickable(true);
                lv_goodecu.setVisibility(View.GONE);
				// A tens digit of 10 (a score of 100 to 109) hides the warning section, and any
				// other score shows it only when warnings exist.
				if(iLastScore != 10){
					if(ilength>0){
                		ll1.setVisibility(View.VISIBLE);
                		lv_badecu.setVisibility(View.VISIBLE);
                	}else{
                		ll1.setVisibility(View.GONE);
                		lv_badecu.setVisibility(View.GONE);
					}
                	iv_checkup_result_icon.setImageResource(R.drawable.example_icon);
				}else{
					ll1.setVisibility(View.GONE);
					lv_badecu.setVisibility(View.GONE);
				}
            	
            	// Only a full score with no mileage, parts or items shows the plain result texts;
            	// any advice present switches to the detailed section instead.
            	if(10 == iLastScore
            			&& (maintenancemileage == null || "".equals(maintenancemileage)) 
            			&& (partList==null || partList.size()==0)
            			&& (itemList==null || itemList.size()==0)){
					ll1.setVisibility(View.GONE);
             	    ll2.setVisibility(View.VISIBLE);
            		tv_checkresult.setVisibility(View.VISIBLE);
            		tv_checkresult1288.setVisibility(View.VISIBLE);
            	}else{
					ll1.setVisibility(View.VISIBLE);
					if(maintenancemileage==null || "".equals(maintenancemileage)){
						ll22.setVisibility(View.GONE);
            	    }else{
            	    ll22.setVisibility(View.VISIBLE);	
            	    tv_mainmile.setVisibility(View.VISIBLE);
            	    // Html.fromHtml renders the mileage in red inside the sentence.
            	    String html = "您的爱车距离下次保养还有<font color='red'>"+maintenancemileage+"</font>公里，<br>建议您提前预约4S店，进行车辆保养!";
					tv_mainmile.setText(Html.fromHtml(html));
            	    }
            	    if(partList!=null && partList.size()>0){
            	    ll23.setVisibility(View.VISIBLE);
            	    partListLength=partList.size();
            	    tv_sparecheck.setVisibility(View.VISIBLE);
            	    // Joins names as "-" lines with no trailing newline: parts A, B, C become
            	    // "-A\n-B\n-C".
            	    String checkItems="";
            	    int iCount=1;
            	    for(PartListInfo partListInfo:partList){
	            	    if(iCount<partListLength){
                        checkItems+="-"+partListInfo.getName()+"\n";
                        }else{
                        checkItems+="-"+partListInfo.getName();	
                        }
            	    	iCount++;
            	    }
					tv_sparecheck.setText(checkItems);
            	    }else{
            	    partListLength=0;
                    ll23.setVisibility(View.GONE);   	    	
            	    }
            	    if(itemList!=null && itemList.size()>0){
            	    ll24.setVisibility(View.VISIBLE);
            	    itemListLength=itemList.size();
            	    tv_checkitems.setVisibility(View.VISIBLE);
            	    String checkItems="";
            	    int iCount=1;
            	    for(PartListInfo partListInfo:itemList){
	            	    if(iCount<itemListLength){
                        checkItems+="-"+partListInfo.getName()+"\n";
                        }else{
                        checkItems+="-"+partListInfo.getName();	
                        }
            	    	iCount++;
            	    }
					tv_checkitems.setText(checkItems);	
            	    }else{
            	    itemListLength=0;	
            	    ll24.setVisibility(View.GONE);
            	    }
            	    // The price section appears when at least one part or item is listed.
            	    if(itemListLength+partListLength>0){
            	    evaluationrl.setVisibility(View.VISIBLE);
            	    }else{
            	    evaluationrl.setVisibility(View.GONE);
            	    }
                tv_checkresult.setVisibility(View.GONE);
        		tv_checkresult1288.setVisibility(View.GONE);
				ll2.setVisibility(View.GONE);
            	}
            	// Whatever the branches above chose, the check list, expandable list and warning
            	// list end up hidden and the date and contact row is shown.
            	ll3.setVisibility(View.GONE);
        	expandableListView.setVisibility(View.GONE);
    	    lv_badecu.setVisibility(View.GONE);
    	    tv_lastDate.setVisibility(View.VISIBLE);
			tv_lastDate2.setVisibility(View.VISIBLE);
			tv_lastDate22.setVisibility(View.VISIBLE);
			llDate.setVisibility(View.VISIBLE);
			// A number containing "#" and longer than 4 characters loses its last 4 in the label:
			// "12345#6789" is shown as "12345#". The full value is kept for dialling.
			contertNumber =  SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.INSURANCETEL);
			if(contertNumber!=null && contertNumber.contains("#") && contertNumber.length()>4){
			tv_lastDate22.setText(contertNumber.subSequence(0, contertNumber.length()-4));
			}else{
            tv_lastDate22.setText(contertNumber);
			}
            // The scroll runs 300 ms later, after the visibility changes above have had a chance
            // to be laid out.
            sScrollView.postDelayed(new Runnable() {
    			@Override
    			public void run() {
    				sScrollView.smoothScrollTo(0, 1);
    			}
    		},300);
            	}
            	break;
            case ONPROGRESSCHANGE:
            	
				// Adds 10 per message, so ten messages from 0 reach 100 and post REFLESHINFO.
				bar.setProgress(bar.getProgress()+10);
				if(bar.getProgress() == 100){
					Message msgfinish = new Message();
					msgfinish.what=REFLESHINFO;
					mHandler.sendMessage(msgfinish);
				}
				break;
            case REFLESHECULIST:
            	 // Shows the share of entries processed: arg1 3 of 12 entries gives 25%.
            	 tv_percept.setText(msg.arg1*100/errorCodeList.size()+"%");
                bar.setProgress(msg.arg1*100/errorCodeList.size());
                break;
            case ERROR:
            	dismissProgress();
            	Toast.makeText(CheckUpResultActivity.this,
            			String.valueOf(msg.obj), Toast.LENGTH_LONG).show();
            	break;
            case CHANGEERRORTEXT:
            	// The score drops by avg per step; with avg at its initial 0 it reads 100.
            	int fenshu=100-avg*msg.arg1;
            	tv_grade.setText(fenshu+"");
            	break;
            case NO_DATA:
            	dismissProgress();
            	Toast.makeText(CheckUpResultActivity.this,
            			"没有经销商信息", Toast.LENGTH_SHORT).show();
            	break;
            // Tick 0 loads all names and warn values into adapterAll and sizes lv_goodecu to 50 dp
            // per entry; later ticks scroll and pass the tick to the adapter.
            case REFLESHINFO_DATA:
            	int count=msg.arg1;
            	if(count==0){
            		String[] lastErrorNames=new String[errorCodeList.size()];
                	int i=0;
                	Iterator<EstimateInfo> iterator=errorCodeList.iterator();
		            while(iterator.hasNext()){
		            	EstimateInfo estimateInfo=iterator.next();
		            	 lastErrorNames[i]=estimateInfo.getEcuName();
		            	
	            	 listIsWarnContent.add(i, estimateInfo.getIsWarn());
	            	 i++;
		            }
			            adapterAll.refleshDataAllN(listIsWarnContent);
						adapterAll.refleshDataAll(lastErrorNames);
	            	int px=(int) getPx(getResources(), errorCodeList.size()*50);
	            	lv_goodecu.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,px));
	            	sScrollView.scrollTo(0, 0);
	                lv_goodecu.scrollTo(0, 0);
            	}else{
            		
            		// count/3 is the entry reached; after the third it scrolls the list (count/3 -
            		// 2) rows down. With 6 entries, tick 9 scrolls 50 dp, while tick 15 gives 5,
            		// above size-2, and leaves the list where it is.
            		if(count/3>2){
            			int px=(int) getPx(getResources(), (count/3 - 2)*50);
            			if(count/3<=errorCodeList.size()-2){
                		lv_goodecu.scrollTo(0, px);
            			}
                		sScrollView.scrollTo(0, 0);
            		}else{
            		sScrollView.scrollTo(0, 0);
            		lv_goodecu.scrollTo(0, 0); 
            		}
            		
            		adapterAll.refleshDataN("test","",count);
            		// The last tick, size*3-1 of the list being replayed, is carried in arg2 by the
            		// second thread in reCheckUp. It hands over to REFLESHINFO.
            		if(count==msg.arg2){
            			Message  msgfish=new Message();
         				msgfish.what=REFLESHINFO;
                        mHandler.sendMessage(msgfish);
            		}
            	}
            	break;
    		}
    	}
    };
    private void dismissProgress() {
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.cancel();
		}
	}

    /**
     * Converts density-independent pixels to pixels for this screen: 50 dp at density 2.0 gives
     * 100 px.
     */
    public static float getPx(Resources res, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp, res.getDisplayMetrics());
    }

    /**
     * 预约服务
     */
    private void showServicesDialog(String title, String message, String LeftTitle, String rightTitle) {
        // Content is set after show(), because the dialog builds its default layout when first
        // shown and would replace a layout set earlier.
        final AlertDialog dlg = new AlertDialog.Builder(CheckUpResultActivity.this).create();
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
        // An empty label hides its button; the right button is the one that dials siteNumber.
        if (!TextUtils.isEmpty(LeftTitle)) {
            mBtnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dlg.dismiss();
                }
            });
        } else mBtnLeft.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(rightTitle)) {
            mBtnRight.setText(rightTitle);
            mBtnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentUtils.intentCallActivity(CheckUpResultActivity.this, siteNumber);
                    dlg.dismiss();
                }
            });
        } else mBtnRight.setVisibility(View.GONE);
    }



	/**
	 * Same custom dialog layout as showServicesDialog; arg 0 wires the buttons to the optimisation
	 * help page and to starting an optimisation, while any other arg leaves both buttons only
	 * closing the dialog.
	 */
	private void showServicesDialog2(String title, String message, String LeftTitle, String rightTitle, final int arg) {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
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
				public void onClick(View view) {
					if(0 == arg){
						Intent intent=new Intent();
						intent.setClass(CheckUpResultActivity.this, ErrorCleanHelpActivity.class);
						startActivity(intent);
					}
					
					dlg.dismiss();
				}
			});
		} else mBtnLeft.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(rightTitle)) {
			mBtnRight.setText(rightTitle);
			mBtnRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(0 == arg){
						// The busy image and the removed listener block a second request until the
						// result handler calls initOneKeyClean.
						onekeycleanIV.setImageDrawable(getResources().getDrawable(R.drawable.besting));
						onekeycleanIV.setOnClickListener(null);
						// mCarController is created in callNetData, which initData runs for every
						// type other than 0 and 2; this dialog is only offered to type 1.
						mCarController.carOptimize(cnum,"1");
					}
					
					dlg.dismiss();
				}
			});
		} else mBtnRight.setVisibility(View.GONE);
	}



	@Override
	protected void callNetData()
	{
		// The controller is also the one onDestroy clears; its results come back through
		// OnNetRequestFinished and OnNetRequestError.
		mCarController = new CarController(this);
		mCarController.getCarDiagnosisInfo(cnum);
	}
	/**
	 * Builds the idle state of the optimise button, whose click branches on user type like the
	 * other service buttons.
	 */
	protected void initOneKeyClean() {
		onekeycleanIV.setImageDrawable(getResources().getDrawable(R.drawable.btn_selecter_romote_lock2));
		onekeycleanIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE) == 1) {
					showServicesDialog2("提示", "优化前请先了解优化详情哦~", "马上了解", "立即优化", 0);
				}else if(SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE) == 2){
					if(null == mMyDialog || !mMyDialog.isShowing()) {
						mMyDialog = new MyDialog(CheckUpResultActivity.this, getString(R.string.hint), getString(R.string.dialog_hint_two), 3, 4);
					}
					mMyDialog.show();
				}
				else if (SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE) == 0) {
					if(null == mMyDialog || !mMyDialog.isShowing()) {
						mMyDialog = new MyDialog(CheckUpResultActivity.this, getString(R.string.hint), getString(R.string.dialog_hint_three), 1, 2);
					}
					mMyDialog.show();
				}
			}
		});
	}
	@Override
	public void OnNetRequestFinished(NetRequestType type, ControllerResult ret)
	{
		switch(type)
		{
			case TYPE_GETCARDIAGNOSIS:
				switch(ret.getRetCode())
				{
					case 1:
						DiagnosisInfo carCheckDiagnosisInfoTemp=(DiagnosisInfo) ret.getObj();
                        // An answer without an update time is ignored; otherwise the data is
                        // reread from the database through refreshDataAct and not taken from this
                        // object.
                        if(carCheckDiagnosisInfoTemp!=null && carCheckDiagnosisInfoTemp.getUpdateTime()!=null && !"".equals(carCheckDiagnosisInfoTemp.getUpdateTime())){
                		refreshDataAct();
					// Replays only when no replay has run with data yet, so an earlier local
					// replay is not restarted.
					if(isCheckUp==0){
						  isCheckUp=1;
					      reCheckUp();
					 }
                        }
					break;
					case 0:

					break;
				}
				break;
			case TYPE_CAROPTIMIZE:
			switch(ret.getRetCode())
			{
				case 1:
					CarOptimizeRes mCarOptimizeRes =  (CarOptimizeRes) ret.getObj();
					if(mCarOptimizeRes!=null){
						String resultcode = mCarOptimizeRes.getResultcode();
						String webReason = ret.getWebReason();
						CustomLog.e(TAG,resultcode+webReason);
						// Codes 1 to 8 all restore the optimise button. Code 1 also refreshes the
						// diagnosis and shows a confirm-only dialog, and code 5 shows a dialog
						// whose only button opens the help page.
						if("1".equals(resultcode)){
							initOneKeyClean();
							mCarController.getCarDiagnosisInfo(cnum);
							showServicesDialog2("提示",webReason,null,"确定",10);
						}else if("2".equals(resultcode)){
							CustomToast.showToast(this, webReason);
	                        initOneKeyClean();
						}else if("3".equals(resultcode)){
							CustomToast.showToast(this, webReason);
							initOneKeyClean();
						}else if("4".equals(resultcode)){
							CustomToast.showToast(this, webReason);
	                        initOneKeyClean();
						}else if("5".equals(resultcode)){
	                        initOneKeyClean();
							showServicesDialog2("提示",webReason,"马上了解",null,0);
						}else if("6".equals(resultcode)){
							CustomToast.showToast(this, webReason);
	                        initOneKeyClean();
						}else if("7".equals(resultcode)){
							initOneKeyClean();
							showServicesDialog2("提示",webReason,null,"确定",10);
						}else if("8".equals(resultcode)){
							initOneKeyClean();
							CustomToast.showToast(this, webReason);
						}else if("9".equals(resultcode)){
							CustomToast.showToast(this, webReason);
						}
					}

					break;
				case 0:

					break;
			}
			break;
			default:
				break;
		}
	}

	@Override
	public void OnNetRequestError(NetRequestType type, int errCode)
	{
		// Errors are handed to the base class handler.
		super.OnNetRequestError(type, errCode);
		if(type != NetRequestType.TYPE_GETCARDIAGNOSIS && type != NetRequestType.TYPE_GETCARGPS
				&& type == NetRequestType.TYPE_GETCARSTATUS){
		}
	}

}
