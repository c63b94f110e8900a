/*
 * Shows a vehicle's condition as a two-column list: a status model for the vehicle number is read
 * from a local database through DBController. Each CarStatus in it becomes a name/description map,
 * and ListItemAdapter binds those maps to a ListView with alternating row backgrounds. onCreate
 * checks the user type in shared preferences; types other than 0 and 2 hide the sample image and
 * also request fresh car status through CarController. When that request succeeds with a model,
 * the list is rebuilt from the database again. initView must run before the data steps, since it
 * creates the list view and the database helper they use.
 */
package com.velsabex.mcrmtemp.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.sdk.controller.CarController;
import com.velsabex.mcrmtemp.sdk.controller.DBController;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CarStatus;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CarStatusModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.UnitList;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Data path: DBController gives a CarStatusModel, getListItem turns it into listItem, and
 * ListItemAdapter renders it in mLvCarList.
 */
public class CarDataActivity extends BaseActivity {

	/**
	 * 上下文
	 */
	private CarDataActivity mContext = null;

	/**
	 * 导航事件条跳转引导界面.
	 */
	private ViewFlipper mVfMyLoveCar = null;

	/**
	 * 爱车管家导航键.
	 */
	private LinearLayout mLlLoveCarManage = null;

	/**
	 * 车型配置导航键.
	 */
	private LinearLayout mLlCarConfiguration = null;

	/**
	 * 返回按钮.
	 */
	private ImageView mBtnGoBack = null;

	/**
	 * 爱车管家View.
	 */
	private View mLoveCarManageView = null;

	/**
	 * 车型配置View.
	 */
	private View mCarConfigurationView = null;

	/**
	 * 模块显示标志.
	 */
	private int mModuleFlag = 1;

	/**
	 * 车辆当前状态.
	 */
	private TextView mTvCarStatusValue1 = null;

	/**
	 * 车辆当前状态.
	 */
	private TextView mTvCarStatusValue2 = null;

	/**
	 * 车辆当前状态.
	 */
	private TextView mTvCarStatusValue3 = null;

	/**
	 * 车辆当前状态.
	 */
	private TextView mTvCarStatusValue4 = null;

	/**
	 * 车辆当前状态.
	 */
	private TextView mTvCarStatusValue5 = null;

	/**
	 * 车辆当前状态.
	 */
	private TextView mTvCarStatusValue6 = null;

	/**
	 * 列表.
	 */
	private ListView mLvCarList = null;

	/**
	 * 更新时间
	 */
	TextView tv_car_data_last_update = null;

	/**
	 * 进度条对话框.
	 */
	private ProgressDialog mProgressDialog = null;

	/**
	 * 车型配置项.
	 */
	private UnitList mCarConfigInfo = null;

	/**
	 * 车辆编号.
	 */
	private String mCnum = "LFV2A215183009238";

	/**
	 * 车辆控制器.
	 */
	private CarController mCarController = null;

	/**
	 * Created in initView and read by setCarManageData, so initView has to run first.
	 */
	DBController carCheckController;// 本地车况数据库

	/**
	 * 无数据
	 */
	private final int NODATA = 100;

	GestureDetector detector;

	/**
	 * listVeiw显示数据
	 */
	ArrayList<HashMap<String, Object>> listItem;

	/**
	 * 自定义适配器
	 */
	ListItemAdapter listItemAdapter;

	/**
	 * sample图片
	 */
	ImageView sampleIV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_love_car_activity);
		mContext = this;
		sampleIV = (ImageView) findViewById(R.id.sample);
		// The user type is read twice from shared preferences. Values 0 and 2 take the else
		// branch, which shows the sample image and makes no network request. Type 1, for example,
		// hides the image and calls getCarStatus.
		if (SharedPreferencesHelper.getInstance().getIntValue(
				ConfigValueTag.USERTYPE) != 0&&SharedPreferencesHelper.getInstance().getIntValue(
						ConfigValueTag.USERTYPE) != 2) {
			// The vehicle number comes from the intent's "cnum" extra and replaces the field's
			// default; getStringExtra gives null if the extra is absent.
			mCnum = getIntent().getStringExtra("cnum");
			sampleIV.setVisibility(View.GONE);
			// initView has to come before callNetData and setCarManageData, because it creates
			// carCheckController and mLvCarList, which both of them use.
			mModuleFlag = 1;
			// call View
			initView();
			// register Listener
			initViewListener();
			// register data
			callNetData();
			// 设置数据
			setCarManageData();
		} else {
			// 判读是否显示sampl图片
			sampleIV.setVisibility(View.VISIBLE);
			mCnum = getIntent().getStringExtra("cnum");
			mModuleFlag = 1;
			// call View
			initView();
			// register Listener
			initViewListener();
			// 设置数据
			setCarManageData();
		}
	}

	@Override
	protected void onResume() {
		// setViewData has an empty body here, so resuming adds no work beyond the base class.
		setViewData();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The null check matters because only the branch that calls callNetData creates the
		// controller.
		if (mCarController != null) {
			mCarController.clear();
			mCarController = null;
		}
		if (carCheckController != null) {
			carCheckController = null;
		}
		super.onDestroy();
	}

	@Override
	protected void initView() {
		mVfMyLoveCar = (ViewFlipper) findViewById(R.id.vf_my_love_car);
		mBtnGoBack = (ImageView) findViewById(R.id.btn_mylove_car_goback);

		// 爱车管家
		mLoveCarManageView = View.inflate(mContext, R.layout.car_manege_view,
				null);
		tv_car_data_last_update = (TextView) mLoveCarManageView
				.findViewById(R.id.lv_car_data_last_update);
		// Runs before any data is loaded; listItem is still null on this first call, so no adapter
		// is attached yet.
		initListView();
		mVfMyLoveCar.addView(mLoveCarManageView);
		// The child index is mModuleFlag minus one; with the flag at 1 this selects index 0.
		mVfMyLoveCar.setDisplayedChild(mModuleFlag - 1);
		// 初始化本地数据库实用类
		carCheckController = new DBController();
	}

	@Override
	protected void initViewListener() {

		mBtnGoBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	protected void setViewData() {

	}

	/**
	 * 设置车况管理数据.
	 */
	private void setCarManageData() {

		// 查询本地车况数据
		CarStatusModel mCarStatusModel = carCheckController
				.getCarStatusFromDB(mCnum);

		// A null model means nothing is stored for this vehicle, and the list keeps whatever it
		// showed before.
		if (mCarStatusModel != null) {
			getListItem(mCarStatusModel);
			// Each refresh attaches a new adapter over the newly built listItem instead of reusing
			// the old one.
			if (listItem != null && listItem.size() > 0) {
				listItemAdapter = new ListItemAdapter(this, listItem);
				mLvCarList.setAdapter(listItemAdapter);
			}
		}

	}

	@Override
	public void OnNetRequestFinished(NetRequestType type, ControllerResult ret) {

		// Only result code 1 has an effect. For the configuration request the object is kept in
		// mCarConfigInfo; for car status the list is refreshed. All other codes and types change
		// no views.
		switch (type) {
		case TYPE_GETCARMODELLIST: {// 车型列表
			switch (ret.getRetCode()) {
			case 1: {
				List mCarModuleList = (List) ret.getObj();
				break;
			}
			default:
				break;
			}
			break;
		}
		case TYPE_GETMODELCONFIG: {// 车型配置项
			switch (ret.getRetCode()) {
			case 1: {
				mCarConfigInfo = (UnitList) ret.getObj();
				break;
			}
			default:
				break;
			}
			break;
		}
		case TYPE_GETCARSTATUS: {// 车况
			switch (ret.getRetCode()) {
			case 1: {
				// The returned model only decides whether to refresh; setCarManageData then reads
				// the database again rather than using this object.
				CarStatusModel mCarStatusModelT = (CarStatusModel) ret.getObj();
				// 设置车况管理视图数据.
				if (mCarStatusModelT != null)
					setCarManageData();
				break;
			}
			default:
				break;
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void OnNetRequestError(NetRequestType type, int errCode) {
		// Any handling comes from the base class; neither request type adds anything here.
		super.OnNetRequestError(type, errCode);

		if (type == NetRequestType.TYPE_GETCARSTATUS) { // 车况
		} else if (type == NetRequestType.TYPE_GETMODELCONFIG) { // 车型配置项
		}

		// TODO 错误信息提示
	}

	@Override
	protected void callNetData() {
		// 请求网络
		mCarController = new CarController(mContext);
		// The reply comes back through OnNetRequestFinished or OnNetRequestError as
		// TYPE_GETCARSTATUS.
		mCarController.getCarStatus(mCnum);

	}

	protected void initListView() {
		mLvCarList = (ListView) mLoveCarManageView
				.findViewById(R.id.lv_car_list);
		if (listItem != null && listItem.size() > 0) {
			listItemAdapter = new ListItemAdapter(this, listItem);
			mLvCarList.setAdapter(listItemAdapter);
		}
	}

	/**
	 * Rebuilds listItem from the model, one map per CarStatus: key ItemTitle1 holds the name and
	 * ItemTitle2 the description. A model with three statuses gives three rows. It also fills the
	 * footer with the update time.
	 */
	private void getListItem(CarStatusModel mCarStatusModel) {
		if (listItem != null) {
			// The old list is emptied and the old adapter notified before the field points to a
			// new list, so the adapter still holding the old list sees it as empty.
			listItem.clear();
			if (listItemAdapter != null) {
				listItemAdapter.notifyDataSetChanged();
			}
		}
		listItem = new ArrayList<HashMap<String, Object>>();
		if (mCarStatusModel != null) {

			tv_car_data_last_update.setVisibility(View.VISIBLE);
			tv_car_data_last_update.setText("以上数据仅供参考"
					+ " 更新时间："
					+ mCarStatusModel.getUpdateTime());
			List<CarStatus> mCarStatusList = mCarStatusModel.getCarStatusLis();

			// A null status list leaves listItem empty, and setCarManageData then attaches no
			// adapter.
			if (mCarStatusList != null) {
				for (CarStatus carStatus : mCarStatusList) {

					HashMap<String, Object> map = new HashMap<String, Object>();
					String type = carStatus.getName();
					String value = carStatus.getDesciption();
					map.put("ItemTitle1", type);
					map.put("ItemTitle2", value);
					listItem.add(map);
				}
			}

		}

	}

	/**
	 * 自定义适配器
	 */
	private class ListItemAdapter extends BaseAdapter {

		/**
		 * Keeps the same list object the activity passed in rather than a copy of it.
		 */
		private ArrayList<HashMap<String, Object>> mlistItem = null;
		private LayoutInflater mLayoutInflater = null;

		/*
		 * listVeiw 自定义布局
		 */
		private class ViewHolder {
			public TextView info1;
			public TextView info2;
			public LinearLayout ll;
			public Drawable bg;
		}

		/**
		 * 相关初始化
		 * 
		 * @param context
		 * @param listItem
		 */
		public ListItemAdapter(Context context,
				ArrayList<HashMap<String, Object>> listItem) {

			mlistItem = listItem;
			mLayoutInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mlistItem.size();
		}

		@Override
		public Object getItem(int position) {
			return mlistItem.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// Only a new row view is inflated and looked up; recycled views reuse the ViewHolder
			// stored in their tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mLayoutInflater.inflate(
						R.layout.list_items_car_data, null);
				holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
				// The layout's own background is saved once per row view so that odd rows can get
				// it back later.
				holder.bg = holder.ll.getBackground();
				holder.info1 = (TextView) convertView.findViewById(R.id.tev1);
				holder.info2 = (TextView) convertView.findViewById(R.id.tev2);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Even positions 0, 2, 4 get a light grey fill and odd positions get the saved
			// background back. Recycled views may still carry the grey, so both branches must set
			// the background.
			if (position % 2 == 0) {
				 holder.ll.setBackgroundColor(0xFFF7F7F7);
			} else {
				holder.ll.setBackgroundDrawable(holder.bg);
			}

			// toString expects every map to hold both keys with non-null values, which getListItem
			// provides as long as the name and description are not null.
			String ItemTitle1 = mlistItem.get(position).get("ItemTitle1")
					.toString();
			holder.info1.setText(ItemTitle1);
			String ItemTitle2 = mlistItem.get(position).get("ItemTitle2")
					.toString();
			holder.info2.setText(ItemTitle2);
			return convertView;
		}

	}

}
