/*
 * Shows a car's home menu and runs its remote-control password login. The car's plate, cnum,
 * dealer name and phone come from one of three places. For user types 0 and 2 they come from the
 * first car in the local database. When exactly one car is bound they come from shared
 * preferences. Otherwise they come from the host activity's intent. initView then builds a
 * five-row list whose clicks open feature screens, gated by user type. A wrong-password prompt can
 * reopen the password input (showDialog2), which sends the password through mRemoteCtrl; the
 * result comes back in OnNetRequestFinished, which either opens the remote-control screen or
 * updates the static failure count inputnum.
 */
package com.velsabex.mcrmtemp.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.activity.CarDataActivity;
import com.velsabex.mcrmtemp.activity.IndicatorLightAct;
import com.velsabex.mcrmtemp.activity.IndividualCenterOrderDeviceActivity;
import com.velsabex.mcrmtemp.activity.LocationSeviceActivity;
import com.velsabex.mcrmtemp.activity.OilConsumptionAnalysisActivity;
import com.velsabex.mcrmtemp.activity.RomoteControlActivity;
import com.velsabex.mcrmtemp.activity.SetPasswordActivity;
import com.velsabex.mcrmtemp.activity.WarnHistoryActivity;
import com.velsabex.mcrmtemp.activity.ZMyLoveCarDetailActivity;
import com.velsabex.mcrmtemp.dialog.MyDialog;
import com.velsabex.mcrmtemp.dialog.ZDialog;
import com.velsabex.mcrmtemp.sdk.controller.BoDelegate;
import com.velsabex.mcrmtemp.sdk.controller.DBController;
import com.velsabex.mcrmtemp.sdk.controller.RemoteControlController;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CarListResModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CtrlRetCode;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.DealerInfoModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.velsabex.mcrmtemp.utils.CustomToast;
import com.velsabex.mcrmtemp.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements BoDelegate so that mRemoteCtrl, built with this fragment as its delegate, reports
 * login results back through OnNetRequestFinished and OnNetRequestError.
 */
public class MyLoveCarDetailActivityForHome extends Fragment implements BoDelegate{

	ListView list;
	TextView carPlate;
	ImageView sampleIV;
	ListItemAdapter listItemAdapter;
	ArrayList<HashMap<String, Object>> listItem;
	/**
	 * Parallel to textarr by index. initView reads idarr[i] for every i below textarr.length, so
	 * this array needs at least as many entries.
	 */
	private int[] idarr = new int[]{
			R.drawable.oil_cost_icons, R.drawable.car_data_icons, R.drawable.warn_history_icons, R.drawable.location_sever_icons, R.drawable.indicator_light_icons
	};
	/**
	 * The order here fixes the row positions 0 to 4 that the item click handler switches on.
	 */
	private String[] textarr = new String[]{
			"油耗分析", "车辆数据", "报警历史", "位置服务", "指示灯说明"
	};
	// 车型id
	String modelID;
	// 车牌号
	String name;
	/**
	 * Sent as the "cnum" extra to every feature screen except the indicator-light one.
	 */
	String cnum;
	String siteName;
	String siteNumber;
	/**
	 * Static, so it is shared by all instances. It holds the failure count the server returns, and
	 * a password is sent only while it is below 5.
	 */
	public static int inputnum = 0;
	/**
	 * Set in onCreateView. The view lookups, toasts and intents below read it, so they must run
	 * after that call.
	 */
	private View mView = null;
	private MyDialog mMyDialog = null;
	
	ArrayList<String> listCar = new ArrayList<String>();
	int defultCarID = 0;
	/**
	 * Stays null for user types 0 and 2, because only the other branch assigns it.
	 */
	private String isSupportedRemoteCtrl = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.my_love_car_detail_activity_for_home, container, false);
		final Activity rootActivity = getActivity();
		// Only when hosted by ZMyLoveCarDetailActivity: the back button finishes that activity,
		// and the title gets a 10dp left margin converted to pixels.
		if( rootActivity instanceof ZMyLoveCarDetailActivity) {
			
			View back = mView.findViewById(R.id.btn_back);
			back.setVisibility(View.VISIBLE);
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rootActivity.finish();
				}
			});
			
			View title = mView.findViewById(R.id.carplate1);
			// This cast requires carplate1 to sit inside a RelativeLayout.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) title.getLayoutParams();
			params.setMargins(DisplayUtil.dip2px(rootActivity, 10), 0, 0, 0);
		}
		return mView;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		

		// Looked up here rather than in onCreateView, but still from the mView inflated there.
		carPlate = (TextView) mView.findViewById(R.id.carplate);
		sampleIV = (ImageView) mView.findViewById(R.id.sample);
		// User types 0 and 2 see the sample image and take their data from the first car in the
		// local database.
		if (SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE) == 0
				|| SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE) == 2) {
				sampleIV.setVisibility(View.VISIBLE);
				
				DBController mDbController = new DBController();
				List<CarListResModel> mCarListResModels = mDbController.getCarListFromDB();
				ArrayList<DealerInfoModel> mDealerInfoModels = new ArrayList<DealerInfoModel>();
				// Index 0 supplies both the dealer lookup and cnum, so a list without cars is skipped.
				if (mCarListResModels != null && !mCarListResModels.isEmpty()) {
					mDealerInfoModels.add(mDbController.getDealerInfoFromDB(
							mCarListResModels.get(0).getDealerId()));
					// The dealer lookup may yield null; in that case siteName and siteNumber keep
					// their previous values.
					if (mDealerInfoModels.get(0) != null) {
						siteName = mDealerInfoModels.get(0).getDealername();
						siteNumber = mDealerInfoModels.get(0).getServicetel();
					}
					// In this branch the plate shown is a fixed string, not read from the car
					// record.
					name = "辽B XXXXX";
					cnum = mCarListResModels.get(0).getCnum();
				}
			
		}else {
			// A count of exactly 1 reads everything from preferences. Any other count reads the
			// "car_plate", "cnum", "siteName", "siteNumber" and "isSupportedRC" extras, which the
			// launcher of the host activity must supply.
			if(SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.BINDEDCARNUM) == 1){
				
				cnum = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.CNUM);
				siteName = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.DEALERNAME);
				siteNumber = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.SERVICETEL);
				name = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.LICENSE);
				isSupportedRemoteCtrl = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.ISSUPPORTEDREMOTECTRL);
			}else{

				name = getActivity().getIntent().getStringExtra("car_plate");
				cnum = getActivity().getIntent().getStringExtra("cnum");
				siteName = getActivity().getIntent().getStringExtra("siteName");
				siteNumber = getActivity().getIntent().getStringExtra("siteNumber");
				isSupportedRemoteCtrl = getActivity().getIntent().getStringExtra("isSupportedRC");
			}
			sampleIV.setVisibility(View.GONE);
		}
		
		carPlate.setText("我的爱车-" + name);
		// Runs last, so the cnum and name captured by the click listeners are already resolved.
		this.initView();
	}
	
	// 初始化控件
	private void initView() {
		list = (ListView) mView.findViewById(R.id.ListView01);
		
		// Each row map holds "ItemImage2" (a drawable id) and "ItemTitle" (text).
		// ListItemAdapter.getView reads both keys back by position.
		listItem = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < textarr.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage2", idarr[i]);
			map.put("ItemTitle", textarr[i]);
			listItem.add(map);
		}

		listItemAdapter = new ListItemAdapter(mView.getContext(), listItem);
		list.setAdapter(listItemAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {
				// 判断用户类型 0:匿名用户 1:已激活车主 2:未激活车主
				if (arg2 == 0) {
					// Row 0 branches on user type. Type 2 gets an info dialog, type 0 gets a
					// MyDialog, type 1 opens oil analysis, and any other value does nothing.
					int userType = SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE);
					if (userType == 2) {
						new ZDialog(getActivity())
								.setTitle(getString(R.string.hint))
								.setContent(getString(R.string.dialog_hint_two))
								.setLeftButton("我知道了", null)
								.show();
					} else if (userType == 0) {
						mMyDialog = new MyDialog(getActivity(), getString(R.string.hint),
								getString(R.string.dialog_hint_one), 1, 2);
						mMyDialog.show();
					} else if (userType == 1) {
						Intent intent = new Intent(getActivity(),
								OilConsumptionAnalysisActivity.class);
						intent.putExtra("cnum", cnum);
						startActivity(intent);
					}

				} else if (arg2 == 1) {
					// Unactivated owners get showDialog with code 1, whose left button still opens
					// CarDataActivity while the right button only closes. Every other user type
					// goes straight to that screen.
					if (SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE) == 2) {
						showDialog("提示", getString(R.string.dialog_hint_two),
								"功能体验", "我知道了", arg2);
					} else {
						
						Intent intent = new Intent();
						intent.putExtra("cnum", cnum);
						intent.setClass(getActivity(), CarDataActivity.class);
						startActivity(intent);
					}
				} else if (arg2 == 2) {
					
					int usertype = SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE);
					if (usertype == 0) 
					 {
						
						// A dialog is rebuilt unless one is still on screen, so the message
						// matches the current user type. For example, after a type-0 prompt is
						// dismissed, a type-2 click creates a new MyDialog with dialog_hint_two.
						if (mMyDialog == null || !mMyDialog.isShowing()) {
							mMyDialog = new MyDialog(getActivity(), getString(R.string.hint),
									getString(R.string.dialog_hint_one), 1, 2);
						}
						mMyDialog.show();
					}else if(usertype == 2){
						if (mMyDialog == null || !mMyDialog.isShowing()) {
							mMyDialog = new MyDialog(getActivity(), getString(R.string.hint),
				                        getString(R.string.dialog_hint_two), 3, 4);
						}
						
						mMyDialog.show();
		            } else if(usertype == 1) {
						Intent intent = new Intent();
						intent.putExtra("cnum", cnum);
						intent.putExtra("car_plate", name);
						intent.setClass(getActivity(), WarnHistoryActivity.class);
						startActivity(intent);	
		            }
					
				} else if (arg2 == 3) {
					// Rows 3 and 4 are not gated by user type.
					Intent intent = new Intent();
					intent.putExtra("cnum", cnum);
					intent.setClass(getActivity(), LocationSeviceActivity.class);
					startActivity(intent);
				} else if (arg2 == 4) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), IndicatorLightAct.class);
					startActivity(intent);
				}

			}
		});
	}

	/**
	 * Built at field initialisation with this fragment as its delegate, before any lifecycle
	 * method runs.
	 */
	private RemoteControlController mRemoteCtrl = new RemoteControlController(
			this);

	private class ListItemAdapter extends BaseAdapter {
		private ArrayList<HashMap<String, Object>> mlistItem = null;
		private LayoutInflater mLayoutInflater = null;

		public ListItemAdapter(Context context,
				ArrayList<HashMap<String, Object>> listItem) {
			mlistItem = listItem;
			mLayoutInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return mlistItem.size();
		}

		public Object getItem(int position) {
			return this.mlistItem.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// A view is inflated only when no recycled one is passed in. The child lookups are
			// cached in a ViewHolder stored as the view's tag and reused on later calls.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mLayoutInflater.inflate(
						R.layout.list_items_mylovecar, null);
				holder.img2 = (ImageView) convertView
						.findViewById(R.id.spare_parts_image2);
				holder.info = (TextView) convertView.findViewById(R.id.tev);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The Integer cast matches the idarr values that were autoboxed into the map in
			// initView.
			holder.img2.setImageResource((Integer) mlistItem.get(position)
					.get("ItemImage2"));

			String ItemTitle = mlistItem.get(position).get("ItemTitle")
					.toString();
			holder.info.setText(ItemTitle);

			return convertView;
		}

		private class ViewHolder {
			public ImageView img2;
			public TextView info;
		}
	}

	private void showMessage(String msg) {
		Toast.makeText(mView.getContext(), msg, Toast.LENGTH_SHORT).show();
	}

	// 自定义dialog
	private void showDialog(String title, String message, String LeftTitle,
			String rightTitle, final int arg) {
		// arg picks the button actions. Left opens CarDataActivity for 1 and the password input
		// for 6. Right opens the device-order screen for 0 and SetPasswordActivity for 6 or 7. Any
		// other code, such as 8, only closes. An empty or null title hides that button.
		final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
		// Shown before the custom layout is set, so the layout replaces the AlertDialog's default
		// content, which is installed when the dialog is first shown.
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
				public void onClick(View v) {

					if (arg == 1) {
						Intent intent = new Intent();
						intent.putExtra("cnum", cnum);
						intent.setClass(getActivity(), CarDataActivity.class);
						startActivity(intent);
					}

					// Code 6 comes from the wrong-password prompt, whose "重新输入" button reopens the
					// password input.
					if (arg == 6) {
						// 输入密码
						showDialog2("请输入远程控制密码", "", "确定", null);
					}

					dlg.dismiss();
				}
			});
		} else {
			mBtnLeft.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(rightTitle)) {
			mBtnRight.setText(rightTitle);
			mBtnRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (arg == 0) {
						Intent intent = new Intent();
						intent.setClass(getActivity(),
								IndividualCenterOrderDeviceActivity.class);
						startActivity(intent);
					} else if (arg == 6 || arg == 7) {
						Intent intent = new Intent();
						intent.setClass(getActivity(),
								SetPasswordActivity.class);
						startActivity(intent);
					}
					dlg.dismiss();
				}
			});
		} else {
			mBtnRight.setVisibility(View.GONE);
		}
	}

	protected Dialog onCreateDialog() {
		final EditText input = new EditText(getActivity());
		return new AlertDialog.Builder(getActivity())
				.setTitle("请输入远程控制密码").setView(input)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						input.getText().toString();
					}
				}).create();
	}

    @SuppressWarnings("deprecation")
    private void showDialog2(String title, String message, String LeftTitle,
                             String rightTitle) {

        // A plain Dialog with a transparent background, so only the my_dialog_input layout is
        // visible.
        final Dialog dlg = new Dialog(getActivity());
        Window window = dlg.getWindow();
        window.setContentView(R.layout.my_dialog_input);
		dlg.setCanceledOnTouchOutside(false);
		// dialog 背景全透明 达到自定义布局的效果
		window.setBackgroundDrawableResource(android.R.color.transparent);

        TextView mTvTitle = (TextView) window.findViewById(R.id.tv_title);
        final Button mBtnLeft = (Button) window.findViewById(R.id.btn_left);
        Button mBtnRight = (Button) window.findViewById(R.id.btn_right);
        final EditText mTvContent = (EditText) window.findViewById(R.id.tv_text);
        mTvTitle.setText(title);
        mBtnLeft.setText(LeftTitle);
        dlg.show();
        if (!TextUtils.isEmpty(LeftTitle)) {
            mBtnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	// The password is typed into the tv_text field, which is an EditText in this
                	// layout.
                	String pwd = mTvContent.getText().toString();

                	// A request is sent only with a non-empty password and fewer than 5 recorded
                	// failures. An empty password shows a code-8 prompt that only closes. With
                	// inputnum at 5 and a password of "1234", nothing is sent and the dialog just
                	// closes.
                	if (inputnum < 5 && !"".equals(pwd)) {
						mRemoteCtrl.loginRemoteCtrl(pwd);
					}else if ( "".equals(pwd)) {
						showDialog("提示", "密码不能为空！", null, "确定", 8);
					}
                	
                    // Closes in every branch, including when the request was sent.
                    dlg.dismiss();
                }
            });
        } else {
            mBtnLeft.setVisibility(View.GONE);
        }

        // Called only from showDialog with a null right title, so this button is hidden there.
        if (!TextUtils.isEmpty(rightTitle)) {
            mBtnRight.setText(rightTitle);
            mBtnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                }
            });
        } else {
            mBtnRight.setVisibility(View.GONE);
        }
    }
	
	@Override
	public void OnNetRequestFinished(NetRequestType type, ControllerResult ret) {
		// Only the remote-control login result is handled; every other request type is ignored.
		if (type == NetRequestType.TYPE_LOGINREMOTECTRL) {
			if (ret.getRetCode() == CtrlRetCode.CTRLRET_UPDATEOBJ) {//登录成功
				// Success stores the login time under CTRLPWDTIME and opens the remote-control
				// screen with the current cnum.
				time1 = System.currentTimeMillis();
				SharedPreferencesHelper.getInstance().setLongValue(
						ConfigValueTag.CTRLPWDTIME, time1);
				Intent intent = new Intent();
				intent.putExtra("cnum", cnum);
				intent.setClass(mView.getContext(), RomoteControlActivity.class);
				startActivity(intent);
			} else if (ret.getRetCode() == CtrlRetCode.LOGIN_FAILED_VERIFYERR) {//登录失败
				// The server returns the failure count as a String object. Integer.valueOf throws
				// if that text is not numeric. For example, "3" sets inputnum to 3, and the prompt
				// offers 5 - 3 = 2 more tries with code 6.
				inputnum = Integer.valueOf((String) ret.getObj());
				// At exactly 5 failures the locked prompt (code 7) is shown instead, and its right
				// button leads to SetPasswordActivity.
				if (inputnum == 5) {
					showDialog("提示", "远程控制密码已被锁定，请明日再试", "取消", "找回密码", 7);
				} else {
					showDialog("提示", "远程控制密码输入不正确，您还可以输入" + (5 - inputnum)
							+ "次", "重新输入", "忘记密码", 6);
				}
			} else if (ret.getRetCode() == CtrlRetCode.CTRLRET_ERR_REMOTECTRL_PWDLOCKED) {
				// A locked account also updates the shared count, which blocks further sends from
				// showDialog2 once it reaches 5.
				inputnum = Integer.valueOf((String) ret.getObj());
				showDialog("提示", "远程控制密码已被锁定，请明日再试", "取消", "找回密码", 7);
			}
			
		}
	}

	@Override
	public void OnNetRequestError(NetRequestType type, int errCode) {
		// Only errCode -1 on the login request shows a toast; other errors are silent.
		if (type == NetRequestType.TYPE_LOGINREMOTECTRL
				&& (errCode == -1)) {
			CustomToast.showToast(mView.getContext(), "登录失败！");
		}
	}
	/**
	 * Holds the time of the last successful login in this instance, the same value written to
	 * preferences.
	 */
	long time1 = 0;
	
}
