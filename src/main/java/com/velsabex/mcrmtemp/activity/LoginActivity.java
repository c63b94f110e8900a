/*
 * Runs sign-in by phone number and verification code. Asking for a code starts a 30-second
 * countdown that blocks further requests; login then sends the number with a four-character code.
 * Requests go out through LoginController and SubscribeDealerController, and their outcomes come
 * back through OnNetRequestFinished or OnNetRequestError, switched on NetRequestType. A login
 * whose user type is "1" opens ZMcrmActivity directly. Type "2" first fetches the subscribed
 * dealer, stores it in shared preferences and opens ZMcrmActivity, or opens the dealer
 * subscription screen when no dealer id comes back.
 */
package com.velsabex.mcrmtemp.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.activity.view.Loading;
import com.velsabex.mcrmtemp.sdk.controller.LoginController;
import com.velsabex.mcrmtemp.sdk.controller.MainPageController;
import com.velsabex.mcrmtemp.sdk.controller.SubscribeDealerController;
import com.velsabex.mcrmtemp.sdk.controller.UserInfoController;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CtrlRetCode;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.GetSubscribedDealerInfoModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.LoginResModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.velsabex.mcrmtemp.utils.CustomLog;
import com.velsabex.mcrmtemp.utils.CustomToast;
import com.velsabex.mcrmtemp.utils.DoubleClickUtils;
import com.velsabex.mcrmtemp.utils.PhoneUtils;
import com.velsabex.mcrmtemp.utils.ScreenManager;

import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds this activity; it is the Context given to every controller, toast and intent, and the
     * target of findViewById.
     */
    private LoginActivity mContext = null;
    private EditText mEdtPhoneNumber = null;
    private EditText mEdtPassword = null;
    
    private Button mBtnLogin = null;
    private ImageButton mIbReturn = null;
    private LinearLayout mLlGetIdentifyingCode = null;  
    private ProgressDialog mProgressDialog = null;
    private LoginController mLoginController = null;
    private SubscribeDealerController mSubscribeDealerController = null;
    private MainPageController mMainPageController = null; 
    private UserInfoController mUserInfoController = null;
    
    /**
     * Kept as a field so the login-success log line can include the number that was submitted.
     */
    private String phoneNum = "";
    private String password = "";
    
    private WebView mWebView = null;
    
    /**
     * Shows the remaining seconds; timeclocktip's visibility also acts as the "countdown running"
     * flag that onClick checks before allowing another code request.
     */
    private TextView timeclockcount = null;
    private TextView timeclocktip = null;

	/**
	 * Remaining countdown seconds: set to 30 by startTimeClock and decremented once per handler
	 * tick.
	 */
	private int totalTimeCountSec = 0;
	/**
	 * Non-null only while a countdown is running; stopClock cancels it and sets it back to null.
	 */
	private Timer timeClock = null;
	/**
	 * Created on the first login submit and reused for later attempts.
	 */
	private Loading mLoading = null;
	/**
	 * Message code that marks a countdown tick posted from the timer thread to the handler.
	 */
	private final static int CHANGE_TIME_CLOCK = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        
        mContext = this;
        // Each controller gets this activity, and the results of its requests are handled in
        // OnNetRequestFinished and OnNetRequestError below.
        mLoginController = new LoginController(mContext);
        mSubscribeDealerController = new SubscribeDealerController(mContext);
        mMainPageController = new MainPageController(mContext);
        mUserInfoController = new UserInfoController(mContext);   
        
        // Registers the screen with ScreenManager; onDestroy pops it again.
        ScreenManager.getScreenManager().pushActivity(this);
        // initView must run before initViewListener, because the listeners are attached to views
        // that initView looks up.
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
        
        // Each controller is cleared and the timer cancelled, so the timer thread stops posting
        // ticks for views that are going away.
        if (mLoginController != null) {
        	mLoginController.clear();
        }
        if (mSubscribeDealerController != null) {
        	mSubscribeDealerController.clear();
        }
        if (mMainPageController != null) {
        	mMainPageController.clear();
        }
        if (mUserInfoController != null) {
        	mUserInfoController.clear();
        }
        
        if(timeClock != null){
    	 	timeClock.cancel();
        }        
        
        ScreenManager.getScreenManager().popActivity(this);
    }

    @Override
    protected void initView() {
        mEdtPhoneNumber = (EditText) mContext.findViewById(R.id.edt_tellphone_number);
        mEdtPassword = (EditText) mContext.findViewById(R.id.edt_login_password);  
        mIbReturn = (ImageButton) findViewById(R.id.btn_back);
        mBtnLogin = (Button) mContext.findViewById(R.id.btn_login);
        mLlGetIdentifyingCode = (LinearLayout) findViewById(R.id.ll_get_identifying_code);
        
        mWebView = (WebView) findViewById(R.id.webView1);     
		timeclockcount = (TextView) findViewById(R.id.timeclockcount);
        timeclocktip = (TextView) findViewById(R.id.timeclocktip);
        
		// Any navigation inside the WebView is intercepted: it opens
		// IndividualCenterProfileActivity instead, and returning true stops the WebView from
		// loading the URL.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				startActivity(new Intent(mContext, IndividualCenterProfileActivity.class));
				return true;
			}
		});
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        // Builds the notice from two string resources, a link and a closing full stop, all at 9pt,
        // then loads it with an empty base URL.
        String htmlString = "<a style=\"font-size:9pt;\">" + getResources().getString(R.string.login_hint1) + "<br>";
        htmlString += getResources().getString(R.string.login_hint2) + "</a>";
        htmlString += "<a href=\"http://www.baidu.com\"" + " target=\"_blank\" style=\"color:#000FFF;font-size:9pt;\">服务条款和隐私政策</a>";
        htmlString += "<a style=\"font-size:9pt;\">。</a>";
        mWebView.loadDataWithBaseURL("", htmlString, "text/html", "UTF-8", "");
        
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(true);
    }

    // Counts down the verification-code resend timer once per tick
    @SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Trace: startTimeClock sets 30 and the first tick arrives with no delay, showing 29.
            // Tick 30 shows 0, and tick 31, about 30 seconds after the start, takes the count to
            // -1, stops the timer and hides both views.
            if (msg.what == CHANGE_TIME_CLOCK) {
            	timeclockcount.setVisibility(View.VISIBLE);
        		timeclocktip.setVisibility(View.VISIBLE);
        		
        		totalTimeCountSec--;
                if(totalTimeCountSec >= 0)
                {
                	timeclockcount.setText(totalTimeCountSec+"");            	
                } else {
            		stopClock();
            		timeclockcount.setVisibility(View.GONE);
            		timeclocktip.setVisibility(View.GONE);
                }                
            }
        }
    };
	
    @Override
    protected void initViewListener() {
        // All three clickable views go through onClick, which switches on the view id.
        mLlGetIdentifyingCode.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        mIbReturn.setOnClickListener(this);
    }
 
    @Override
    protected void callNetData() {
    	
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    
    @Override
    public void onClick(View v) {  
    	
    	// Clicks flagged by isFastDoubleClick are dropped entirely.
    	if (!DoubleClickUtils.isFastDoubleClick())
    	{
	        switch (v.getId()) {
	        case R.id.btn_back:
	        	finish();
	            break; 
	        case R.id.ll_get_identifying_code:
	        	// While the countdown is visible, a new code request is refused with a toast.
	        	if(timeclocktip.getVisibility() == View.VISIBLE){
	        		CustomToast.showToast(mContext, "请稍后再尝试获取验证码");
	        		return;
	        	}
	        	phoneNum = mEdtPhoneNumber.getText().toString();
		        // The countdown starts as soon as the request is sent, without waiting for a
		        // reply; if the request fails, OnNetRequestError stops it.
		        if (PhoneUtils.isMobileNO(phoneNum)) {
		        	mLoginController.getPassword(phoneNum);
		    		startTimeClock();
		        }else {			
		        	CustomToast.showToast(mContext, "您输入的手机号码有误！");
		        }
	            break;  
	        case R.id.btn_login:
	        	phoneNum = mEdtPhoneNumber.getText().toString();
	        	password = mEdtPassword.getText().toString();
		        if (!PhoneUtils.isMobileNO(phoneNum)) {
		        	CustomToast.showToast(mContext, "您输入的手机号码有误！");
		        	return;
		        }
		        // Only the length is checked: any four characters pass, and the server decides
		        // whether the code is right.
		        if (password.length() != 4) {
		        	CustomToast.showToast(mContext, "您输入的验证码格式有误！");
		        	return;
		        }
		        // The Loading indicator stays up until a login or dealer result dismisses it.
		        if (mLoading == null) {
		    		mLoading = new Loading(mContext);
		    	}
		    	mLoading.show();
		    	mLoginController.login(phoneNum, password);        
	            break;
	            
	        default:
	            break;
	        }
    	} 	
    }
 
    @Override
    public void OnNetRequestFinished(NetRequestType type, ControllerResult result) {
    	// Handles results delivered by the controllers and chooses each next step by request type
    	// and return code.
    	switch (type) {
        case TYPE_GETPASSWORD:
        	// A return code of -1 shows a failure toast; other codes show nothing and leave the
        	// countdown running.
        	if (result.getRetCode() == CtrlRetCode.CTRLRET_UPDATEOBJ) {
        		CustomToast.showToast(mContext, "验证码已发送");
        	} else if (result.getRetCode() == -1) {        		
        		CustomToast.showToast(mContext, "获取验证码失败,请重新获取");
        	} 
            break;
        case TYPE_LOGIN:
        	if (result.getRetCode() == CtrlRetCode.CTRLRET_UPDATEOBJ) {         
        		LoginResModel mLoginResModel = (LoginResModel) result.getObj();
        		String uuid = mLoginResModel.getUuid();
        		String userType = mLoginResModel.getType();
        		CustomLog.i("LoginActivity", "Login success!!!---->uuid->"+uuid+" userType->"+userType+" phoneNum->"+phoneNum);
        		// Type "1" dismisses Loading, closes this screen and opens ZMcrmActivity with
        		// FLAG_ACTIVITY_CLEAR_TOP. Type "2" leaves Loading showing until the dealer
        		// request finishes. Any other type only shows the success toast and stays on this
        		// screen.
        		if ("1".equals(userType)) {
        			if (mLoading != null && mLoading.isShowing()) {
		    			mLoading.dismiss();
		    		}
        			finish();
	        		Intent intent = new Intent(this, ZMcrmActivity.class);
	        		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        		startActivity(intent);
        		}
        		if ("2".equals(userType)) {
        			mSubscribeDealerController.getSubscribedDealer();
        		}
        		CustomToast.showToast(mContext, "登录成功");
        	} else if (result.getRetCode() == CtrlRetCode.LOGIN_FAILED_VERIFYERR) {        		
        		if (mLoading != null && mLoading.isShowing()) {
        			mLoading.dismiss();
        		}
        		CustomToast.showToast(mContext, "登录失败,请检查手机号或者验证码!");      		
        	} else if (result.getRetCode() == -1) {  
        		if (mLoading != null && mLoading.isShowing()) {
        			mLoading.dismiss();
        		}
        		CustomToast.showToast(mContext, "登录失败,请检查手机号或者验证码!");     		
        	} else {
        		if (mLoading != null && mLoading.isShowing()) {
        			mLoading.dismiss();
        		}
        		CustomToast.showToast(mContext, "登录失败,请检查手机号或者验证码!");
        	}
        	break;
        case TYPE_GETSUBSCRIBEDDEALER:
        	// This request ends a type "2" login, so Loading is dismissed before the return code
        	// is examined.
        	if (mLoading != null && mLoading.isShowing()) {
    			mLoading.dismiss();
    		}
        	if (result.getRetCode() == CtrlRetCode.CTRLRET_UPDATEOBJ) {
				String dealerId = "";
				String dealerShortName = "";
				String isSigned = "";
				
				GetSubscribedDealerInfoModel mGetSubscribedDealerInfoModel = new GetSubscribedDealerInfoModel();
				mGetSubscribedDealerInfoModel = (GetSubscribedDealerInfoModel) result.getObj();
				// A dealer counts as present only when the model is non-null and its dealer id is
				// non-null and non-empty. Otherwise the subscription screen opens, with
				// "LoginActivity" passed under CityActivity.ExtraKey.
				if (mGetSubscribedDealerInfoModel != null && mGetSubscribedDealerInfoModel.getDealerId() != null && !"".equals(mGetSubscribedDealerInfoModel.getDealerId())) {
					dealerId = mGetSubscribedDealerInfoModel.getDealerId();
					dealerShortName = mGetSubscribedDealerInfoModel.getDealerShortName();
					isSigned = mGetSubscribedDealerInfoModel.getIsSign();
					
					System.out.println("Log: Dealer=" + dealerId);
					// The id, signed flag and short name are stored under separate ConfigValueTag
					// keys before ZMcrmActivity is opened.
					SharedPreferencesHelper.getInstance().setStringValue(ConfigValueTag.DEALERID, dealerId);
					SharedPreferencesHelper.getInstance().setStringValue(ConfigValueTag.SUBSCRIBEDDEALERISSIGNED, isSigned);
					SharedPreferencesHelper.getInstance().setStringValue(ConfigValueTag.SUBSCRIBEDDEALERSHORTNAME, dealerShortName);

					CustomToast.showToast(mContext, "获取已订阅经销商信息成功");
					
	        		Intent intent;
	        		intent = new Intent(mContext, ZMcrmActivity.class);
	        		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        		startActivity(intent);
	        		finish();
					
				} else {
					Intent mIntent = new Intent();
			    	mIntent.setClass(mContext, IndividualCenterSubScribeDealerActivity.class);
			    	mIntent.putExtra(CityActivity.ExtraKey, "LoginActivity");
			    	startActivity(mIntent);
			    	finish();
				}
			} else if (result.getRetCode() == -1) {                 
        		CustomToast.showToast(mContext, "获取已订阅经销商信息失败");
        		Intent intent;
        		intent = new Intent(this, ZMcrmActivity.class);
        		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        		startActivity(intent);
        		finish();
			} else {
				CustomToast.showToast(mContext, "获取已订阅经销商信息失败");
        		Intent intent;
        		intent = new Intent(this, ZMcrmActivity.class);
        		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        		startActivity(intent);
        		finish();
			}
            break;
	        default:
	            break;
	        }
    }
 
    @Override
    public void OnNetRequestError(NetRequestType type, int errCode) {
    	// Loading is dismissed first, whatever the request type, and then the base class handles
    	// the error before the type-specific steps below.
    	if (mLoading != null && mLoading.isShowing()) {
			mLoading.dismiss();
		}
        super.OnNetRequestError(type, errCode);
        switch (type) {
        case TYPE_GETPASSWORD:
        	// A failed code request stops and hides the countdown, so the user can ask for a code
        	// again at once.
        	stopClock();
        	timeclockcount.setVisibility(View.GONE);
    		timeclocktip.setVisibility(View.GONE);
            break;
        case TYPE_LOGIN:
        	// CTRLRET_ERR_NET shows a network toast; any other error code shows the login-failure
        	// toast.
        	if (errCode != CtrlRetCode.CTRLRET_ERR_NET) {
        		CustomToast.showToast(mContext, "登录失败,请检查手机号或者验证码!");
        	} else {
        		CustomToast.showToast(mContext, "网络异常");
        	} 		
        	break;
        case TYPE_GETSUBSCRIBEDDEALER:
        	// CTRLRET_ERR_NODATA is treated like a reply without a dealer id: it opens the
        	// subscription screen with the same extra.
        	if (errCode == CtrlRetCode.CTRLRET_ERR_NODATA) {
        		Intent mIntent = new Intent();
 		    	mIntent.setClass(mContext, IndividualCenterSubScribeDealerActivity.class);
 		    	mIntent.putExtra(CityActivity.ExtraKey, "LoginActivity");
 		    	startActivity(mIntent);
 		    	finish();
        	} else if (errCode != CtrlRetCode.CTRLRET_ERR_NET) {  
 		    	CustomToast.showToast(mContext, "网络异常");
        	} 
        	break;
            default:
                break;
        }
    }
    
	/**
	 * The timer thread only posts CHANGE_TIME_CLOCK messages every 1000 ms, starting at once. All
	 * view updates happen in the handler, on the thread that created it.
	 */
	private void startTimeClock() {
    	totalTimeCountSec = 30;
	 	timeClock = new Timer();
	 	timeClock.schedule(new TimerTask(){ 
	        @Override 
	        public void run() { 
	            Message msg = handler.obtainMessage(CHANGE_TIME_CLOCK); 
	            handler.sendMessage(msg); 
	        } 
	    } , 0 , 1000); 
    }
	
	/**
	 * Safe to call repeatedly; clearing the field also keeps onDestroy from cancelling a timer
	 * that has already stopped.
	 */
	private void stopClock(){
    	if(timeClock != null){
    		timeClock.cancel();
    		timeClock = null;
    	}
    }


}
