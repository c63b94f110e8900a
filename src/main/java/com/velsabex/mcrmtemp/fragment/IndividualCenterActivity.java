/*
 * Builds a personal-center screen as a fragment: a menu list whose rows depend on the stored user
 * type and remote-control flag, a nickname label, and a logout footer. Row taps either open other
 * activities or ask the update controller for version information. Network replies come back
 * through the BoDelegate callbacks, which refresh the nickname, drive the unread-message red dot,
 * finish logout, or show the update dialog. Accepting an update starts an AsyncTask that writes
 * the APK to disk and feeds a ProgressDialog. It then hands the outcome to a Handler, which
 * installs the file or shows an error.
 */
package com.velsabex.mcrmtemp.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.activity.IndividualCenterAboutActivity;
import com.velsabex.mcrmtemp.activity.IndividualCenterNameActivity;
import com.velsabex.mcrmtemp.activity.IndividualCenterOrderDeviceActivity;
import com.velsabex.mcrmtemp.activity.IndividualCenterSubScribeDealerActivity;
import com.velsabex.mcrmtemp.activity.IndividualCenterSuggestActivity;
import com.velsabex.mcrmtemp.activity.IndividualCenterWarnActivity;
import com.velsabex.mcrmtemp.activity.MyMessageActivity;
import com.velsabex.mcrmtemp.activity.ZMcrmActivity;
import com.velsabex.mcrmtemp.activity.view.Loading;
import com.velsabex.mcrmtemp.dialog.MyDialog;
import com.velsabex.mcrmtemp.sdk.controller.BoDelegate;
import com.velsabex.mcrmtemp.sdk.controller.CheckUpdateController;
import com.velsabex.mcrmtemp.sdk.controller.LoginController;
import com.velsabex.mcrmtemp.sdk.controller.MsgRemindController;
import com.velsabex.mcrmtemp.sdk.controller.UserInfoController;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CtrlRetCode;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.UpdateInfoModel;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.velsabex.mcrmtemp.utils.CustomLog;
import com.velsabex.mcrmtemp.utils.CustomToast;
import com.velsabex.mcrmtemp.utils.FileUtil;
import com.velsabex.mcrmtemp.utils.PhoneUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 类名称： IndividualCenterActivity <br>
 * 类描述：个人中心Activity <br>
 */
@SuppressLint("ValidFragment")
public class IndividualCenterActivity extends BaseFragment implements
		BoDelegate {

	private final String TAG = IndividualCenterActivity.class.getSimpleName();

	/**
	 * Parallel arrays where index i gives the icon and label of row i; initView reads idarr[i] for
	 * every textarr index, so both must be filled together with the same length.
	 */
	private int[] idarr = null;
	private String[] textarr = null;
	private View mView = null;
	private Context mContext;
	ListView list;
	/**
	 * One map per row with keys "ItemImage2" (icon resource id) and "ItemTitle" (label), read back
	 * by ListItemAdapter.getView.
	 */
	ArrayList<HashMap<String, Object>> listItem;
	ListItemAdapter listItemAdapter;
	/**
	 * Starts empty and is refreshed from preferences in onResume and from the server in the
	 * nickname reply; row 0 shows it and passes it to the name screen.
	 */
	String nickName = "";
	TextView nicknameTv;

	private LoginController mLoginController = null;
	private CheckUpdateController mCheckUpdateController = null;
	private UserInfoController mUserInfoController = null;
	MyDialog mMyDialog;

	/**
	 * Set from the update-info reply; getApkPath derives both the download target and the install
	 * source from it, so both use the same file.
	 */
	private String apkurl = "";
	/**
	 * fileSize is the server-reported content length and the divisor for progress; downloadSize is
	 * the running byte count, reset to 0 before each download.
	 */
	private int fileSize = 0;
	private int downloadSize = 0;
	private Loading mLoading = null;
	private int userType = 0;
	private String isRemoteCtrl = null;
	private String updateFlag = null;
	/**
	 * True when the installed version equals the server version, or the server reported no update
	 * data; then the dialog stays cancellable and its left button only dismisses.
	 */
	private boolean isEqual = false;
	private MsgRemindController mMsgRemindController;
	/**
	 * Host activity cast in onActivityCreated; the adapter reads its unread count and new-version
	 * flag to decide which red dots show.
	 */
	private ZMcrmActivity mActivity;

	private ProgressDialog mDownLoadDialog;
	/**
	 * Codes posted to the handler; PREPARE and WORK need no UI action, while OK and ERROR close
	 * the progress dialog.
	 */
	private static final int DOWNLOAD_PREPARE = 0;
	private static final int DOWNLOAD_WORK = 1;
	private static final int DOWNLOAD_OK = 2;
	private static final int DOWNLOAD_ERROR = 3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.individual_center_activity,
				container, false);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The cast requires the host to be a ZMcrmActivity, otherwise it throws
		// ClassCastException.
		mActivity = (ZMcrmActivity) getActivity();

		userType = SharedPreferencesHelper.getInstance().getIntValue(
				ConfigValueTag.USERTYPE);
		isRemoteCtrl = SharedPreferencesHelper.getInstance().getStringValue(
				ConfigValueTag.ISSUPPORTEDREMOTECTRL_ANYCAR);
		// Chooses the row set. User type 1 gets six rows with messages at position 1. Type 2 gets
		// five rows, so positions run 0 to 4. Any other type gets six rows with order-device at
		// position 1.
		if (userType == 1 && "1".equals(isRemoteCtrl)) {
			idarr = new int[] { R.drawable.individual_center_icon1,
					R.drawable.ic_individual_center_my_message,
					R.drawable.individual_center_icon3,
					R.drawable.individual_center_icon4,
					R.drawable.individual_center_icon5,
					R.drawable.individual_center_icon7 };
			textarr = new String[] { "昵称", "我的消息", "消息提醒设置", "意见反馈", "检查更新",
					"关于我们" };
		} else if (userType == 1 && !"1".equals(isRemoteCtrl)) {
			idarr = new int[] { R.drawable.individual_center_icon1,
					R.drawable.ic_individual_center_my_message,
					R.drawable.individual_center_icon3,
					R.drawable.individual_center_icon4,
					R.drawable.individual_center_icon5,
					R.drawable.individual_center_icon7 };
			textarr = new String[] { "昵称", "我的消息", "消息提醒设置", "意见反馈", "检查更新",
					"关于我们" };
		} else if (userType == 2) {
			idarr = new int[] { R.drawable.individual_center_icon1,
					R.drawable.individual_center_icon2,
					R.drawable.individual_center_icon4,
					R.drawable.individual_center_icon5,
					R.drawable.individual_center_icon7 };
			textarr = new String[] { "昵称", "订阅经销商", "意见反馈", "检查更新", "关于我们" };
		} else {
			idarr = new int[] { R.drawable.individual_center_icon1,
					R.drawable.individual_center_icon6,
					R.drawable.individual_center_icon2,
					R.drawable.individual_center_icon4,
					R.drawable.individual_center_icon5,
					R.drawable.individual_center_icon7 };
			textarr = new String[] { "昵称", "订购设备", "订阅经销商", "意见反馈", "检查更新",
					"关于我们" };
		}

		// initView must run after the arrays above are set, because it builds one row per label.
		mContext = mView.getContext();
		initView();
		callNetData();

	}

	@Override
	public void onPause() {
		super.onPause();
		// Controllers are released on pause and rebuilt in onResume, so taps that use
		// mCheckUpdateController depend on onResume having run first.
		if (mLoginController != null) {
			mLoginController.clear();
			mLoginController = null;
		}

		if (mUserInfoController != null) {
			mUserInfoController.clear();
			mUserInfoController = null;
		}

		if (mCheckUpdateController != null) {
			mCheckUpdateController.clear();
			mCheckUpdateController = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The message-remind controller survives pause and resume and is released only here;
		// onResume reuses it when it still exists.
		if (mMsgRemindController != null) {
			mMsgRemindController.clear();
			mMsgRemindController = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mMsgRemindController == null) {
			mMsgRemindController = new MsgRemindController(this);
		}
		// Asks for the unread count on every resume; the reply arrives as
		// TYPE_GETWEBMSGUNREADCOUNT and refreshes the red dots.
		mMsgRemindController.getWebMsgUnReadCount();
		if (mLoginController == null) {
			mLoginController = new LoginController(this);
		}

		if (mUserInfoController == null) {
			mUserInfoController = new UserInfoController(this);
		}

		if (mCheckUpdateController == null) {
			mCheckUpdateController = new CheckUpdateController(this);
		}
		// Re-reads the stored nickname on each resume; notifyDataSetChanged redraws row 0 and the
		// red-dot state.
		nickName = SharedPreferencesHelper.getInstance().getStringValue(
				ConfigValueTag.NICKNAME);
		nicknameTv.setText(nickName);
		listItemAdapter.notifyDataSetChanged();
	}

	private void callNetData() {
		// Only user types 1 and 2 fetch the nickname from the server; other types keep the stored
		// value.
		if (SharedPreferencesHelper.getInstance().getIntValue(
				ConfigValueTag.USERTYPE) == 1
				|| SharedPreferencesHelper.getInstance().getIntValue(
						ConfigValueTag.USERTYPE) == 2) {
			mUserInfoController = new UserInfoController(this);
			mUserInfoController.getNickName();
		}
	}

	private void initView() {
		list = (ListView) mView.findViewById(R.id.ListView01);
		nicknameTv = (TextView) mView.findViewById(R.id.nicknameT);
		View footer = LayoutInflater.from(mContext).inflate(
				R.layout.list_item_footer_logout, null);
		// The footer is added as non-selectable, so tapping its area is not reported as a row
		// click, and the data rows keep positions 0 to n-1.
		list.addFooterView(footer, null, false);
		Button logoutBtn = (Button) footer.findViewById(R.id.tvlogout);
		logoutBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The controller may have been released by onPause, so it is rebuilt here on
				// demand; the loading view stays up until the logout reply or error arrives.
				if (mLoginController == null) {
					mLoginController = new LoginController(
							IndividualCenterActivity.this);
				}
				if (mLoading == null) {
					mLoading = new Loading(getActivity());
				}
				mLoading.show();
				mLoginController.logout();
			}
		});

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
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				// Position 0 is the nickname row in every layout. The meaning of later positions
				// follows the arrays built in onActivityCreated. For example, with user type 2,
				// position 3 is the fourth of five labels and starts an update check.
				if (position == 0) {
					Intent intent = new Intent();
					intent.putExtra("NickName", nickName);
					intent.setClass(mView.getContext(),
							IndividualCenterNameActivity.class);
					startActivity(intent);
				} else if (position == 1) {
					// Type 1 opens messages, type 2 opens dealer subscription, and other types
					// open device ordering, matching row 1 in each array.
					if (userType == 1) {
						Intent intent = new Intent();
						intent.setClass(mContext, MyMessageActivity.class);
						startActivity(intent);
					} else if (userType == 2) {
						Intent intent = new Intent();
						intent.setClass(mView.getContext(),
								IndividualCenterSubScribeDealerActivity.class);
						startActivity(intent);
					} else {
						Intent intent = new Intent();
						intent.setClass(mView.getContext(),
								IndividualCenterOrderDeviceActivity.class);
						startActivity(intent);
					}
				} else if (position == 2) {
					if (userType == 1) {
						Intent intent = new Intent();
						intent.setClass(mView.getContext(),
								IndividualCenterWarnActivity.class);
						startActivity(intent);
					} else if (userType == 2) {
						Intent intent = new Intent();
						intent.setClass(mView.getContext(),
								IndividualCenterSuggestActivity.class);
						startActivity(intent);
					} else {
						Intent intent = new Intent();
						intent.setClass(mView.getContext(),
								IndividualCenterSubScribeDealerActivity.class);
						startActivity(intent);
					}
				} else if (position == 3) {
					if (userType == 1 && "1".equals(isRemoteCtrl)) {
						Intent intent = new Intent();
						intent.setClass(mView.getContext(),
								IndividualCenterSuggestActivity.class);
						startActivity(intent);
					} else if (userType == 1 && !"1".equals(isRemoteCtrl)) {
						Intent intent = new Intent();
						intent.setClass(mView.getContext(),
								IndividualCenterSuggestActivity.class);
						startActivity(intent);

					} else if (userType == 2) {
						// The answer comes back to OnNetRequestFinished as TYPE_GETUPDATEINFO, or
						// to OnNetRequestError with no data.
						mCheckUpdateController.checkUpdate("5");
					} else {
						Intent intent = new Intent();
						intent.setClass(mView.getContext(),
								IndividualCenterSuggestActivity.class);
						startActivity(intent);
					}
				} else if (position == 4) {
					if (userType == 1 && "1".equals(isRemoteCtrl)) {
						mCheckUpdateController.checkUpdate("5");
					} else if (userType == 1 && !"1".equals(isRemoteCtrl)) {
						mCheckUpdateController.checkUpdate("5");
					} else if (userType == 2) {
						Intent intent = new Intent();
						intent.setClass(mView.getContext(),
								IndividualCenterAboutActivity.class);
						startActivity(intent);
					} else {
						mCheckUpdateController.checkUpdate("5");
					}
				} else if (position == 5) {
					if (userType == 1 && "1".equals(isRemoteCtrl)) {
						Intent intent = new Intent();
						intent.setClass(mView.getContext(),
								IndividualCenterAboutActivity.class);
						startActivity(intent);
					} else if (userType == 1 && !"1".equals(isRemoteCtrl)) {
						Intent intent = new Intent();
						intent.setClass(mView.getContext(),
								IndividualCenterAboutActivity.class);
						startActivity(intent);
					} else {
						Intent intent = new Intent();
						intent.setClass(mView.getContext(),
								IndividualCenterAboutActivity.class);
						startActivity(intent);
					}
				} else if (position == 6) {
					if (userType == 1 && "1".equals(isRemoteCtrl)) {
					}
				}
			}
		});
	}

	/**
	 * Adapts the row maps to list_items_individual_center views, reading nickname, user type and
	 * the host's red-dot fields from the enclosing fragment.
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Views are looked up once per inflated row and cached in the tag; a recycled
			// convertView reuses its holder.
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mLayoutInflater.inflate(
						R.layout.list_items_individual_center, null);
				holder.img2 = (ImageView) convertView
						.findViewById(R.id.spare_parts_image2);
				holder.info = (TextView) convertView.findViewById(R.id.tev);
				holder.name = (TextView) convertView.findViewById(R.id.tevname);
				holder.redDot = (ImageView) convertView
						.findViewById(R.id.iv_list_items_individual_center_red_dot);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The stored Integer is unboxed into a drawable id and set as the icon background.
			holder.img2.setBackgroundResource((Integer) mlistItem.get(position)
					.get("ItemImage2"));
			String ItemTitle = mlistItem.get(position).get("ItemTitle")
					.toString();
			holder.info.setText(ItemTitle);
			// Only row 0 shows the nickname; other rows hide the name view with INVISIBLE, which
			// keeps its space in the layout.
			if (position == 0) {
				holder.name.setText(nickName);
				holder.name.setVisibility(View.VISIBLE);
			} else {
				holder.name.setText("  ");
				holder.name.setVisibility(View.INVISIBLE);
			}

			// The update row is always second to last. For example, six rows put it at position 4,
			// and five rows put it at position 3, so getCount() - 2 finds it in every layout.
			if (position == 1 && userType == 1 && mActivity.mUnReadMsgCount > 0) {// 我的消息
				holder.redDot.setVisibility(View.VISIBLE);
			} else if (position == getCount() - 2
					&& mActivity.mNewVersionEnabled) {// 检查更新
				holder.redDot.setVisibility(View.VISIBLE);
			} else {
				holder.redDot.setVisibility(View.INVISIBLE);
			}

			return convertView;
		}

		private class ViewHolder {
			public ImageView img2;
			public TextView info;
			public TextView name;
			public ImageView redDot;
		}
	}

	/**
	 * Converts density-independent pixels to pixels with the display metrics; at density 2.0, 16dp
	 * gives 32px.
	 */
	public static float getPx(Resources res, float dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				res.getDisplayMetrics());
	}

	/**
	 * Shows a two-button dialog with the custom my_dialog layout installed on its window after
	 * show(), and wires the buttons to dismiss, finish the host, or start the download.
	 */
	private void showCustomDiame(String title, String message,
			String LeftTitle, String rightTitle) {

		final AlertDialog dlg = new AlertDialog.Builder(mView.getContext())
				.create();

		dlg.show();

		// A forced update (updateFlag "1") when the versions differ makes the dialog
		// non-cancellable.
		if (!isEqual) {
			if ("1".equals(updateFlag)) {
				dlg.setCancelable(false);
			}

		}

		Window window = dlg.getWindow();
		window.setContentView(R.layout.my_dialog);

		TextView mTvTitle = (TextView) window.findViewById(R.id.tv_title);

		Button mBtnLeft = (Button) window.findViewById(R.id.btn_left);

		Button mBtnRight = (Button) window.findViewById(R.id.btn_right);

		TextView mTvContent = (TextView) window.findViewById(R.id.tv_text);

		mTvTitle.setText(title);
		mBtnLeft.setText(LeftTitle);
		mTvContent.setText(message);

		mBtnLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// With a forced update pending, the left button closes the host activity instead
				// of just the dialog.
				if (isEqual) {
					dlg.dismiss();
				} else {
					if ("1".equals(updateFlag)) {
						getActivity().finish();
					} else {
						dlg.dismiss();
					}
				}

			}
		});

		// Callers pass null for "already latest" dialogs, so the right button is hidden there and
		// appears only when an update is offered.
		if (!TextUtils.isEmpty(rightTitle)) {
			mBtnRight.setText(rightTitle);
			mBtnRight.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dlg.dismiss();

					// Max 100 makes progress a percentage. Non-cancellable keeps the dialog up
					// until the handler dismisses it on OK or ERROR.
					mDownLoadDialog = new ProgressDialog(mContext);
					mDownLoadDialog
							.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					mDownLoadDialog.setTitle("提示");
					mDownLoadDialog.setMessage("正在下载中，请稍后...");
					mDownLoadDialog.setIndeterminate(false);
					mDownLoadDialog.setCancelable(false);
					mDownLoadDialog.setMax(100);
					mDownLoadDialog.show();

					// Resetting the state clears a -1 left by an earlier failure, which would
					// otherwise stop onPostExecute from sending DOWNLOAD_OK.
					downLoadState = 0; // 准备开始下载
					downloadSize = 0;
					new DownloadTask().execute(apkurl);
				}
			});
		} else {
			mBtnRight.setVisibility(View.GONE);
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case DOWNLOAD_PREPARE:
				break;
			case DOWNLOAD_WORK:
				break;
			case DOWNLOAD_OK:
				mDownLoadDialog.dismiss();
				// Installs from the same path that DownloadTask wrote, both derived from apkurl.
				installAPK(new File(getApkPath(apkurl)));
				break;
			case DOWNLOAD_ERROR:
				mDownLoadDialog.dismiss();
				CustomToast.showToast(mView.getContext(), "下载出错!");
				break;
			}
		};
	};

	@Override
	public void OnNetRequestFinished(NetRequestType type, ControllerResult ret) {

		// Logout: the loading view is dismissed first. Success restarts ZMcrmActivity and finishes
		// the current one, -1 shows a failure toast, and other codes do nothing more.
		if (type == NetRequestType.TYPE_LOGOUT) {
			if (mLoading != null && mLoading.isShowing()) {
				mLoading.dismiss();
			}
			int retCode = ret.getRetCode();
			if (retCode == CtrlRetCode.CTRLRET_UPDATEOBJ) {
				CustomToast.showToast(mView.getContext(), "成功退出");
				Intent intent = new Intent(getActivity(), ZMcrmActivity.class);
				startActivity(intent);
				getActivity().finish();

			} else if (retCode == -1) {
				CustomToast.showToast(mView.getContext(), "退出失败,系统异常!");
			}

		} else if (type == NetRequestType.TYPE_GETUPDATEINFO) {
			int retCode = ret.getRetCode();
			if (retCode == CtrlRetCode.CTRLRET_UPDATEOBJ) {
				UpdateInfoModel mUpdateInfoModel = (UpdateInfoModel) ret
						.getObj();
				// If either version string is null or empty, no dialog is shown. A positive or
				// zero compareVersion result shows the latest-version message, and zero also marks
				// isEqual. A negative result offers the update text with two buttons.
				String versionServer = mUpdateInfoModel.getVersion();
				String versionPhone = PhoneUtils.getVersion(); // 当前版本
				updateFlag = mUpdateInfoModel.getUpdateflag(); // "1"：强制升级
				apkurl = mUpdateInfoModel.getUrl();
				// Reset on every reply so an earlier result does not change the next dialog.
				isEqual = false;

				if (versionServer != null && !"".equals(versionServer)
						&& versionPhone != null && !"".equals(versionPhone)) {

					if (PhoneUtils.compareVersion(versionPhone, versionServer) > 0) {
						showCustomDiame("提示", "您使用的已经是最新版本", "知道了", null);
					} else if (PhoneUtils.compareVersion(versionPhone, versionServer) == 0) {
						isEqual = true;
						showCustomDiame("提示", "您使用的已经是最新版本", "知道了", null);
					} else {
						showCustomDiame("提示", mUpdateInfoModel.getUpdateContent(),
								"稍后更新", "马上更新");
					}
				}
			} else if (retCode == -1) {
				CustomToast.showToast(mView.getContext(), "检查更新失败,请稍后再试!");
			}
		} else if (type == NetRequestType.TYPE_GETNICKNAME) {
			int retCode = ret.getRetCode();
			if (retCode == CtrlRetCode.CTRLRET_UPDATEOBJ) {
				nickName = (String) ret.getObj();
				SharedPreferencesHelper.getInstance().setStringValue(
						ConfigValueTag.NICKNAME, nickName);
				nicknameTv.setText(nickName);
				listItemAdapter.notifyDataSetChanged();
			} else if (retCode == -1) {
				CustomToast.showToast(mView.getContext(), "服务器出错，请稍后重试。");
			}
		} else if (type == NetRequestType.TYPE_GETWEBMSGUNREADCOUNT) {
			int retCode = ret.getRetCode();
			if (retCode == CtrlRetCode.CTRLRET_UPDATEOBJ) {
				// The count arrives as a String; a non-numeric value makes Integer.valueOf throw
				// NumberFormatException. The value then drives both the host tab dot and the row-1
				// dot.
				int count = Integer.valueOf((String) ret.getObj());
				mActivity.mUnReadMsgCount = count;
				mActivity.makeTab4RedDot();
				listItemAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void OnNetRequestError(NetRequestType type, int errCode) {
		// Logout errors only dismiss the loading view. Kick-off clears the start-page ad data and
		// shows a MyDialog. An update query with no data counts as already latest.
		if (type == NetRequestType.TYPE_LOGOUT) {
			if (mLoading != null && mLoading.isShowing()) {
				mLoading.dismiss();
			}

		} else if (type == NetRequestType.TYPE_KICKOFF) {
			if (type == NetRequestType.TYPE_KICKOFF) {
				SharedPreferencesHelper.getInstance().clearStartPageAD();
				// A dialog that is already showing is reused rather than stacked; otherwise a new
				// one is built before show().
				if (mMyDialog == null || !mMyDialog.isShowing()) {
					mMyDialog = new MyDialog(mView.getContext(), mView
							.getContext().getString(R.string.hint),
							mView.getContext()
									.getString(R.string.dialog_hint_eight), 8,
							2);
				}
				mMyDialog.show();

			}
		} else if (type == NetRequestType.TYPE_GETUPDATEINFO) {
			if (errCode == CtrlRetCode.CTRLRET_ERR_NODATA) {
				isEqual = true;
				showCustomDiame("提示", "您使用的已经是最新版本", "知道了", null);
			}
		}
	}

	/**
	 * 0 means ready and -1 means failed; doInBackground sets it and onPostExecute reads it to
	 * decide whether to report success.
	 */
	private int downLoadState = DOWNLOAD_PREPARE; // 下载准备

	class DownloadTask extends AsyncTask<String, Integer, Void> {

		@Override
		protected Void doInBackground(String... params) {
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				URL u = new URL(params[0]);
				URLConnection conn = u.openConnection();

				conn.connect();
				is = conn.getInputStream();
				fileSize = conn.getContentLength();
				// getContentLength returns -1 when the length is unknown, so that counts as an
				// error; the check also keeps fileSize at least 1 for the progress division.
				if (fileSize < 1 || is == null) {
					downLoadState = -1; // 下载失败
					sendMessage(DOWNLOAD_ERROR);
					return null;
				}

				sendMessage(DOWNLOAD_PREPARE);

				// 创建文件
				fos = new FileOutputStream(getApkPath(params[0]));
				byte[] bytes = new byte[1024];
				int len = 0;
				while ((len = is.read(bytes)) != -1) {
					fos.write(bytes, 0, len);
					// Cumulative total, published after every chunk; onProgressUpdate turns it
					// into a percentage on the UI thread.
					downloadSize = downloadSize + len;

					// 刷新进度条
					publishProgress(downloadSize);
				}
				is.close();
				fos.close();
			} catch (Exception e) {
				// Marking -1 here stops onPostExecute from also sending DOWNLOAD_OK after the
				// error message.
				downLoadState = -1; // 下载失败
				sendMessage(DOWNLOAD_ERROR);
				e.printStackTrace();
			} finally {
				// Closes the streams again on every path; errors from close are ignored, including
				// on streams already closed above.
				try {
					if (is != null) {
						is.close();
					}
				} catch (Exception e) {
				}
				try {
					if (fos != null) {
						fos.close();
					}
				} catch (Exception e) {
				}
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			CustomLog.i(
					TAG,
					"onProgressUpdate-> progress-> "
							+ (int) (((float) progress[0] / fileSize) * 100));
			// For example, 512000 of 1024000 bytes gives 0.5 * 100 = 50.
			mDownLoadDialog.setProgress((int) (((float) progress[0] / fileSize) * 100));
		}

		@Override
		protected void onPostExecute(Void values) {
			if (downLoadState >= 0) {
				sendMessage(DOWNLOAD_OK);
			}
		}
	}

	// 安装APK
	private void installAPK(File file) {
		// ACTION_VIEW with the APK MIME type and a file Uri hands the downloaded package to the
		// system installer, in a new task.
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	/**
	 * The file name is everything after the last slash, so "a/b/client.apk" gives "client.apk" in
	 * the download directory; a URL with no slash uses the whole string.
	 */
	private String getApkPath(String url) {
		return FileUtil.getAPKDownLoadDir()
				+ url.substring(url.lastIndexOf("/") + 1);
	}

	/**
	 * Wraps a code in a Message for the handler; doInBackground and onPostExecute both use it, so
	 * the UI work runs on the handler's thread.
	 */
	private void sendMessage(int cmd) {
		Message m = new Message();
		m.what = cmd;
		handler.sendMessage(m);
	}

}
