/*
 * Lets the user set a new remote-control password, confirmed by a 4-character verification code
 * sent through RemoteControlController. Tapping the code area checks the two password fields,
 * requests a code and starts a 60-second countdown that blocks further requests while its tip is
 * shown. Tapping the confirm button checks the fields again and sends the password with the code.
 * Results come back through OnNetRequestFinished and OnNetRequestError, where success closes the
 * screen and may open a follow-up control screen chosen by the "runType" intent extra.
 */
package com.velsabex.mcrmtemp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.activity.view.Loading;
import com.velsabex.mcrmtemp.fragment.HomeActivity;
import com.velsabex.mcrmtemp.sdk.controller.RemoteControlController;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CtrlRetCode;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.velsabex.mcrmtemp.utils.CustomToast;
import com.velsabex.mcrmtemp.utils.ScreenManager;
import com.velsabex.mcrmtemp.utils.StringUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own click listener for the back button, the code-request area and the confirm
 * button, dispatched by view id in onClick.
 */
public class SetPasswordActivity extends BaseActivity implements
		View.OnClickListener {
	private SetPasswordActivity mContext = null;

	/**
	 * The only message code the countdown Handler reacts to; any other what value is ignored.
	 */
	private final static int CHANGE_TIME_CLOCK = 0x01;//时间计时
	
	/*图形控件*/
	private EditText mEdtNewPwd = null;//新密码输入框
	private EditText mEdtVerifyNewPwd = null;//验证新密码输入框
	private EditText mEdtVerifyCode  = null;//验证码输入框
	private Button   mBtnChangePwd = null;//确认按钮
	private ImageButton mIbReturn = null;//返回按钮
	private LinearLayout mLlGetIdentifyingCode = null;//获取验证码布局
	private RemoteControlController mRemoteCtrler = null;//车辆控制管理类
	
	/**
	 * Both fields are reread from the inputs on every click, so they only hold the last values
	 * checked.
	 */
	private String new_pwd = "";
	private String verify_new_password = "";
	
	private WebView mWebView = null;//WebView控件

	/** 确保时间 */
	private TextView timeclockcount = null;
	private TextView timeclocktip = null;

	/**
	 * Seconds left in the countdown, written by startTimeClock and decremented only on the main
	 * thread by the handler.
	 */
	private int totalTimeCountSec = 0;// 总时间
	/**
	 * Non-null while a countdown is running; stopClock cancels it and sets it back to null.
	 */
	private Timer timeClock = null;
	private Loading mLoading=null;
	
	/**
	 * Read from the launching intent only after a successful password change.
	 */
	private int iRunType = -1;//操作类型 -1:未操作 0:查询操作 1:设防操作
	private long time1 = 0L;//操作时间
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_password_activity);
		mContext = this;
		// Created before initView so the click handlers can use it; results arrive through the
		// OnNetRequest callbacks.
		mRemoteCtrler = new RemoteControlController(mContext);
		ScreenManager.getScreenManager().pushActivity(this);
		initView();
		initViewListener();
		setViewData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if(mRemoteCtrler!=null){
			mRemoteCtrler.clear();
		}
		
		// Cancelling the timer stops the background task from posting countdown messages to the
		// handler after the screen is gone.
		if (timeClock != null) {
			timeClock.cancel();
		}
		ScreenManager.getScreenManager().popActivity(this);
	}

	@Override
	protected void initView() {
		mEdtNewPwd 	= (EditText) mContext.findViewById(R.id.new_pwd);
		mEdtVerifyNewPwd = (EditText) mContext.findViewById(R.id.verify_new_pwd);
		mEdtVerifyCode 	= (EditText) mContext.findViewById(R.id.verifycode);
		mIbReturn 		= (ImageButton) findViewById(R.id.btn_back);
		mBtnChangePwd 	= (Button) mContext.findViewById(R.id.btn_changepwd);
		mLlGetIdentifyingCode = (LinearLayout) findViewById(R.id.ll_get_identifying_code);
		mWebView 		=  (WebView) findViewById(R.id.webView1);
		timeclockcount = (TextView) findViewById(R.id.timeclockcount);// 确认时间提示
		timeclocktip = (TextView) findViewById(R.id.timeclocktip);// 确认时间提示
		
		mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		//加载需要显示的网页
        String htmlString = "<a style=\"font-size:9pt;\">此密码作为您对爱车进行远程控制时的验证。<br>";
        htmlString += "请牢记！密码遗忘时可用授权手机号重新设置。<br>如不慎手机遗失，请及时联系经销商更换授权手机号。</a>";
        htmlString += "<a style=\"font-size:9pt;\"></a>";
        // The HTML is inline with an empty base URL, so the WebView loads nothing from the
        // network.
        mWebView.loadDataWithBaseURL("", htmlString, "text/html", "UTF-8", "");
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(true);
	}

	@Override
	protected void initViewListener() {

		mLlGetIdentifyingCode.setOnClickListener(this);
		mBtnChangePwd.setOnClickListener(this);
		mIbReturn.setOnClickListener(this);
	}

	@Override
	protected void callNetData() {
		
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.ll_get_identifying_code:
			// The tip is made visible by the first countdown tick and hidden when it runs out or
			// the code request fails, so its visibility serves as the "request in progress" flag.
			if(timeclocktip.getVisibility()==View.VISIBLE){
				CustomToast.showToast(mContext, "请稍后再尝试获取验证码");
				break;
			}
			else{
				new_pwd = mEdtNewPwd.getText().toString();
				verify_new_password = mEdtVerifyNewPwd.getText().toString();
				// Rejects a password shorter than 8 characters or one that fails
				// StringUtil.isNumAndLetter; either failure, or a mismatch with the second field,
				// stops before any request is sent.
				if (new_pwd.length()<8||!StringUtil.isNumAndLetter(new_pwd)) {
					CustomToast.showToast(mContext, "密码由8-12位数字字母组成");
					break;
				} else if (!new_pwd.equals(verify_new_password)){
					CustomToast.showToast(mContext, "输入的密码不一致");
					break;
				}
				
				// The countdown starts right after the request, without waiting for a reply; a
				// network error later stops it.
				mRemoteCtrler.getRemoteCtrlVerifyCode();
				startTimeClock();
				
				break;
			}
			
		case R.id.btn_changepwd:
			// The code must be exactly 4 characters, for example "1234"; "123" or "12345" are
			// rejected before the passwords are checked.
			if (mEdtVerifyCode.getText().toString().length()!=4) {
				CustomToast.showToast(mContext, "您输入的验证码格式有误！");
				break;
			}
			new_pwd = mEdtNewPwd.getText().toString();
			verify_new_password = mEdtVerifyNewPwd.getText().toString();
			
			if (new_pwd.length()<8||!StringUtil.isNumAndLetter(new_pwd)) {
				CustomToast.showToast(mContext, "密码由8-12位数字字母组成");
				break;
			} else if (!new_pwd.equals(verify_new_password)){
				CustomToast.showToast(mContext, "输入的密码不一致");
				break;
			}

			// One Loading dialog is created lazily and reused for every confirm tap, then
			// dismissed in either result callback.
			if(mLoading==null){
				mLoading=new Loading(mContext);
			}
			mLoading.show();
			//发送设置远程控制密码请求
			mRemoteCtrler.setRemoteCtrlPwd(mEdtNewPwd.getText().toString(),mEdtVerifyCode.getText().toString());
			break;
		}
	}
	
	@Override
	public void OnNetRequestFinished(NetRequestType type, ControllerResult result) {
	
			
			Intent intent = null;
			switch (type) {
			case TYPE_GETREMOTECTRLVERIFYCODE:
				
				// A CTRLRET_UPDATEOBJ code means success; -1 shows a failure toast; any other code
				// shows nothing.
				if(result.getRetCode()==CtrlRetCode.CTRLRET_UPDATEOBJ){
					CustomToast.showToast(mContext, "验证码已发送");
				}
				else if(result.getRetCode()==-1){
					CustomToast.showToast(mContext, "获取验证码失败,请重新获取");
				}
				break;
			case TYPE_SETREMOTECTRLPWD://接收到设置远程控制密码返回结果
				
				// The dialog is dismissed before the result is checked, so it closes on success
				// and on every failure code alike.
				if(mLoading!=null&&mLoading.isShowing()){
					mLoading.dismiss();
				}
				if(result.getRetCode()==CtrlRetCode.CTRLRET_UPDATEOBJ){
					finish();
					CustomToast.showToast(mContext, "设置成功");
					// If the extra is missing, the current iRunType, which starts at -1, is kept,
					// which leads to the final else branch.
					iRunType = getIntent().getIntExtra("runType", iRunType);
					time1 = System.currentTimeMillis();
					
					// On success with runType 0, the current time goes into CTRLPWDTIME, page 0
					// into CURRENTPAGE2, and RomoteControlActivity opens with the stored CNUM.
					if (iRunType == 0) {//执行操作-查询操作
						String cnum = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.CNUM);//获取登录者ID
						SharedPreferencesHelper.getInstance().setLongValue(ConfigValueTag.CTRLPWDTIME, time1);//保存当前操作时间
						SharedPreferencesHelper.getInstance().setIntValue(ConfigValueTag.CURRENTPAGE2, 0);//保存当前页面
						HomeActivity.inputnum = 0;//是否输入了密码
						//成功后跳转
						intent = new Intent();
						intent.putExtra("cnum", cnum);
						intent.setClass(this, RomoteControlActivity.class);
						startActivity(intent);
					} else if(1 == iRunType){//执行操作-设防操作
						SharedPreferencesHelper.getInstance().setLongValue(ConfigValueTag.CTRLPWDTIME, time1);//保存当前操作时间
						SharedPreferencesHelper.getInstance().setIntValue(ConfigValueTag.CURRENTPAGE2, 1);//保存当前页面
						String cnum = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.CNUM);//获取登录者ID
						HomeActivity.inputnum = 0;//是否输入了密码
						//成功后跳转
						intent = new Intent();
						intent.putExtra("cnum", cnum);
						intent.setClass(this, RomoteLockActivity.class);
						startActivity(intent);
					} else {//未操作
						// With no follow-up action, the stored time is reset to 0 instead of the
						// current time.
						SharedPreferencesHelper.getInstance().setLongValue(ConfigValueTag.CTRLPWDTIME, 0L);
					}
					
				}
				else if(result.getRetCode()==CtrlRetCode.LOGIN_FAILED_VERIFYERR){
					CustomToast.showToast(mContext, "设置失败,请检查验证码!");
					
				}
				else if(result.getRetCode()==-1){
					CustomToast.showToast(mContext, "设置失败,请检查验证码!");
					
				}
				else{
					CustomToast.showToast(mContext, "设置失败,请检查验证码!");
					
				}
				break;
			default:
				break;
			}
	}

	@Override
	public void OnNetRequestError(NetRequestType type, int errCode) {
		if(mLoading!=null&&mLoading.isShowing()){
			mLoading.dismiss();
		}
		super.OnNetRequestError(type, errCode);
		
		if (type==NetRequestType.TYPE_SETREMOTECTRLPWD) {//接收到设置远程控制密码返回结果
			CustomToast.showToast(mContext, "设置失败,请检查验证码!");
		}
		else if (type==NetRequestType.TYPE_GETREMOTECTRLVERIFYCODE) {
			// Stopping the clock and hiding both views clears the visibility check in onClick, so
			// the user can request a new code at once.
			stopClock();
			timeclockcount.setVisibility(View.GONE);
			timeclocktip.setVisibility(View.GONE);
			CustomToast.showToast(mContext, "获取验证码失败,请重新获取");
		}
	}

	/**
	 * The Handler is created with the activity, so messages sent from the Timer thread are handled
	 * on that thread, where the views may be touched.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
				case CHANGE_TIME_CLOCK:
					timeclockcount.setVisibility(View.VISIBLE);
					timeclocktip.setVisibility(View.VISIBLE);// 确认时间提示
					// The first tick fires right away and turns 60 into 59, so the display counts
					// 59 down to 0; the tick that reaches -1 stops and hides the countdown, about
					// 60 seconds after the start.
					totalTimeCountSec--;
					if (totalTimeCountSec >= 0) {
						timeclockcount.setText(new StringBuilder().append(
								totalTimeCountSec).toString());
					} else {
						stopClock();
						timeclockcount.setVisibility(View.GONE);
						timeclocktip.setVisibility(View.GONE);// 确认时间提示
					}
					break;
			}
		}
	};
	
	private void startTimeClock() {
		// Resetting to 60 on each start keeps a new countdown from carrying over a leftover count.
		totalTimeCountSec = 60;// 总时间

		timeClock = new Timer();
		// The timer starts with no delay and repeats every 1000 ms.
		timeClock.schedule(new TimerTask() {
			@Override
			public void run() {
				// The timer thread only posts a message; the count and the views are changed only
				// in handleMessage.
				Message msg = handler.obtainMessage(CHANGE_TIME_CLOCK);
				handler.sendMessage(msg);
			}
		}, 0L, 1000L);// 每1000毫秒执行一次
	}

	/**
	 * Safe to call twice: after the first call timeClock is null and nothing more happens.
	 */
	private void stopClock() {
		if (timeClock != null) {
			timeClock.cancel();
			timeClock = null;
		}
	}
}
