package com.velsabex.mcrmtemp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.activity.model.WarnHistorInfo;
import com.velsabex.mcrmtemp.sdk.controller.CarController;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CarWarnHistoryModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CarWarnSingleHistoryModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CtrlRetCode;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.db.database.WarnHistoryInfoDao;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.velsabex.mcrmtemp.sdk.http.HttpURLAndAPIId;
import com.velsabex.mcrmtemp.utils.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WarnHistoryActivity extends BaseActivity {
	public static int id = 0;
	public static int minPageCount = 1;
	public static int maxPageCount = 5000;
	
	public static int maxEngineId=0;
	public static int maxGearboxId=0;
	public static int maxESPId=0;
	public static int maxVoltageId=0;
	public static int maxTrailId=0;
	public static int maxOilId=0;
	private ListView list;
	private ArrayList<HashMap<String, Object>> listItem;
	private ListItemAdapter listItemAdapter;
	private ImageView sampleIV;
	private int[] idarr = { R.drawable.warn_icon1, R.drawable.warn_icon2,
			R.drawable.warn_icon3, R.drawable.warn_icon4, R.drawable.warn_icon5,
			R.drawable.warn_icon6 };
	private String[] textarr = { "发动机报警", "变速箱报警", "ESP报警","蓄电池电压过低报警", "拖车报警", "机油报警" };
	private TextView mTipinfoTV = null;
	private String cnum = "";
	private String mCar_plate = "";
	private WarnHistoryInfoDao mWarnHistoryInfoDao = null;
	private WarnHistorInfo mWarnHistorInfo = null;
	private int[] isVisable = new int[6];
	private CarController mCarController = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.warn_history_activity);
		mTipinfoTV = (TextView) findViewById(R.id.carplate);
		list = (ListView) findViewById(R.id.ListView01);
		sampleIV = (ImageView) findViewById(R.id.sample);
		ImageView backIV = (ImageView) findViewById(R.id.back);
		mCarController = new CarController(this);
		
		mTipinfoTV.setText("以下为您爱车的报警历史信息");
		cnum = getIntent().getStringExtra("cnum");
		mCar_plate = getIntent().getStringExtra("car_plate");

		backIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WarnHistoryActivity.this.finish();
			}
		});

		// User types 0 and 2 see the sample image. Only type 1 fetches live warning history.
		if (SharedPreferencesHelper.getInstance().getIntValue(
				ConfigValueTag.USERTYPE) == 0
				|| SharedPreferencesHelper.getInstance().getIntValue(
						ConfigValueTag.USERTYPE) == 2) {
			sampleIV.setVisibility(View.VISIBLE);
		} else {
			sampleIV.setVisibility(View.GONE);
		}
		if(SharedPreferencesHelper.getInstance().getIntValue(
				ConfigValueTag.USERTYPE)==1){
			callNetData();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		/*第一次查询本地保存的历史报警信息Max(id)信息，列表界面的小红点根据查询信息操作*/
		mWarnHistoryInfoDao=new WarnHistoryInfoDao();
		// Reloaded on every resume so that new marks cleared in onItemClick are reflected after
		// returning from the detail screen.
		mWarnHistorInfo=	mWarnHistoryInfoDao.getWarnHistoryInfo(String.valueOf(HttpURLAndAPIId.GETWARNHISTORY.apiId), cnum);
		//如果必要的话，且重新设置id值 
		if(mWarnHistorInfo==null){
			// With no stored row, every maximum is 0, so any fetched positive id counts as new.
			mWarnHistorInfo=new WarnHistorInfo();
			mWarnHistorInfo.setMaxengineid(0);
			mWarnHistorInfo.setMaxespid(0);
			mWarnHistorInfo.setMaxgearboxid(0);
			mWarnHistorInfo.setMaxoilid(0);
			mWarnHistorInfo.setMaxtrailid(0);
			mWarnHistorInfo.setMaxvoltageid(0);
		}
		maxEngineId = mWarnHistorInfo.getMaxengineid();
		maxGearboxId = mWarnHistorInfo.getMaxgearboxid();
		maxESPId = mWarnHistorInfo.getMaxespid();
		maxVoltageId = mWarnHistorInfo.getMaxvoltageid();
		maxTrailId = mWarnHistorInfo.getMaxtrailid();
		maxOilId = mWarnHistorInfo.getMaxoilid();
				
		initView();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Releases the controller so no further callbacks reach this finished activity.
		if (mCarController != null) {
			mCarController.clear();
			mCarController = null;
		}
	}

	@Override
	protected void initView() {
		// isVisable indices follow textarr order, not server type numbers.
		listItem = new ArrayList<HashMap<String, Object>>();
		isVisable[0] = mWarnHistorInfo.getEnginenew();
		isVisable[1] = mWarnHistorInfo.getGearboxnew();
		isVisable[2] = mWarnHistorInfo.getEspnew();
		isVisable[3] = mWarnHistorInfo.getVoltagenew();
		isVisable[4] = mWarnHistorInfo.getTrailnew();
		isVisable[5] = mWarnHistorInfo.getOilnew();
		for (int i = 0; i < textarr.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage2", idarr[i]);// 添加图像资源的ID
			map.put("ItemTitle", textarr[i]);// 按序号做ItemText
			map.put("ItemImage1", R.drawable.sales_promotion_icon);// 添加图像资源的ID
			map.put("NewIcon", isVisable[i]);// 根据总条目列表判断是否显示小红点在气泡的背后
			listItem.add(map);
		}

		listItemAdapter = new ListItemAdapter(this, listItem);// 创建适配器对象
		list.setAdapter(listItemAdapter);// 把数据填充到ListView的适配器
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Maps list position (textarr order) to the server warning type used in
				// OnNetRequestFinished: engine 5, gearbox 4, ESP 3, voltage 1, trail 6, oil 2.
				// Both mappings must change together. Only positions 0 to 5 exist, so type stays 0
				// only if rows are added.
				int type = 0;
				switch (position) {
				case 0:
					type = 5;
					break;
				case 1:
					type = 4;
					break;
				case 2:
					type = 3;
					break;
				case 3:
					type = 1;
					break;
				case 4:
					type = 6;
					break;
				case 5:
					type = 2;
					break;
				default:
					break;
				}
				//清除该类型报警的新消息标记
				mWarnHistoryInfoDao.updateWarnHistoryNewMark(String.valueOf(HttpURLAndAPIId.GETWARNHISTORY.apiId), cnum, type, 0);
				
				Intent intent = new Intent();
				// WarnType carries the list position, not the server type computed above.
				intent.putExtra("WarnType", position);
				intent.putExtra("WarnTypeName", textarr[position]);
				intent.putExtra("cnum", cnum);
				intent.putExtra("car_plate", mCar_plate);
				intent.setClass(WarnHistoryActivity.this,WarnHistoryCommonActivity.class);
				startActivity(intent);

			}
		});
	}

	/**
	 * Reuses row views through a ViewHolder. Rows are read from the same list object that
	 * OnNetRequestFinished clears and refills, so notifyDataSetChanged alone is enough to redraw.
	 */
	private class ListItemAdapter extends BaseAdapter {
		private ArrayList<HashMap<String, Object>> mlistItem = null;
		private LayoutInflater mLayoutInflater = null;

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

		private class ViewHolder {
			public ImageView img2;
			private ImageView img1 = null;
			public TextView info;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mLayoutInflater.inflate(
						R.layout.list_items_warn_history, null);
				holder.img1 = (ImageView) convertView
						.findViewById(R.id.spare_parts_image1);
				holder.img2 = (ImageView) convertView
						.findViewById(R.id.spare_parts_image2);
				holder.info = (TextView) convertView.findViewById(R.id.tev);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Only a value of 1 shows the red dot. The else branch clears the background because a
			// recycled view may still carry it.
			if ((Integer) mlistItem.get(position).get("NewIcon") == 1) {
				// 背景不为空
				holder.img1.setBackgroundResource((Integer) mlistItem.get(
						position).get("ItemImage1"));
			} else {
				// 背景为空
				holder.img1.setBackgroundDrawable(null);
			}

			holder.img2.setBackgroundResource((Integer) mlistItem.get(position)
					.get("ItemImage2"));

			String ItemTitle = mlistItem.get(position).get("ItemTitle")
					.toString();
			holder.info.setText(ItemTitle);
			return convertView;
		}
	}

	@Override
	protected void initViewListener() {
	}

	@Override
	protected void callNetData() {

		// Sends one request per server warning type (1 to 6). Each response arrives separately in
		// OnNetRequestFinished. Nothing is sent without a car number or for user types other than
		// 1.
		if (!(cnum == null || "".equals(cnum))
				&& SharedPreferencesHelper.getInstance().getIntValue(
						ConfigValueTag.USERTYPE) == 1) {	
			mCarController.getWarnHistory(cnum, "1");
			mCarController.getWarnHistory(cnum, "2");
			mCarController.getWarnHistory(cnum, "3");
			mCarController.getWarnHistory(cnum, "4");
			mCarController.getWarnHistory(cnum, "5");
			mCarController.getWarnHistory(cnum, "6");
		}
	}

	@Override
	protected void setViewData() {

	}
	
	
	@Override
	public void OnNetRequestFinished(NetRequestType type, ControllerResult ret) {
		if (type == NetRequestType.TYPE_GETWARNHISTORY) {
			int resCode = ret.getRetCode();
			/*要保证	mWarnHistorInfo 存在 ,如果在之前需要对mWarnHistorInfo进行赋值*/
			if (resCode == CtrlRetCode.CTRLRET_UPDATEOBJ) {
				CarWarnHistoryModel mCarWarnHistoryModel=(CarWarnHistoryModel) ret.getObj();
				int warnType=Integer.valueOf(mCarWarnHistoryModel.getType());//获取当前条目的类型
				List<CarWarnSingleHistoryModel> mHistoryModellist=mCarWarnHistoryModel.getCarWarnHistoryList();
				// Also returns when no stored row has been loaded yet, which covers responses that
				// arrive before onResume has created mWarnHistoryInfoDao.
				if(mHistoryModellist==null||mHistoryModellist.size()<=0||mWarnHistorInfo==null){
					return;
				}
				boolean isNew=false;
				switch (warnType) {
				case 1://蓄电池电压过低报警
					// The first entry's id is taken as this type's maximum. A non-numeric id
					// throws NumberFormatException.
					maxVoltageId= Integer.valueOf(mHistoryModellist.get(0).getId());
					// All six static maxima are written on every save, so the stored row holds
					// whatever each static field has at this moment. Types not yet received in
					// this process are written with their current static value.
					mWarnHistoryInfoDao.saveWarnHistoryInfoMaxId(String.valueOf(HttpURLAndAPIId.GETWARNHISTORY.apiId),
							cnum, maxEngineId, maxGearboxId, maxESPId, maxVoltageId, maxTrailId, maxOilId);
					
					// Compared with the maximum read in onResume, not the value just saved. For
					// example, a stored 40 and a fetched 42 set the new mark, and a fetched 40
					// does not.
					isNew=(maxVoltageId>mWarnHistorInfo.getMaxvoltageid()?true:false);
					if(isNew){
						mWarnHistoryInfoDao.updateWarnHistoryNewMark(String.valueOf(HttpURLAndAPIId.GETWARNHISTORY.apiId), cnum, warnType, 1);
					}

					break;
				case 2://机油报警
					maxOilId= Integer.valueOf(mHistoryModellist.get(0).getId());
					mWarnHistoryInfoDao.saveWarnHistoryInfoMaxId(String.valueOf(HttpURLAndAPIId.GETWARNHISTORY.apiId),
							cnum, maxEngineId, maxGearboxId, maxESPId, maxVoltageId, maxTrailId, maxOilId);
					
					//小红点显示
					isNew=(maxOilId>mWarnHistorInfo.getMaxoilid()?true:false);
					if(isNew){
						mWarnHistoryInfoDao.updateWarnHistoryNewMark(String.valueOf(HttpURLAndAPIId.GETWARNHISTORY.apiId), cnum, warnType, 1);
					}
					break;
				case 3://ESP报警
					maxESPId= Integer.valueOf(mHistoryModellist.get(0).getId());
					mWarnHistoryInfoDao.saveWarnHistoryInfoMaxId(String.valueOf(HttpURLAndAPIId.GETWARNHISTORY.apiId),
							cnum, maxEngineId, maxGearboxId, maxESPId, maxVoltageId, maxTrailId, maxOilId);
					//小红点显示
					isNew=(maxESPId>mWarnHistorInfo.getMaxespid()?true:false);
					if(isNew){
						mWarnHistoryInfoDao.updateWarnHistoryNewMark(String.valueOf(HttpURLAndAPIId.GETWARNHISTORY.apiId), cnum, warnType, 1);
					}
					
					break;
				case 4://变速箱报警
					maxGearboxId= Integer.valueOf(mHistoryModellist.get(0).getId());
					mWarnHistoryInfoDao.saveWarnHistoryInfoMaxId(String.valueOf(HttpURLAndAPIId.GETWARNHISTORY.apiId),
							cnum, maxEngineId, maxGearboxId, maxESPId, maxVoltageId, maxTrailId, maxOilId);
					
					//小红点显示
					isNew=(maxGearboxId>mWarnHistorInfo.getMaxgearboxid()?true:false);
					if(isNew){
						mWarnHistoryInfoDao.updateWarnHistoryNewMark(String.valueOf(HttpURLAndAPIId.GETWARNHISTORY.apiId), cnum, warnType, 1);
					}
					break;
				case 5://发动机报警
					maxEngineId=Integer.valueOf(mHistoryModellist.get(0).getId());
					mWarnHistoryInfoDao.saveWarnHistoryInfoMaxId(String.valueOf(HttpURLAndAPIId.GETWARNHISTORY.apiId),
							cnum, maxEngineId, maxGearboxId, maxESPId, maxVoltageId, maxTrailId, maxOilId);
					
					//小红点显示
					isNew=(maxEngineId>mWarnHistorInfo.getMaxengineid()?true:false);
					if(isNew){
						mWarnHistoryInfoDao.updateWarnHistoryNewMark(String.valueOf(HttpURLAndAPIId.GETWARNHISTORY.apiId), cnum, warnType, 1);
					}
					break;
				case 6://拖车报警
					maxTrailId= Integer.valueOf(mHistoryModellist.get(0).getId());
					mWarnHistoryInfoDao.saveWarnHistoryInfoMaxId(String.valueOf(HttpURLAndAPIId.GETWARNHISTORY.apiId),
							cnum, maxEngineId, maxGearboxId, maxESPId, maxVoltageId, maxTrailId, maxOilId);
					
					//小红点显示
					isNew=(maxTrailId>mWarnHistorInfo.getMaxtrailid()?true:false);
					if(isNew){
						mWarnHistoryInfoDao.updateWarnHistoryNewMark(String.valueOf(HttpURLAndAPIId.GETWARNHISTORY.apiId), cnum, warnType, 1);
					}
					break;
				}
				//重新显示小红点
				WarnHistorInfo mWarnHis=mWarnHistoryInfoDao.getWarnHistoryInfo(String.valueOf(HttpURLAndAPIId.GETWARNHISTORY.apiId), cnum);
				if(mWarnHis!=null){
					isVisable[0] = mWarnHis.getEnginenew();
					isVisable[1] = mWarnHis.getGearboxnew();
					isVisable[2] = mWarnHis.getEspnew();
					isVisable[3] = mWarnHis.getVoltagenew();
					isVisable[4] = mWarnHis.getTrailnew();
					isVisable[5] = mWarnHis.getOilnew();
				}
			
				// 重新设置显示红点
				listItem.clear();
				for (int i = 0; i < textarr.length; i++) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("ItemImage2", idarr[i]);// 添加图像资源的ID
					map.put("ItemTitle", textarr[i]);// 按序号做ItemText
					map.put("ItemImage1", R.drawable.sales_promotion_icon);// 添加图像资源的ID
					map.put("NewIcon", isVisable[i]);// 根据总条目列表判断是否显示小红点在气泡的背后
					listItem.add(map);
				}
				listItemAdapter.notifyDataSetChanged();
				
			} else {
				CustomToast.showToast(this, "取得报警历史信息异常");
			}
		}
	}

	@Override
	public void OnNetRequestError(NetRequestType type, int errCode) {
		super.OnNetRequestError(type, errCode);
	}

}
