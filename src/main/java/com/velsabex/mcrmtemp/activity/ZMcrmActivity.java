/*
 * Main screen: a TabHost holds four tabs (home, car, service, me) whose TabHost contents are
 * dummies. The real pages are fragments in R.id.realtabcontent, swapped by tabChangeListener,
 * which detaches every known page and then adds or attaches the chosen one in a single
 * transaction. On creation the screen also asks CheckUpdateController for update info.
 * OnNetRequestFinished may then offer an update dialog, whose confirm button starts DownloadTask.
 * The task writes the APK in the background and reports through handler, which on the main thread
 * either starts the installer or shows an error toast.
 */
package com.velsabex.mcrmtemp.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.dialog.MyDialog;
import com.velsabex.mcrmtemp.fragment.HomeActivity;
import com.velsabex.mcrmtemp.fragment.IndividualCenterActivity;
import com.velsabex.mcrmtemp.fragment.MyCarActivity;
import com.velsabex.mcrmtemp.fragment.MyLoveCarDetailActivityForHome;
import com.velsabex.mcrmtemp.fragment.ZMyServiceFragment;
import com.velsabex.mcrmtemp.sdk.controller.BoDelegate;
import com.velsabex.mcrmtemp.sdk.controller.CheckUpdateController;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CtrlRetCode;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.UpdateInfoModel;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.velsabex.mcrmtemp.utils.CustomLog;
import com.velsabex.mcrmtemp.utils.CustomToast;
import com.velsabex.mcrmtemp.utils.DummyTabContent;
import com.velsabex.mcrmtemp.utils.FileUtil;
import com.velsabex.mcrmtemp.utils.PhoneUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 程序主布局
 * 
 */
public class ZMcrmActivity extends FragmentActivity implements View.OnTouchListener,
		android.view.View.OnClickListener, BoDelegate {
	/**
	 * Created in checkUpdate with this activity, a BoDelegate, as its argument, and cleared in
	 * onDestroy only if it was created.
	 */
	private CheckUpdateController mCheckUpdateController;

	/* 主Tab布局 */
	private TabHost mTabHost = null;

	private RelativeLayout mTabRl1;
	private RelativeLayout mTabRl2;
	private RelativeLayout mTabRl3;
	private RelativeLayout mTabRl4;

	/**
	 * Page fragments as last looked up by tag in tabChangeListener; null means that page was never
	 * added, so its show method creates and adds a new one.
	 */
	private HomeActivity mHomeActivity = null;
	private MyCarActivity mMyCarActivity = null;
	private MyLoveCarDetailActivityForHome mMyCarDetailActivity = null;
	private IndividualCenterActivity mIndividualCenterActivity = null;
	private ZMyServiceFragment mMyServiceFragment = null;

	/**
	 * Opened in tabChangeListener; the show methods only queue operations on it, so they take
	 * effect only when called between beginTransaction and the commit in the listener.
	 */
	private FragmentTransaction mTransaction = null;

	private int currentTab = 0;

	private TabHost.OnTabChangeListener tabChangeListener = new TabHost.OnTabChangeListener() {
		@Override
		public void onTabChanged(String tabId) {
			// With USERTYPE 0 the me tab opens LoginActivity instead, and the previous index is
			// restored. Because that index differs, TabHost fires this listener again with the
			// previous tab's id, which reattaches that page.
			if (tabId.equalsIgnoreCase("me") && SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE) == 0) {
				startActivity(new Intent(ZMcrmActivity.this, LoginActivity.class));
				mTabHost.setCurrentTab(currentTab);
			} else {
				// Fragments are looked up by tag on every change, so the fields match what the
				// fragment manager holds now, also after it recreated them.
				FragmentManager fm = getSupportFragmentManager();
				mHomeActivity = (HomeActivity) fm.findFragmentByTag("home");
				mMyCarActivity = (MyCarActivity) fm.findFragmentByTag("car");
				mMyCarDetailActivity = (MyLoveCarDetailActivityForHome) fm
						.findFragmentByTag("carDetail");
				mIndividualCenterActivity = (IndividualCenterActivity) fm
						.findFragmentByTag("me");
				mMyServiceFragment = (ZMyServiceFragment) fm.findFragmentByTag("service");
				mTransaction = fm.beginTransaction();

				// Every existing page is detached first so only the chosen one stays in the
				// container; detach keeps the fragment in the manager under its tag for a later
				// attach.
				if (mHomeActivity != null) {
					mTransaction.detach(mHomeActivity);
				}
				if (mMyCarActivity != null) {
					mTransaction.detach(mMyCarActivity);
				}
				if (mIndividualCenterActivity != null) {
					mTransaction.detach(mIndividualCenterActivity);
				}
				if (mMyCarDetailActivity != null) {
					mTransaction.detach(mMyCarDetailActivity);
				}
				if (mMyServiceFragment != null) {
					mTransaction.detach(mMyServiceFragment);
				}
				if (tabId.equalsIgnoreCase("home")) {
					showHomeTab();
				} else if (tabId.equalsIgnoreCase("car")) {
					// The list page needs a USERTYPE other than 0 and 2 and a BINDEDCARNUM other
					// than 1. For example, USERTYPE 1 with 3 bound cars gets the list, while
					// USERTYPE 1 with 1 car, or USERTYPE 2, gets the detail page.
					if(SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE)!=0 && 
							SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE)!=2 && 
							SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.BINDEDCARNUM)!=1){
						showCarTab();
					}else{
						showCarDetailTab();
					}
				} else if (tabId.equalsIgnoreCase("service")) {
					showServiceTab();
				} else if (tabId.equalsIgnoreCase("me")) {
					showMeTab();
				}
				// Allowing state loss keeps a switch after onSaveInstanceState from throwing.
				// currentTab is updated only on this path, not when the login redirect happens.
				mTransaction.commitAllowingStateLoss();
				currentTab = mTabHost.getCurrentTab();
			}
		}
	};

	

	/**
	 * Like the other show methods, it adds the fragment under the same tag the listener searches
	 * for, so the next switch reattaches it instead of creating another.
	 */
	public void showHomeTab() {
		if (mHomeActivity == null) {
			mTransaction.add(R.id.realtabcontent, new HomeActivity(), "home");
		} else
			mTransaction.attach(mHomeActivity);
	}

	public void showCarTab() {
		if (mMyCarActivity == null) {
			mTransaction.add(R.id.realtabcontent, new MyCarActivity(), "car");
		} else{
			mTransaction.attach(mMyCarActivity);
		}
	}
	
	public void showCarDetailTab() {
		if (mMyCarDetailActivity == null) {
			mTransaction.add(R.id.realtabcontent, new MyLoveCarDetailActivityForHome(), "carDetail");
		}else{
			mTransaction.attach(mMyCarDetailActivity);
		}
	}
	
	public void showServiceTab() {
		// 服务页
		if (mMyServiceFragment == null)
			mTransaction.add(R.id.realtabcontent, new ZMyServiceFragment(), "service");
		else
			mTransaction.attach(mMyServiceFragment);
	}

	public void showMeTab() {
		if (mIndividualCenterActivity == null)
			mTransaction.add(R.id.realtabcontent, new IndividualCenterActivity(),"me");
		else
			mTransaction.attach(mIndividualCenterActivity);
	}

	/**
	 * Relies on the tabhost layout order: its first child is a LinearLayout whose second child is
	 * the TabWidget. Each indicator is inflated against that widget with attachToRoot false, so it
	 * gets the widget's layout params but is added only by addTab. In each indicator, child 0 is
	 * the label and child 1 the icon.
	 */
	public void intTabHostView() {
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);

		LinearLayout layout = (LinearLayout) mTabHost.getChildAt(0);
		TabWidget tw = (TabWidget) layout.getChildAt(1);

		mTabRl1 = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.tab_indicator, tw, false);
		TextView tvTab1 = (TextView) mTabRl1.getChildAt(0);
		ImageView ivTab1 = (ImageView) mTabRl1.getChildAt(1);
		ivTab1.setBackgroundResource(R.drawable.selector_mood_home);
		tvTab1.setText(R.string.home);

		mTabRl2 = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.tab_indicator, tw, false);
		TextView tvTab2 = (TextView) mTabRl2.getChildAt(0);
		ImageView ivTab2 = (ImageView) mTabRl2.getChildAt(1);
		ivTab2.setBackgroundResource(R.drawable.selector_mood_car);
		tvTab2.setText(R.string.my_car);

		mTabRl3 = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.tab_indicator, tw, false);
		TextView tvTab3 = (TextView) mTabRl3.getChildAt(0);
		ImageView ivTab3 = (ImageView) mTabRl3.getChildAt(1);
		ivTab3.setBackgroundResource(R.drawable.selector_mood_service);
		tvTab3.setText(R.string.my_service);

		mTabRl4 = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.tab_indicator, tw, false);
		TextView tvTab4 = (TextView) mTabRl4.getChildAt(0);
		ImageView ivTab4 = (ImageView) mTabRl4.getChildAt(1);
		ivTab4.setBackgroundResource(R.drawable.selector_mood_me);
		tvTab4.setText(R.string.individual_center);
	}

	/**
	 * Tab order fixes the indices 0 to 3 kept in currentTab, and the spec tags must match the ids
	 * tested in tabChangeListener.
	 */
	public void initTabBottom() {
		// 首页
		TabHost.TabSpec tSpecHome = mTabHost.newTabSpec("home");
		tSpecHome.setIndicator(mTabRl1);
		tSpecHome.setContent(new DummyTabContent(getBaseContext()));
		mTabHost.addTab(tSpecHome);
		// 车系
		TabHost.TabSpec tSpecCar = mTabHost.newTabSpec("car");
		tSpecCar.setIndicator(mTabRl2);
		tSpecCar.setContent(new DummyTabContent(getBaseContext()));
		mTabHost.addTab(tSpecCar);
		// 服务
		TabHost.TabSpec tSpecService = mTabHost.newTabSpec("service");
		tSpecService.setIndicator(mTabRl3);
		tSpecService.setContent(new DummyTabContent(getBaseContext()));
		mTabHost.addTab(tSpecService);
		// 我
		TabHost.TabSpec tSpecMe = mTabHost.newTabSpec("me");
		tSpecMe.setIndicator(mTabRl4);
		tSpecMe.setContent(new DummyTabContent(getBaseContext()));
		mTabHost.addTab(tSpecMe);
	}

	/**
	 * "我"标签上的红点：有未读消息或新版本时显示
	 */
	public void makeTab4RedDot() {
		// Child 2 of the me indicator; for example, 0 unread messages with no new version hides
		// it, and 3 unread messages shows it.
		View redDot = mTabRl4.getChildAt(2);
		redDot.setVisibility(mUnReadMsgCount > 0 || mNewVersionEnabled ? View.VISIBLE : View.INVISIBLE);
	}

	private void checkUpdate() {
		// 检查是否有新版本
		mCheckUpdateController = new CheckUpdateController(this);
		mCheckUpdateController.checkUpdate("5");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A count is kept rather than a plain flag. If a recreated instance starts before the old
		// one is destroyed, the count goes 1, 2, then back to 1, so sIsAlive stays true.
		sIsAlive = ++sAliveCount > 0;
		setContentView(R.layout.mcrm_activity);
		checkUpdate();
		intTabHostView();
		// setup() must precede addTab because this TabHost is not inside a TabActivity. The
		// listener is registered before initTabBottom because the first addTab makes tab 0 current
		// and fires it, which adds the home fragment. The setCurrentTab(0) below then changes
		// nothing.
		mTabHost.setup();
		mTabHost.setOnTabChangedListener(tabChangeListener);
		initTabBottom();
		mTabHost.setCurrentTab(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		sIsAlive = --sAliveCount > 0;
		if (mCheckUpdateController != null) {
			mCheckUpdateController.clear();
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	private void hideFragments(FragmentTransaction transaction) {
		if (mHomeActivity != null) {
			transaction.hide(mHomeActivity);
		}

		if (mMyCarActivity != null) {
			transaction.hide(mMyCarActivity);
		}

		if (mMyCarDetailActivity != null) {
			transaction.hide(mMyCarDetailActivity);
		}

		if (mIndividualCenterActivity != null) {
			transaction.hide(mIndividualCenterActivity);
		}
	}

	private ProgressDialog mDownLoadDialog;
	// 回调接口
	@Override
	public void OnNetRequestFinished(NetRequestType type, ControllerResult ret) {
		// Reacts only to update info returned as an object; other request types or result codes
		// are ignored.
		if (type == NetRequestType.TYPE_GETUPDATEINFO && ret.getRetCode() == CtrlRetCode.CTRLRET_UPDATEOBJ) {
			UpdateInfoModel mUpdateInfoModel = (UpdateInfoModel) ret.getObj();
			String versionServer = mUpdateInfoModel.getVersion();
			String versionPhone = PhoneUtils.getVersion();
			// Stored before the version checks so the dialog's download button can use it later.
			apkurl = mUpdateInfoModel.getUrl();
			if (versionServer == null || "".equals(versionServer) || versionPhone == null || "".equals(versionPhone))
				return;

			// Only a negative comparison result sets the flag and shows the dialog with the
			// server's update text; zero or more clears the flag.
			if (PhoneUtils.compareVersion(versionPhone, versionServer) >= 0) {
				mNewVersionEnabled = false;
			} else {
				mNewVersionEnabled = true;
				showCustomDiame("提示", mUpdateInfoModel.getUpdateContent(), "稍后再说", "立即更新");
			}
		}
	}

	private void showCustomDiame(String title, String message, String LeftTitle, String rightTitle) {
		// show() runs before the window's setContentView, so the my_dialog layout replaces the
		// content the AlertDialog builds on show.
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
		mBtnLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dlg.dismiss();
			}
		});
		if (!TextUtils.isEmpty(rightTitle)) {
			mBtnRight.setText(rightTitle);
			mBtnRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dlg.dismiss();
					// 提示下载
					mDownLoadDialog = new ProgressDialog(ZMcrmActivity.this);
					// Progress的风格 ，有二种，HORIZONTAL / SPINNER，条形的和园形的
					mDownLoadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					mDownLoadDialog.setTitle("提示");
					mDownLoadDialog.setMessage("正在下载中，请稍后...");
					// 是否不明确的进度条
					mDownLoadDialog.setIndeterminate(false);
					// 是否能按返回键取消
					mDownLoadDialog.setCancelable(false);
					// 最大值
					mDownLoadDialog.setMax(100);
					mDownLoadDialog.show();

					// Both values are reset so a second download starts from zero rather than
					// adding to the earlier byte count or keeping an earlier error state.
					downLoadState = 0;
					downloadSize = 0;
					new DownloadTask().execute(apkurl);
				}
			});
		} else {
			mBtnRight.setVisibility(View.GONE);
		}
	}

	@Override
	public void OnNetRequestError(NetRequestType type, int errCode) {
		// Only TYPE_KICKOFF is handled, by showing a MyDialog; other request errors are ignored
		// here.
		if (type == NetRequestType.TYPE_KICKOFF) {
			MyDialog mMyDialog = new MyDialog(this, getString(R.string.hint),
					getString(R.string.dialog_hint_eight),
					8, 2);
			mMyDialog.show();
		}
	}

	private static final int DOWNLOAD_PREPARE = 0;
	private static final int DOWNLOAD_WORK = 1;
	private static final int DOWNLOAD_OK = 2;
	private static final int DOWNLOAD_ERROR = 3;

	/**
	 * State shared between the UI thread and DownloadTask: fileSize is the server's content length
	 * and the percentage denominator, downloadSize the running byte count, and downLoadState
	 * becomes -1 on failure.
	 */
	private String apkurl = "";
	private int fileSize = 0;
	private int downloadSize = 0;
	private int downLoadState = 0;// 下载的状态

	public boolean mHasMessageUnRead = false;
	/** 未读消息数，由"我"页取得 */
	public int mUnReadMsgCount = 0;
	/** 主界面是否存在，MessageReceiver据此决定通知的跳转 */
	public static boolean sIsAlive = false;
	/** 存活的主界面个数: 重建时旧界面的onDestroy不清除sIsAlive */
	private static int sAliveCount = 0;
	public boolean mNewVersionEnabled = false;// 是否有新版本

	/**
	 * Created on the main thread, so messages sent from doInBackground are handled there, where
	 * dialogs and startActivity can be used.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case DOWNLOAD_OK:
				mDownLoadDialog.dismiss();
				installAPK(new File(getApkPath(apkurl)));
				break;
			case DOWNLOAD_ERROR:
				mDownLoadDialog.dismiss();
				CustomToast.showToast(ZMcrmActivity.this, "下载出错!");
				break;

			}
		}
	};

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
				// A content length below 1, including the -1 given when the server reports none,
				// counts as a failed download.
				fileSize = conn.getContentLength();
				if (fileSize < 1 || is == null) {
					downLoadState = -1;
					sendMessage(DOWNLOAD_ERROR);
				} else {
					sendMessage(DOWNLOAD_PREPARE);
					fos = new FileOutputStream(
							getApkPath(params[0]));
					// Copies the data in 1 KB chunks and publishes the cumulative byte count after
					// each chunk.
					byte[] bytes = new byte[1024];
					int len = 0;
					while ((len = is.read(bytes)) != -1) {
						fos.write(bytes, 0, len);
						downloadSize += len;
						publishProgress(downloadSize);
					}
					is.close();
					fos.close();

				}

			} catch (Exception e) {
				downLoadState = -1;
				sendMessage(DOWNLOAD_ERROR);
				e.printStackTrace();
			} finally {
				try {
					if (fos != null) fos.close();
				} catch (IOException e) {
				}
				try {
					if (is != null) is.close();
				} catch (IOException e) {
				}
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			CustomLog.i(ZMcrmActivity.class.getSimpleName(), "onProgressUpdate-> progress-> "+ (int) ((float) progress[0] / fileSize * 100));
			// Percentage of fileSize: for example, 512000 of 1024000 bytes gives 0.5 * 100 = 50.
			// The float cast keeps integer division from yielding 0 until the last chunk.
			mDownLoadDialog.setProgress((int) ((float) progress[0] / fileSize * 100));
		}

		@Override
		protected void onPostExecute(Void values) {
			// On failure, doInBackground has already sent DOWNLOAD_ERROR, so success is reported
			// only while the state is still 0.
			if (downLoadState >= 0) {
				sendMessage(DOWNLOAD_OK);
			}
		}

	}

	/**
	 * 安装APK文件
	 */
	private void installAPK(File file) {
		// Hands the file to the activity registered for the APK MIME type, normally the package
		// installer; NEW_TASK starts it in its own task.
		Intent intent = new Intent();
		// 执行动作
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		// 执行的数据类型
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	private String getApkPath(String url) {
		// Keeps only the text after the last slash; for example, ".../update/app.apk" becomes the
		// download dir plus "app.apk". Without any slash, lastIndexOf gives -1, so the whole URL
		// is used.
		return FileUtil.getAPKDownLoadDir()
				+ url.substring(url.lastIndexOf("/") + 1);
	}

	private void sendMessage(int what) {
		Message m = new Message();
		m.what = what;
		handler.sendMessage(m);
	}
}
