/*
 * Shows a car's daily driving-habit scores as an expandable list paired with one of three
 * interchangeable chart styles. On creation it either loads sample data from the local database or
 * asks the controller for the day list, and later fills each day's detail when its row is first
 * expanded. Network results arrive in OnNetRequestFinished, which replaces or patches mHabbitList
 * before refreshing the adapter. The charts are rebuilt from that same list by makeDatas. A theme
 * panel, shown and hidden with a slide-and-fade animation, picks which chart view is visible.
 */
package com.velsabex.mcrmtemp.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.activity.view.BaseChartView;
import com.velsabex.mcrmtemp.activity.view.DrivingDarkChartView;
import com.velsabex.mcrmtemp.activity.view.HistogramChartView;
import com.velsabex.mcrmtemp.activity.view.LineCircleChartView;
import com.velsabex.mcrmtemp.sdk.controller.DBController;
import com.velsabex.mcrmtemp.sdk.controller.DrivingHabbitController;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CtrlRetCode;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.DrivingHabbitDetail;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.DrivingHabbitListItem;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.velsabex.mcrmtemp.utils.CustomToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * 驾驶习惯详情
 */
public class DrivingHabbitDetailActivity extends ZBaseActivity {
	/**
	 * Day rows shared by the adapter, the chart builder and both network callbacks; list results
	 * replace the object while detail results mutate its items in place.
	 */
	private Context mContext;
	private ExpandableListView mListView;
	private DrivingExpandAdapter mAdapter;
	private DrivingHabbitController mDrivingHabbitCtrl = null;
	private ArrayList<DrivingHabbitListItem> mHabbitList;
	private View mPickBtn;
	private View mThemeRoot;
	private LinearLayout mThemeLayout;
	private TextView m7DaysHintTv;
	private ImageView mChartBgIv;
	/**
	 * Set when a list or detail request is sent and cleared by either callback; while set,
	 * expanding a row starts no further detail request.
	 */
	private boolean mIsNetRequesting;
	private HistogramChartView mHistoChartView;
	private DrivingDarkChartView mDarkChartView;
	private LineCircleChartView mLCircleChartView;
	
	/**
	 * These values double as child indexes in mThemeLayout, because each child's click handler
	 * passes its own position to chooseTheme.
	 */
	public static final int THEME_HISTOGRAM = 0x00;//直方图
	public static final int THEME_LINE_CIRCLE = 0x01;//折线圆点图
	public static final int THEME_DARK = 0x02;//暗黑

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drivinghabbit_detail);
		mContext=this;
		mHabbitList=new ArrayList<DrivingHabbitListItem>();
		setBackButton();
		mAdapter = new DrivingExpandAdapter();
		mListView = (ExpandableListView) findViewById(R.id.list_drivinghabbit_detail);
		mListView.setGroupIndicator(null);
		mListView.setAdapter(mAdapter);
		// Keeps at most one group open and fetches a day's detail lazily, the first time its row
		// is expanded.
		mListView.setOnGroupExpandListener(new OnGroupExpandListener() {
			
			@Override
			public void onGroupExpand(int groupPosition) {
				for (int i=0;i<mAdapter.getGroupCount();i++)
				{
					if(groupPosition!=i) mListView.collapseGroup(i);
				}
				// The expanded index is stored so the detail reply, which carries no position, is
				// copied into the right row; a row expanded while a request is pending gets no
				// fetch until it is expanded again.
				if (!isSample()&&!mHabbitList.get(groupPosition).hasDetail()&&!mIsNetRequesting) {
					mDetailGroupIndex = groupPosition;
					requestDrivingHabbitDetails(mHabbitList.get(groupPosition)
							.getDate());
				}

			}
		});
		
		mPickBtn = findViewById(R.id.btn_theme);
		mPickBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mThemeRoot.getVisibility()==View.VISIBLE){
					invisibleTheme();
				}else {
					visibleTheme();
				}
			}
		});
		
		mChartBgIv = (ImageView) findViewById(R.id.iv_chart_bg);
		
		mThemeRoot = findViewById(R.id.root_chart_theme);
		mThemeLayout = (LinearLayout) findViewById(R.id.llayout_chart_theme);
		int size = mThemeLayout.getChildCount();
		// Each child captures its own index in a final local, so child 0 selects the histogram,
		// child 1 the line-circle chart and child 2 the dark chart.
		for (int i = 0; i < size; i++) {
			final int index = i;
			View view = mThemeLayout.getChildAt(i);
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					chooseTheme(index);
				}
			});
		}
		
		mHistoChartView = (HistogramChartView) findViewById(R.id.basechartview_histo);		
		mDarkChartView = (DrivingDarkChartView) findViewById(R.id.basechartview_dark);
		mLCircleChartView = (LineCircleChartView) findViewById(R.id.basechartview_lcircle);
		
		m7DaysHintTv = (TextView) findViewById(R.id.tv_drivinghabbit_detail_7days_hint);

		//暗黑主题
		chooseTheme(THEME_DARK);

		if (isSample()) {
			setSample();
		} else {
			String date = getIntent().getStringExtra("date");
			requestDrivingHabbitList(date);
		}
	}
	
	/**
	 * Sample mode is on unless the stored support flag is exactly "1"; any other stored value
	 * shows demo data instead of requesting it.
	 */
	@Override
	protected boolean isSample() {
		return SharedPreferencesHelper.getInstance()
				.getStringValue(ConfigValueTag.ISSUPPORTEDDRIVINGHABBIT)
				.equals("1") ? false : true;
	}

	/**
	 * Fills every list item with its stored detail up front, so expanding a row never needs a
	 * request in sample mode.
	 */
	@Override
	protected void setSample() {
		super.setSample();
		DBController controller = new DBController();
		mHabbitList = (ArrayList<DrivingHabbitListItem>) controller.getDrivingHabbitListFromDB();
		for (DrivingHabbitListItem item : mHabbitList) {
			DrivingHabbitListItem retItem = controller
					.getDrivingHabbitDetailFromDB(item.getDate());
			// The six detail fields are copied onto the list item, the same fields
			// OnNetRequestFinished copies for a live reply.
			item.setSpeed(retItem.getSpeed());
			item.setBrake(retItem.getBrake());
			item.setRound(retItem.getRound());
			item.setAvgspeed(retItem.getAvgspeed());
			item.setMaxspeed(retItem.getMaxspeed());
			item.setTime(retItem.getTime());
		}
		// Chart building and the list refresh are posted to run 750 ms later on the thread that
		// created the Handler.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				makeDatas();
				mAdapter.notifyDataSetChanged();
			}
		}, 750l);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mDrivingHabbitCtrl != null) {
			mDrivingHabbitCtrl.clear();
		}
	}
	
	/**
	 * Highlights only the chosen panel child and clears the others, then shows exactly one of the
	 * three chart views and sets the hint colour and background to suit it. A value outside the
	 * three constants still changes the highlights but leaves the charts as they were.
	 */
	private void chooseTheme(int which) {
		int size = mThemeLayout.getChildCount();
		for (int i = 0; i < size; i++) {
			View view = mThemeLayout.getChildAt(i);
			if (i == which) {
				view.setBackgroundResource(R.drawable.bg_theme_selected);
			} else {
				view.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			}
		}
		switch (which) {
		case THEME_HISTOGRAM:
			mHistoChartView.setVisibility(View.VISIBLE);
			mLCircleChartView.setVisibility(View.INVISIBLE);
			mDarkChartView.setVisibility(View.INVISIBLE);
			
			m7DaysHintTv.setTextColor(Color.BLACK);
			mChartBgIv.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			break;
		case THEME_LINE_CIRCLE:
			mHistoChartView.setVisibility(View.INVISIBLE);
			mLCircleChartView.setVisibility(View.VISIBLE);
			mDarkChartView.setVisibility(View.INVISIBLE);
			
			m7DaysHintTv.setTextColor(Color.BLACK);
			mChartBgIv.setBackgroundResource(R.drawable.img_bg_chart_flat_car);
			break;
		case THEME_DARK:
			mHistoChartView.setVisibility(View.INVISIBLE);
			mLCircleChartView.setVisibility(View.INVISIBLE);
			mDarkChartView.setVisibility(View.VISIBLE);
			
			m7DaysHintTv.setTextColor(Color.WHITE);
			mChartBgIv.setBackgroundResource(R.drawable.img_bg_chart_dark_grid);
			break;
		}
	}
	
	/**
	 * Hides the theme panel by sliding it right by half its own width while fading it out over 400
	 * ms; it does nothing if the panel is already hidden.
	 */
	private void invisibleTheme(){
		if(mThemeRoot.getVisibility()==View.VISIBLE){
			mPickBtn.setBackgroundResource(R.drawable.ic_btn_chart_theme_select_normal);
			TranslateAnimation transAnim=new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, 
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
			AlphaAnimation alphaAnim=new AlphaAnimation(1.0f, 0.0f);
			AnimationSet animSet=new AnimationSet(false);
			animSet.addAnimation(transAnim);
			animSet.addAnimation(alphaAnim);
			animSet.setDuration(400);
			// Visibility is set before the animation starts because a view animation does not
			// change the final state; the panel stays INVISIBLE once the fade ends.
			mThemeRoot.setVisibility(View.INVISIBLE);
			mThemeRoot.startAnimation(animSet);
		}
	}
	
	/**
	 * Mirror of invisibleTheme: the panel slides in from half its width to the right while fading
	 * in, and the picker button switches to its selected image.
	 */
	private void visibleTheme(){
		if(mThemeRoot.getVisibility()!=View.VISIBLE){
			mPickBtn.setBackgroundResource(R.drawable.ic_btn_chart_theme_select_selected);
			TranslateAnimation transAnim=new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f, 
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
			AlphaAnimation alphaAnim=new AlphaAnimation(0.0f, 1.0f);
			AnimationSet animSet=new AnimationSet(false);
			animSet.addAnimation(transAnim);
			animSet.addAnimation(alphaAnim);
			animSet.setDuration(400);
			mThemeRoot.setVisibility(View.VISIBLE);
			mThemeRoot.startAnimation(animSet);
		}
	}
	
	
	
	/**
	 * Builds one point list per chart from mHabbitList, using the score as the value and a
	 * month-day label, then hands the lists to the three chart views.
	 */
	private void makeDatas() {
		ArrayList<BaseChartView.CustomPoint> histoPoints = new ArrayList<BaseChartView.CustomPoint>();
		ArrayList<BaseChartView.CustomPoint> darkPoints = new ArrayList<BaseChartView.CustomPoint>();
		ArrayList<BaseChartView.CustomPoint> lineCPoints = new ArrayList<BaseChartView.CustomPoint>();
		
		try {
			for (DrivingHabbitListItem habbit : mHabbitList) {
				// A score that cannot be parsed throws NumberFormatException, which skips every
				// setData call, so all three charts keep their previous data.
				float score = Float.valueOf(habbit.getScore());
				String axisX_Desc = dateConvert(habbit.getDate());

				histoPoints.add(mHistoChartView.new CustomPoint(score, axisX_Desc));
				darkPoints.add(mDarkChartView.new CustomPoint(score, axisX_Desc));
				lineCPoints.add(mLCircleChartView.new CustomPoint(score, axisX_Desc));
			}
			
			final int TOTAL = 7;
			
			int size = mHabbitList.size();
			// With between one and six days, the chart is padded to seven points with placeholder
			// points whose value is -1. For example, five days add two points labelled one and two
			// days before the last item's date. An empty list gets no padding, and more than seven
			// days are charted as they come.
			if (size > 0 && size < TOTAL) {
				String dateString = null;

				
				// The last item is taken as the oldest day, so the padding extends further back in
				// time from it.
				dateString=mHabbitList.get(size-1).getDate();
				
				for (int i = 0; i < TOTAL-size; i++) {
					// The formatter is rebuilt and the base date re-parsed each pass, so each
					// offset of -(i + 1) days counts from the same base date.
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
							"yyyy-MM-dd",Locale.getDefault());
					Date today = simpleDateFormat.parse(dateString);

					Calendar cal = Calendar.getInstance();
					cal.setTime(today);
					cal.add(Calendar.DATE, -(i + 1));
					Date lastDate = cal.getTime();
					String lastStr = simpleDateFormat.format(lastDate);
					
					String axisX_Desc = dateConvert(lastStr);

					histoPoints.add(mHistoChartView.new CustomPoint(-1, axisX_Desc));
					darkPoints.add(mDarkChartView.new CustomPoint(-1, axisX_Desc));
					lineCPoints.add(mLCircleChartView.new CustomPoint(-1, axisX_Desc));
				}
			}
			
			//Reverse so the points run in ascending date order
			Collections.reverse(histoPoints);
			Collections.reverse(darkPoints);
			Collections.reverse(lineCPoints);
			
			// The same ordering is passed to every chart view, so switching themes shows identical
			// data.
			mHistoChartView.setData(histoPoints);
			mDarkChartView.setData(darkPoints);
			mLCircleChartView.setData(lineCPoints);
		} catch (ParseException e) {

		} catch (NumberFormatException e) {

		}
	}
	
	/**
	 * Turns a yyyy-MM-dd string into an unpadded month-day label. getMonth is zero-based, hence
	 * the +1, so month 03 and day 07 give "3-7". A string that does not match throws
	 * ParseException back to the caller.
	 */
	private String dateConvert(String date) throws ParseException{
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date d = format.parse(date);
		
		StringBuilder builder = new StringBuilder();
		builder.append(d.getMonth() + 1).append("-").append(d.getDate());
		
		return builder.toString();
	}

	/**
	 * Each group is one day. Every group has a single child, the same item shown as a detail
	 * panel, so getChild and getGroup return the same object.
	 */
	private class DrivingExpandAdapter extends BaseExpandableListAdapter{
		private LayoutInflater mInflater=LayoutInflater.from(mContext);
		
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return mHabbitList.get(groupPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
			// Rows are inflated only when no recycled view is passed in, and every text field is
			// rewritten each time, so a recycled view shows no stale values.
			if (convertView==null) {
				convertView=mInflater.inflate(R.layout.list_items_drivinghabbit_detail, null);
			}
		    DrivingHabbitListItem item=mHabbitList.get(groupPosition);
		    TextView speedTv = (TextView)convertView.findViewById(R.id.tv_list_items_drivinghabbit_detail_value_speed);
		    DrivingHabbitDetail speed = item.getSpeed();
		    // A detail value that has not been loaded yet is null and shows as "-"; the
		    // empty-string prefix turns any value into text.
		    speedTv.setText("" + (speed == null ? "-" : speed.getValue()));
		    
		    TextView brakeTv = (TextView)convertView.findViewById(R.id.tv_list_items_drivinghabbit_detail_value_brake);
		    DrivingHabbitDetail brake = item.getBrake();
		    brakeTv.setText("" + (brake == null ? "-" : brake.getValue()));
		    
		    TextView roundTv = (TextView)convertView.findViewById(R.id.tv_list_items_drivinghabbit_detail_value_round);
		    DrivingHabbitDetail round = item.getRound();
		    roundTv.setText("" + (round == null ? "-" : round.getValue()));
		    
		    TextView avgSpeedTv = (TextView)convertView.findViewById(R.id.tv_list_items_drivinghabbit_detail_value_avgspeed);
		    DrivingHabbitDetail avgSpeed = item.getAvgspeed();
		    avgSpeedTv.setText("" + (avgSpeed == null ? "-" : avgSpeed.getValue()));
		    
		    TextView maxSpeedTv = (TextView)convertView.findViewById(R.id.tv_list_items_drivinghabbit_detail_value_maxspeed);
		    DrivingHabbitDetail maxSpeed = item.getMaxspeed();
		    maxSpeedTv.setText("" + (maxSpeed == null ? "-" : maxSpeed.getValue()));
		    
		    TextView timeTv = (TextView)convertView.findViewById(R.id.tv_list_items_drivinghabbit_detail_value_time);
		    DrivingHabbitDetail time = item.getTime();
		    timeTv.setText("" + (time == null ? "-" : time.getValue()));
		    
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Every day has exactly one child row, whatever its detail state; missing values
			// appear as dashes.
			return 1;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return mHabbitList.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			// Reads the current list each time, so replacing mHabbitList and then calling
			// notifyDataSetChanged is enough to redraw the list.
			return mHabbitList.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent) {
			if (convertView==null) {
				convertView=mInflater.inflate(R.layout.list_items_drivinghabbit_list, null);
			}
			DrivingHabbitListItem info=mHabbitList.get(groupPosition);
			TextView dateTv=(TextView) convertView.findViewById(R.id.tv_list_items_drivinghabbit_list_date);
			dateTv.setText(info.getDate()+"");
			TextView mileageTv=(TextView) convertView.findViewById(R.id.tv_list_items_drivinghabbit_list_mileage);
			mileageTv.setText(info.getMileage()+"KM");
			TextView scoreTv=(TextView) convertView.findViewById(R.id.tv_list_items_drivinghabbit_list_score);
			scoreTv.setText(info.getScore()+"");
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}
		
	}
	
	/**
	 * Clears the in-flight flag first, so a new detail request can start even when the reply
	 * carries no update.
	 */
	@Override
	public void OnNetRequestFinished(NetRequestType requestType,ControllerResult ctrlResult) {
		super.OnNetRequestFinished(requestType, ctrlResult);
		mIsNetRequesting = false;
		// UI handler
		switch (requestType) {
		case TYPE_GETDRIVINGHABBITLIST:
			// A list update replaces the whole day list, then rebuilds the charts before redrawing
			// the list so both show the same days.
			if (ctrlResult.getRetCode() == CtrlRetCode.CTRLRET_UPDATEOBJ) {
				mHabbitList = (ArrayList<DrivingHabbitListItem>) ctrlResult
						.getObj();
				makeDatas();
				mAdapter.notifyDataSetChanged();
			} else if (ctrlResult.getRetCode() == 3) {
				CustomToast.showToast(mContext, ctrlResult.getWebReason());
			}
			break;
		case TYPE_GETDRIVINGHABBITDETAIL:
			if (ctrlResult.getRetCode() == CtrlRetCode.CTRLRET_UPDATEOBJ) {
				DrivingHabbitListItem retItem=(DrivingHabbitListItem) ctrlResult.getObj();
				// The reply is applied to the row recorded when it was expanded, not looked up by
				// date.
				DrivingHabbitListItem item=mHabbitList.get(mDetailGroupIndex);

				item.setSpeed(retItem.getSpeed());
				item.setBrake(retItem.getBrake());
				item.setRound(retItem.getRound());
				item.setAvgspeed(retItem.getAvgspeed());
				item.setMaxspeed(retItem.getMaxspeed());
				item.setTime(retItem.getTime());
				
				mAdapter.notifyDataSetChanged();
				
			} else if (ctrlResult.getRetCode() == 3) {
				CustomToast.showToast(mContext, ctrlResult.getWebReason());
			}
		default:
			break;
		}
	}
	/**
	 * On error only the in-flight flag is cleared; the list and charts keep whatever they already
	 * showed.
	 */
	@Override
	public void OnNetRequestError(NetRequestType requestType, int errCode) {
		super.OnNetRequestError(requestType, errCode);
		mIsNetRequesting = false;
	}
	/**
	 * Index of the group whose detail request is pending; it is written in onGroupExpand and read
	 * when the detail reply arrives.
	 */
	private int mDetailGroupIndex=0;
	/**
	 * 请求驾驶习惯列表
	 */
	private void requestDrivingHabbitList(String date) {
		// A new controller is created for every request and stored in the field, which onDestroy
		// clears.
		mDrivingHabbitCtrl = new DrivingHabbitController(this);
		mDrivingHabbitCtrl.getDrivingHabbitList(SharedPreferencesHelper
				.getInstance().getStringValue(ConfigValueTag.CNUM), date);
		mIsNetRequesting = true;
	}

	/**
	 * 请求驾驶习惯日详情
	 */
	private void requestDrivingHabbitDetails(String date) {
		// Uses the same stored identifier as the list request, plus the expanded day's date.
		mDrivingHabbitCtrl = new DrivingHabbitController(this);
		mDrivingHabbitCtrl
				.getDrivingHabbitDetail(SharedPreferencesHelper.getInstance()
						.getStringValue(ConfigValueTag.CNUM), date);
		mIsNetRequesting = true;
	}

    /**
     * Supplies this screen's fixed analytics name to the base activity.
     */
    @Override 
    protected String getUmengAnalysisName() {
       return "油耗分析详情";
    }
	
	
}
