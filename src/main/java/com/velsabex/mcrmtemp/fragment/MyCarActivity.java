/*
 * Shows the user's cars as a list, marks one as the default car, and lets the user choose a
 * different default. Cars are loaded from the local database into parallel per-car lists (plate,
 * model name, dealer id, cnum, dealer info), whose indexes follow the order of the stored car
 * list. Model names not cached locally are requested through CarController and written into that
 * car's slot when the reply arrives. Choosing a new default redraws the rows at once and sends an
 * update; on success the car's details go to shared preferences and a dealer-change broadcast is
 * sent, and on error the previous default is restored. Controllers are dropped in onPause and
 * recreated in onResume, and network replies come back through the BoDelegate callbacks.
 */
package com.velsabex.mcrmtemp.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.activity.ZMyLoveCarDetailActivity;
import com.velsabex.mcrmtemp.dialog.MyDialog;
import com.velsabex.mcrmtemp.sdk.controller.BoDelegate;
import com.velsabex.mcrmtemp.sdk.controller.CarController;
import com.velsabex.mcrmtemp.sdk.controller.DBController;
import com.velsabex.mcrmtemp.sdk.controller.MainPageController;
import com.velsabex.mcrmtemp.sdk.controller.UserInfoController;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CarListResModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CarModelList;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CtrlRetCode;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.DealerInfoModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.velsabex.mcrmtemp.utils.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment that acts as the delegate for its own controllers, so all their replies land in
 * OnNetRequestFinished and OnNetRequestError below.
 */
public class MyCarActivity extends BaseFragment implements BoDelegate {
	
	/********************************
	 *
	 * Private context
	 *
	 ********************************/
	/** 本Fragment的View对象 */
	private View mView = null;
	/** 表格显示的对象 */
	ListView list;
	
	TextView nicknameTV;
	
	/** 图片显示的对象 */
	ImageView sampleIV;
	/** 定义一个ArrayList用来存放List表格里面的数据内容 */
	ArrayList<HashMap<String, Object>> listItem;
	/** 声明一个ListItemAdapter对象 */
	ListItemAdapter listItemAdapter;
	ArrayList<String> listCar = new ArrayList<String>();
	/** 当前默认车辆 */
	int defultCarID = 0;
	/** 修改默认车辆前的默认车辆, 更新失败时恢复 */
	int prevDefultCarID = 0;
	
	/**
	 * Starts as "Guest". onActivityCreated sets it to " " when USERTYPE is neither 0 nor 2, and a
	 * TYPE_GETNICKNAME reply replaces it.
	 */
	String nickName = "Guest";

	/** 获取车辆列表返回的车辆信息数据 */
	private List<CarListResModel> mCarListResModels = null;

	/** 主页面的命令处理控件 */
	private MainPageController mController = null;
	/** 车辆管理的命令处理控件 */
	private CarController mCarController = null;

	private UserInfoController mUserInfoController = null;
	
   
    /**
     * readDatabase adds one entry per car, which may be null, as the later null checks allow. The
     * row click handler and the default-car update both read this list by the car's index.
     */
    private List<DealerInfoModel> mDealerInfoModels = null;

	/**
	 * Per-car cnum, in the same order as carModelPlateList. It is sent with the default-car update
	 * and passed to the detail screen.
	 */
	private ArrayList<String> cnums = null;
	
	/** 车系名称 */
	List<String> carModelNameList = null;
	/** 每辆车的车型请求号, 与carModelNameList同序; 回复按请求号填入该车的车系名称 */
	List<Integer> carModelRequestIds = new ArrayList<Integer>();
	
	
	/** 车型号 */
	List<String> carModelIDList = null;

	
	/** 车牌号数据 */
	List<String> carModelPlateList = null;


	/**
	 * Per-car dealer id. It is written to DEALERID when that car becomes the default.
	 */
	List<String> dealerIdList = null;

	List<String> carDefultList = null;

   List<CarModelList> mCarModelList = null;

	
	private MyDialog mMyDialog = null;
	/**
	 * The open confirm dialog, or null. showDialog does nothing while this is non-null, so at most
	 * one confirm dialog is shown at a time.
	 */
	AlertDialog mdlg = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.my_car_activity, container, false);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		sampleIV = (ImageView) mView.findViewById(R.id.sample);
		// USERTYPE 0 or 2 shows "Guest" and the sample image, and any other value blanks the name
		// and hides the image. For example, type 1 gives " " with the image hidden, and the real
		// nickname is then fetched below.
		if (SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE) != 0
				&& SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE) != 2) {
			nickName = " ";
			sampleIV.setVisibility(View.GONE);
		} else {
			nickName = "Guest";
			sampleIV.setVisibility(View.VISIBLE);
		}
		// The lists, the controllers and listItem must exist before initView and readDatabase
		// touch them.
		initListsAndControllers();
		listItem = new ArrayList<HashMap<String, Object>>();
		// At this point the car lists were just created empty, so initView builds an empty list.
		// readDatabase then fills the rows through refreshData.
		initView();
		readDatabase();
		// Only types 1 and 2 fetch a nickname. Type 2 therefore shows "Guest" until the reply
		// replaces it.
		if (SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE) == 1
				|| SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE) == 2) {
			mUserInfoController = new UserInfoController(this);
			mUserInfoController.getNickName();
		}
	}
	

	private void initView() {

		list = (ListView) mView.findViewById(R.id.ListView01);
		/** 昵称显示的对象 */
		nicknameTV = (TextView) mView.findViewById(R.id.nickname);
		nicknameTV.setText(nickName);

		/** 循环增加车牌号，车辆型号，车系，车牌号码对应的图片 */
		for (int i = 0; i < carModelPlateList.size(); i++) {
			// Each row is a map keyed ItemTitle (plate), CarType (model name), ItemImage2 (check
			// box drawable) and ItemImage4 (row background). getView reads these same keys back.
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemTitle", carModelPlateList.get(i));//车牌号赋值
			// A model name may not exist yet for this index, so the row falls back to "".
			if(carModelNameList.size()>i){
				map.put("CarType", carModelNameList.get(i));//车系名称赋值
			}else{
				map.put("CarType","");
			}
			// Only the row at defultCarID gets the checked box and the highlighted background.
			if (defultCarID == i) {
				map.put("ItemImage2", R.drawable.check_box_check);
				map.put("ItemImage4", R.drawable.my_love_car22);

			} else {
				map.put("ItemImage2", R.drawable.check_box);
				map.put("ItemImage4", R.drawable.my_love_car2);
			}
			listItem.add(map);
		}
		listItemAdapter = new ListItemAdapter(mView.getContext(), listItem);

		list.setAdapter(listItemAdapter);
		// Opens the detail screen with the tapped car's plate, cnum, dealer name and phone, and
		// remote-control flag. All of these are read by row position from the parallel lists.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent();
				intent.putExtra("car_plate", carModelPlateList.get(position)
						.toString());
				intent.putExtra("cnum", cnums.get(position));
				// When there is no dealer entry for this car, the two dealer extras are sent as
				// empty strings.
				if(mDealerInfoModels.get(position)!=null){
					intent.putExtra("siteName", mDealerInfoModels
							.get(position).getDealername());
					intent.putExtra("siteNumber",mDealerInfoModels
							.get(position).getServicetel());
				}else{
					intent.putExtra("siteName","");
					intent.putExtra("siteNumber","");
				}
				intent.putExtra("isSupportedRC", mCarListResModels.get(
						position).getIsRemoteCtrl());				
				
				intent.setClass(mView.getContext(),ZMyLoveCarDetailActivity.class);
				startActivity(intent);
			}
		});
	}
	
	

	/**************************************************************
	 *
	 * BoDelegate处理
	 *
	 **************************************************************/

	@Override
	public void OnNetRequestFinished(NetRequestType type, ControllerResult ret) {
		
		// For each request type, only return code 1 is handled as success.
		switch (type) {
		case TYPE_GETDEALERINFO:
			switch (ret.getRetCode()) {
			case 1:
				
				DealerInfoModel dealerInfoModel = (DealerInfoModel) ret.getObj();
				mDealerInfoModels.add(dealerInfoModel);
				break;
			default:
				break;
			}
			break;

		case TYPE_UPDATEDEFAULTCAR:
			switch (ret.getRetCode()) {
			case 1:
				// The default index must fall within the car list. For example, 3 cars with
				// default 2 passes the check.
				if(cnums.size()>defultCarID){
					getActivity().sendBroadcast(new Intent(HomeActivity.FILTER_DEALER_CHANGED));
				    // Stores the new default car's dealer id, cnum, plate and feature flags in
				    // shared preferences, where other screens can read them.
				    SharedPreferencesHelper.getInstance().setStringValue(
							ConfigValueTag.DEALERID, dealerIdList.get(defultCarID));
				    SharedPreferencesHelper.getInstance().setStringValue(
							ConfigValueTag.CNUM, cnums.get(defultCarID));
				    SharedPreferencesHelper.getInstance().setStringValue(
							ConfigValueTag.LICENSE, carModelPlateList.get(defultCarID));
				    
				    CarListResModel defaultCar = mCarListResModels.get(defultCarID);
				    SharedPreferencesHelper.getInstance().setStringValue(
							ConfigValueTag.ISSUPPORTEDREMOTECTRL, defaultCar.getIsRemoteCtrl());
				    SharedPreferencesHelper.getInstance().setStringValue(
							ConfigValueTag.ISSUPPORTEDDRIVINGHABBIT, defaultCar.getIsSupportDrivingHabbit());
				    // Dealer name, service phone and insurance phone are copied when a dealer
				    // entry exists for this index. Otherwise all three keys are set to "", so
				    // values left by the previous default car do not remain.
				    if(mDealerInfoModels.size()>defultCarID){
						if (mDealerInfoModels.get(defultCarID) != null) {									
							SharedPreferencesHelper
									.getInstance()
									.setStringValue(
											ConfigValueTag.DEALERNAME,
											mDealerInfoModels.get(defultCarID)
													.getDealername());
							SharedPreferencesHelper
									.getInstance()
									.setStringValue(
											ConfigValueTag.SERVICETEL,
											mDealerInfoModels.get(defultCarID)
													.getServicetel());
							SharedPreferencesHelper
									.getInstance()
									.setStringValue(
											ConfigValueTag.INSURANCETEL,
											mDealerInfoModels.get(defultCarID)
													.getInsurancetel());
						} else {
							SharedPreferencesHelper.getInstance()
									.setStringValue(ConfigValueTag.DEALERNAME,
											"");
							SharedPreferencesHelper.getInstance()
									.setStringValue(ConfigValueTag.SERVICETEL,
											"");
							SharedPreferencesHelper.getInstance()
									.setStringValue(ConfigValueTag.INSURANCETEL,
											"");
						}
					}else{
						SharedPreferencesHelper.getInstance().setStringValue(
								ConfigValueTag.DEALERNAME, "");
						SharedPreferencesHelper.getInstance().setStringValue(
								ConfigValueTag.SERVICETEL, "");
						SharedPreferencesHelper.getInstance().setStringValue(
								ConfigValueTag.INSURANCETEL, "");
					}
				    // After the preferences are written, the car list is requested again through
				    // MainPageController.
				    mController.getCarlist();
				}
				break;
			default:
				break;
			}
			break;
			
		case TYPE_GETCARMODELLIST:
			switch (ret.getRetCode()) {
			case 1:
				mCarModelList = (List<CarModelList>) ret.getObj();
				// The reply's request id finds its car. With ids [0, 17, 18], a reply carrying 18
				// gives slot 2, and that car's "" name becomes the first model's name. An unknown
				// id gives -1, which leaves every name unchanged, but the rows are still redrawn.
				int slot = carModelRequestIds.indexOf(ret.getRequestID());
				if(slot >= 0 && mCarModelList!=null&&mCarModelList.size()>0){
					carModelNameList.set(slot, mCarModelList.get(0).getModelName());
				}
				refreshData();
				break;
			default:
				break;
			}
			break;

		case TYPE_GETNICKNAME:
			switch (ret.getRetCode()) {
			case 1:
				// On success the nickname comes from the reply. Any other code shows a blank name.
				nickName = (String) ret.getObj();
				nicknameTV.setText(nickName);
				break;
			default:
				nickName = " ";
				nicknameTV.setText(nickName);
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void OnNetRequestError(NetRequestType type, int errCode) {
		// On a kickoff, the start-page ad data is cleared and a hint dialog is shown. An existing
		// dialog is reused while it is still showing.
		if(type==NetRequestType.TYPE_KICKOFF){
			SharedPreferencesHelper.getInstance().clearStartPageAD();
			if (mMyDialog == null || !mMyDialog.isShowing()) {
				mMyDialog = new MyDialog(mView.getContext(),
						mView.getContext().getString(R.string.hint), mView
								.getContext().getString(
										R.string.dialog_hint_eight), 8, 2);
			}
			mMyDialog.show();
		}else
		if(type == NetRequestType.TYPE_GETDEALERINFO&&errCode==CtrlRetCode.CTRLRET_ERR_NODATA){
			CustomToast.showToast(mView.getContext(), "无数据");
			
		}else if(type == NetRequestType.TYPE_UPDATEDEFAULTCAR){
			// A failed default-car update puts back the default saved in showDialog and redraws,
			// undoing the change the user already sees.
			defultCarID = prevDefultCarID;
			refreshData();
		}
	}

	/***********************************************************************
	 *
	 * Private functions
	 *
	 ***********************************************************************/
	private void initListsAndControllers() {
		// Every per-car list starts empty, and both controllers report back to this fragment.
		cnums = new ArrayList<String>();
		carModelNameList = new ArrayList<String>();
		carModelIDList = new ArrayList<String>();
		
		carModelPlateList = new ArrayList<String>();
		carDefultList = new ArrayList<String>();
		dealerIdList = new ArrayList<String>();
		mDealerInfoModels = new ArrayList<DealerInfoModel>();
		mController = new MainPageController(this);
		mCarController = new CarController(this);
	}
		
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// While paused, each controller is cleared and dropped. onResume makes new ones, including
		// a UserInfoController for every user type.
		if (mController != null) {
			mController.clear();
			mController = null;
		}
		if (mCarController != null) {
			mCarController.clear();
			mCarController = null;
		}
		if (mUserInfoController != null) {
			mUserInfoController.clear();
			mUserInfoController = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mController == null) {
			mController = new MainPageController(this);
		}
		if (mCarController == null) {
			mCarController = new CarController(this);
		}
		if (mUserInfoController == null) {
			mUserInfoController = new UserInfoController(this);
		}
	}

	/**
	 * Rebuilds the rows in place from the parallel lists, in the same shape as initView. The
	 * adapter is pointed at listItem and told to redraw.
	 */
	private void refreshData() {
		/** 循环增加车牌号，车辆型号，车系，车牌号码对应的图片 */
		listItem.clear();//每次都要调用
		for (int i = 0; i < carModelPlateList.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemTitle", carModelPlateList.get(i));
			if(carModelNameList.size()>i){
				map.put("CarType", carModelNameList.get(i));//车系名称赋值
			}else{
				map.put("CarType","");
			}
			if (defultCarID == i) {
				map.put("ItemImage2", R.drawable.check_box_check);
				map.put("ItemImage4", R.drawable.my_love_car22);
			} else {
				map.put("ItemImage2", R.drawable.check_box);
				map.put("ItemImage4", R.drawable.my_love_car2);
			}
			listItem.add(map);
		}
		listItemAdapter.mlistItem = listItem;
		listItemAdapter.notifyDataSetChanged();
	}

	private void readDatabase() {
		DBController carCheckController = new DBController();
		// If the database returns null, every list and the default index keep their current
		// values.
		mCarListResModels = carCheckController.getCarListFromDB();
		if (mCarListResModels != null) {
			carModelNameList.clear();
			carModelRequestIds.clear();
			carModelIDList.clear();
			carModelPlateList.clear();
			dealerIdList.clear();
			cnums.clear();
			for (int i = 0; i < mCarListResModels.size(); i++) {
				DealerInfoModel dealerInfoModel = carCheckController
						.getDealerInfoFromDB(mCarListResModels.get(i)
								.getDealerId());
				mDealerInfoModels.add(dealerInfoModel);
				String flag = mCarListResModels.get(i).getFlag();
				// Flag "1" marks the default car. If several cars carry it, the last one wins, and
				// if none does, defultCarID keeps its earlier value (0 at first).
				if ("1".equals(flag)) {
					defultCarID = i;
				}
				// 本地没有车型数据时从网络获取
				mCarModelList = carCheckController.getCarModelListFromDB(mCarListResModels.get(i).getCnum());
				// Only a null cached list triggers a network request. An empty cached list just
				// gives the name "".
				if(mCarModelList!=null){
					if(mCarModelList.size()>0){
						carModelNameList.add(mCarModelList.get(0).getModelName());
					}else{
						carModelNameList.add("");
					}
					// A placeholder 0 keeps carModelRequestIds the same length and order as
					// carModelNameList, so a reply's slot index matches its car.
					carModelRequestIds.add(0);
				}else{
					// The model name arrives later through TYPE_GETCARMODELLIST, into this car's
					// slot. Until then the row's type is "".
					carModelNameList.add("");
					// The request id returned here is stored at this car's index.
					// OnNetRequestFinished looks it up to find the slot to fill.
					carModelRequestIds.add(mCarController.getCarModelList(mCarListResModels.get(i).getCnum()));
				}
				carModelPlateList.add(mCarListResModels.get(i).getPlate());
				dealerIdList.add(mCarListResModels.get(i).getDealerId());
				cnums.add(mCarListResModels.get(i).getCnum());
				
				
			}
			// The rows are refreshed once, after all cars have been read.
			refreshData();
		}
        
	}

	/**
	 *
	 * 我的爱车列表类
	 *
	 */

	private class ListItemAdapter extends BaseAdapter {
		/**
		 * The rows shown by this adapter. refreshData and showDialog point it at listItem before
		 * notifying.
		 */
		private ArrayList<HashMap<String, Object>> mlistItem = null;
		private LayoutInflater mLayoutInflater = null;

		public ListItemAdapter(
				Context context,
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
		public View getView(final int position, View convertView,
							ViewGroup parent) {
			ViewHolder holder;
			// Each new row view is inflated once, and its child views are kept in a holder stored
			// as the view's tag. Recycled views reuse that holder instead of looking up their
			// children again.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mLayoutInflater.inflate(R.layout.list_items, null);
				holder.img2 = (ImageView) convertView
						.findViewById(R.id.spare_parts_image2);
				holder.info = (TextView) convertView.findViewById(R.id.tev);
				holder.type = (TextView) convertView.findViewById(R.id.tev2);
				holder.itemContentll = (LinearLayout) convertView
						.findViewById(R.id.itemContentll);
				holder.ll_morenguanzhu = (LinearLayout) convertView
						.findViewById(R.id.ll_morenguanzhu);

				// 挂载数据
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.img2.setBackgroundResource((Integer) mlistItem
					.get(position).get("ItemImage2"));
			holder.itemContentll.setBackgroundResource((Integer) mlistItem
					.get(position).get("ItemImage4"));
			String ItemTitle = mlistItem.get(position).get("ItemTitle")
					.toString();
			
			holder.info.setText(ItemTitle);
			String CarType = mlistItem.get(position).get("CarType")
					.toString();
			holder.type.setText(CarType);

			// Recycled views can still carry a listener from another row, so the default row
			// clears it explicitly. Every other row opens the confirm dialog for its own position.
			if (defultCarID == position) {
				holder.ll_morenguanzhu.setOnClickListener(null);
			} else {
				holder.ll_morenguanzhu.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showDialog("提示", "改变默认车辆？",
								"确定", "取消",position);
					}
				});
			}
			return convertView;
		}

		private class ViewHolder {
			public ImageView img2;
			/** 车牌号码 */
			public TextView info;
			public TextView type;
			public LinearLayout itemContentll;
			public LinearLayout ll_morenguanzhu;
		}

	}
	
	/**
	 * Builds the confirm dialog only when none is open. Its left button makes the given position
	 * the default car, and its right button just closes the dialog.
	 */
	private void showDialog(String title,String message,String LeftTitle,String rightTitle,int position){
		
		if (mdlg == null) {
			mdlg = new AlertDialog.Builder(mView.getContext()).create();
			// The dismiss listener clears mdlg only if it still refers to this dialog, so a newer
			// dialog is not forgotten.
			mdlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if (mdlg == dialog) {
						mdlg = null;
					}
				}
			});
			// The dialog is shown first, and its window content is then replaced by the my_dialog
			// layout. The title, buttons and text are looked up from that window.
			mdlg.show();
			Window window = mdlg.getWindow();
			window.setContentView(R.layout.my_dialog);
			TextView mTvTitle = (TextView) window.findViewById(R.id.tv_title);
			Button mBtnLeft = (Button) window.findViewById(R.id.btn_left);
			Button mBtnRight = (Button) window.findViewById(R.id.btn_right);
			TextView mTvContent = (TextView) window.findViewById(R.id.tv_text);

			// 填充资源数据
			mTvTitle.setText(title);
			mBtnLeft.setText(LeftTitle);
			mTvContent.setText(message);

			if (!TextUtils.isEmpty(LeftTitle)) {
				mBtnLeft.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The old default is saved for OnNetRequestError to restore. The list
						// shows the new default before the server has answered.
						prevDefultCarID = defultCarID;
						defultCarID = position;
						mCarController.updateDefaultCar(cnums.get(defultCarID));
						// The same row rebuild as refreshData, now with the new default index
						// marked.
						listItem.clear();
						for (int i = 0; i < carModelPlateList.size(); i++) {
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("ItemTitle", carModelPlateList.get(i));
							if(carModelNameList.size()>i){
								map.put("CarType", carModelNameList.get(i));
							}else{
								map.put("CarType", "");
							}
							if (defultCarID == i) {
								map.put("ItemImage2", R.drawable.check_box_check);
								map.put("ItemImage4", R.drawable.my_love_car22);
							} else {
								map.put("ItemImage2", R.drawable.check_box);
								map.put("ItemImage4", R.drawable.my_love_car2);
							}
							listItem.add(map);
						}
						listItemAdapter.mlistItem = listItem;
						listItemAdapter.notifyDataSetChanged();
						mdlg.dismiss();
						mdlg = null;
					}
				});
			} else {
				mBtnLeft.setVisibility(View.GONE);
			}

			// A button with an empty title is hidden rather than given a listener.
			if (!TextUtils.isEmpty(rightTitle)) {
				mBtnRight.setText(rightTitle);
				mBtnRight.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 取消
						mdlg.dismiss();
						mdlg = null;
					}
				});
			} else {
				mBtnRight.setVisibility(View.GONE);
			}
		}
	}
}
