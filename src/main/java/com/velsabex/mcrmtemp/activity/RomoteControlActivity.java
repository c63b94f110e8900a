/*
 * Drives a remote engine start and stop screen for one vehicle. It asks NotifyController for the
 * device state and turns each reply into a status code held in iRealStatus: 1 off, 2 running, 3
 * driving, 4 starting, 5 not connected, 6 stopping. initStatus then redraws the button, label and
 * minutes seek bar from that code. Network callbacks and Timer tasks only post numbered messages
 * to mHandler, which runs on the main thread and makes the state changes and follow-up requests.
 * onDestroy cancels the timers and drops the controller, after which the handler and both
 * callbacks ignore everything.
 */
package com.velsabex.mcrmtemp.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.activity.view.Loading;
import com.velsabex.mcrmtemp.sdk.controller.NotifyController;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CarFlameoutStatus;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CarIgnitionStatus;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CtrlRetCode;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.velsabex.mcrmtemp.utils.CustomToast;

import java.util.Timer;
import java.util.TimerTask;

public class RomoteControlActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Static, so shared by all instances; GetDataTask counts polling rounds in it and case 5 of
	 * mHandler raises it to 12 when a reply arrives.
	 */
	static int isFinishRefresh = 0;
	ImageView startIV,logoIV,startIV2,iv_autofired_arrow_left,iv_autofired_arrow_right,helpIV;
	Animation animation;
	
	SeekBar setBar;
	PullToRefreshScrollView mPullRefreshScrollView;
	ScrollView mScrollView;
	String name;
	TextView tv_autofired_status;
	TextView tv_autofired_date;
	/**
	 * Passed to initSeekBar: 0 gives the enabled bar style, any other value the disabled style
	 * with the bar reset to currentTime.
	 */
	int flag = 0;
	TextView tv_value;
	/**
	 * Floating label inflated once in initView; its text holds the minutes and it is re-rendered
	 * into a bitmap for the seek bar thumb on every change.
	 */
	View viewCache; 
	Thread th1;
	int curerntValve = 15;
	int flagFirst=0;
	/**
	 * One-minute countdown timer armed only in the running state (2); other states cancel and null
	 * it so stale ticks stop arriving.
	 */
	Timer timer = null;
	/**
	 * Checked in the countdown tick alongside the bar reaching 0, and reset to 5 when the
	 * countdown ends.
	 */
	int tt=5;

	/**
	 * Shown from initView until the first reply, error or 30-second loading timeout.
	 */
	Loading mLoading=null;
	/**
	 * Status code behind every branch; it starts as 5 (not connected) until the first device reply
	 * changes it.
	 */
	int iRealStatus=5;
	String carStatus="5";
	String ltime="15";
	/**
	 * Minutes to run as shown on the seek bar; 15 is the default restored whenever the car is off
	 * or unreachable.
	 */
	int currentTime=15;
	/**
	 * Milliseconds left over after the whole minutes of the remaining run time, used as the first
	 * countdown delay.
	 */
	int currentTimeSec=0;
	/**
	 * Milliseconds to wait in the starting or stopping state before asking for the device state
	 * again; set back to 120000 whenever that wait timer is cancelled.
	 */
	int currentTimeout=120000;
	String cnum="WAUCFD8R3AA00569B";
	int isFired=1;//是否已点火：0已熄火，1已点火
	/**
	 * Countdown tick period, one minute in milliseconds.
	 */
	int iTimer=60000;
	/**
	 * Longest wait, 30 seconds, for the first reply before the loading dialog closes; GetDataTask
	 * sleeps in tenths of it.
	 */
	int iLodingTimer=30*1000;
	
    private NotifyController mNotifyController=null;
    
    /**
     * Posts message 12 when a start or stop stays pending longer than currentTimeout.
     */
    Timer timerLoadingOut1 = null;
    Timer timerLoadingOut2 = null;
    
    /**
     * 0 while on screen, 1 once left by a pause or the home/recent-apps broadcast, 2 when left
     * with the back key or back button; onDestroy uses it to choose what goes into CTRLPWDTIME.
     */
    int isHomeKey=0;
    int ismode=0; //0安全模式，1快速模式
    /**
     * Set to 1 when a child screen is launched so quick repeated taps open only one; onResume
     * clears it.
     */
    int isPress=0;
    
    Toast mToast = null;
    
    private Context mContext=null;
    /**
     * Time of the last device report, returned by getCollectTime and shown under the status text.
     */
    String collectTime = "";
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.remote_control_activity);
		mContext=this;
		
		//==========？首页未传车辆信息时从本地读取，并判断车辆是否支持远程控制功能
		cnum = this.getIntent().getStringExtra("cnum");
		// With no vehicle id in the intent the stored one is used, and the screen stops here
		// unless the stored support flag is "1"; that dialog's button (arg 0) posts message 8 to
		// close the screen.
		if(cnum==null){
			cnum = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.CNUM);
			String isSupportedRemoteCtrl = SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.ISSUPPORTEDREMOTECTRL);
			if (!"1".equals(isSupportedRemoteCtrl)){
				showServicesDialog2("提示", "您的设备暂不支持远程控制功能！", null, "确定", 0);
				return;
			}
		}

		// Created before initData, whose request and every click handler go through it.
		if (mNotifyController == null){
	    	mNotifyController = new NotifyController(this);
		}
	
		// The views must exist before any reply is drawn, so initView runs before initData sends
		// the first request.
		initView();
		initData();		
	}
	
	
    @Override
	protected void onResume() {
    	// When onCreate returned early the controller was never made; creating it here lets
    	// mHandler, which ignores messages while it is null, still act on message 8.
    	if (mNotifyController == null){
	    	mNotifyController = new NotifyController(this);
		}
    	//============？将当前页面标记为远程控制页面（1：远程控制页面；0：不是远程控制页面）============
		SharedPreferencesHelper.getInstance().setIntValue(ConfigValueTag.CURRENTPAGE, 1);        	
        
		super.onResume();
		// Lets the child-screen buttons work again after coming back from one.
		isPress=0;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// With the controller gone, mHandler and both network callbacks ignore anything still
		// queued or arriving late.
		if(mNotifyController!=null){
			mNotifyController.clearWebsocketTimeoutQueue();
			mNotifyController=null;
		}
		
		//============？判断是否从主页按home键出去的
		if(1==isHomeKey){
			isHomeKey=0;
			SharedPreferencesHelper.getInstance().setLongValue(ConfigValueTag.CTRLPWDTIME, 0);
		}else {
			long time1 = System.currentTimeMillis();
			SharedPreferencesHelper.getInstance().setLongValue(ConfigValueTag.CTRLPWDTIME, time1);
		}

		SharedPreferencesHelper.getInstance().setIntValue(ConfigValueTag.CURRENTPAGE, 0);
		Log.e("监控/拦截/屏蔽onDestroy","监控/拦截/屏蔽onDestroy --->");
		
		if(mPullRefreshScrollView!=null){
			mPullRefreshScrollView.onRefreshComplete();
		}
		if(mLoading!=null){
			if (mLoading.isShowing()) {
				mLoading.dismiss();
			}
		}
		// Cancelling all three timers stops their pending tasks from posting to a handler whose
		// screen is gone.
		if(timerLoading!=null){
			timerLoading.cancel();
			timerLoading=null;
		}
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
		if(timerLoadingOut1!=null){
			timerLoadingOut1.cancel();
			timerLoadingOut1=null;
		}
	}
	
	
	@Override
	protected void onPause() {
		// Only a pause with isHomeKey 0 stores the time in CTRLPWDHOMETIME; after back it is 2 and
		// nothing is stored.
		if(isHomeKey==0){
			isHomeKey = 1;
			long time1 = System.currentTimeMillis();
			SharedPreferencesHelper.getInstance().setLongValue(ConfigValueTag.CTRLPWDHOMETIME, time1);
		}
		super.onPause();
		
		
		// Paired with onResume, which sets CURRENTPAGE back to 1.
		SharedPreferencesHelper.getInstance().setIntValue(ConfigValueTag.CURRENTPAGE, 0);
		Log.e("监控/拦截/屏蔽onPause","监控/拦截/屏蔽onPause --->");		
	}
	
	//==========？接收关闭系统对话框的广播，用于获取Home键和最近任务键事件
	class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {
		static final String SYSTEM_REASON = "reason";
		static final String SYSTEM_HOME_KEY = "homekey";
		static final String SYSTEM_RECENT_APPS = "recentapps";
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Acts only on the close-system-dialogs broadcast; a home or recent-apps reason marks
			// the screen as left once, the same way onPause does.
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(SYSTEM_REASON);
				
				// A missing or other reason is ignored.
				if (reason != null) {
					if (reason.equals(SYSTEM_HOME_KEY)) {		
						if(isHomeKey==0){
							isHomeKey = 1;
							long time1 = System.currentTimeMillis();
							SharedPreferencesHelper.getInstance().setLongValue(ConfigValueTag.CTRLPWDHOMETIME, time1);
						}
					} else if (reason.equals(SYSTEM_RECENT_APPS)) {		
						if(isHomeKey==0){
							isHomeKey = 1;
							long time1 = System.currentTimeMillis();
							SharedPreferencesHelper.getInstance().setLongValue(ConfigValueTag.CTRLPWDHOMETIME, time1);
						}
					}
				}
				
			}
		}
	}
	
	/**
	 * Enabled style for flag 0; otherwise the disabled style, with the label and position reset to
	 * currentTime, e.g. flag 1 and currentTime 15 show "15Min" at position 15. The thumb and
	 * listener are installed in both cases.
	 */
	protected void initSeekBar(int flag){
		if(flag==0){
			setBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_style));			
	    }else{
			setBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_style_false));	
			tv_value.setText(currentTime+"Min");
			setBar.setProgress(currentTime);
		}
		// The thumb is a bitmap of the label view, so it is rebuilt after each text change.
		setBar.setThumb(new BitmapDrawable(getBitmapFromView(viewCache))); 
		setBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {  
            @Override  
            public void onStopTrackingTouch(SeekBar seekBar) {
            	
            }  
            @Override  
            public void onStartTrackingTouch(SeekBar seekBar) {
            }  
            @Override  
            public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
            	// Drags below 5 snap back to 5, a five-minute minimum; that setProgress call comes
            	// back through this listener with fromUser false and only updates the label.
            	// Example: dragging to 3 shows 5Min and leaves currentTime unchanged.
            	if (fromUser){
            		if (progress==4){
            			seekBar.setProgress(5);
            			return;
            		}
            		if (progress<4){
            			seekBar.setProgress(5);
            			return;
            		}
            		currentTime = setBar.getProgress();
            	}
			    // Runs for programmatic changes too, so each countdown step in mHandler refreshes
			    // the label and thumb.
			    tv_value.setText(progress+"Min");				
				setBar.setThumb(new BitmapDrawable(getBitmapFromView(viewCache)));            	
            }              
        });  
	}
	//==========将视图绘制成位图，用作进度条的拖动块
	public Bitmap getBitmapFromView(View view) {
		// The old cache is discarded first so the bitmap shows the current label text.
		view.destroyDrawingCache();
		// The label is never attached to a window, so it is measured at its natural size and laid
		// out at the origin before it can be drawn.
		view.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(),
				view.getMeasuredHeight());
		view.setDrawingCacheEnabled(true);
		return view.getDrawingCache(true);
	}
	

	
	
	//==============?计时器任务==========================
	Timer timerLoading=null;
	@Override
	protected void initView() {
		ImageView iv_fireHistory = (ImageView)findViewById(R.id.iv_autofire1);
		ImageView iv_romoteLock = (ImageView)findViewById(R.id.iv_autofire2);
		ImageView iv_fireSet = (ImageView)findViewById(R.id.iv_autofire3);
		ImageView backIV = (ImageView) findViewById(R.id.back);
		iv_autofired_arrow_left = (ImageView) findViewById(R.id.iv_autofired_arrow_left);
		iv_autofired_arrow_right = (ImageView) findViewById(R.id.iv_autofired_arrow_right);
	
		tv_autofired_status = (TextView) findViewById(R.id.tv_autofired_status);
		tv_autofired_date = (TextView) findViewById(R.id.tv_autofired_date);
		
		viewCache = getLayoutInflater().inflate(R.layout.myseek_bar_window, null);
		tv_value = (TextView) viewCache.findViewById(R.id.mypos_num);
		startIV = (ImageView) findViewById(R.id.iv_autofired_bun);
		helpIV = (ImageView) findViewById(R.id.iv_autofired_icon2);
		startIV2 = (ImageView) findViewById(R.id.iv_autofired_bun2);
		
		// Linear, fill-after rotation put on the start ring while a start or stop is pending.
		animation = AnimationUtils.loadAnimation(this, R.anim.selft_rotate100);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        animation.setFillAfter(true);
		
		setBar = (SeekBar) findViewById(R.id.sb_set_date);
		

		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		// Pulling down posts message 3 to fetch the device state again; message 5 ends the refresh
		// when the reply or error comes in.
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
    			Message message = new Message();
    			message.what = 3;
    			mHandler.sendMessage(message);
            }
        });
		mScrollView=mPullRefreshScrollView.getRefreshableView();
		
		iv_fireHistory.setOnClickListener(this);
		iv_romoteLock.setOnClickListener(this);
		iv_fireSet.setOnClickListener(this);
		iv_autofired_arrow_left.setOnClickListener(this);
		iv_autofired_arrow_right.setOnClickListener(this);

		// The loading dialog stays up until the first reply; the 30-second task posts message 2
		// with arg1 8, which closes it and, while still not connected, skips redrawing.
		if(mLoading==null){
			mLoading = new Loading(this);
		}
		mLoading.show();
		
		timerLoading = new Timer();
		TimerTask taskLoading = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 2;
		    	message.arg1=8;    			
				mHandler.sendMessage(message);
			}
		};
		timerLoading.schedule(taskLoading, iLodingTimer);
			    
	    // Draws the not-connected state before any reply arrives.
	    initStatus(iRealStatus);
	    
		backIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Marks an exit with back so onPause and onDestroy treat it apart from going home.
				isHomeKey=2;
				finish();
			}
		});
		
		helpIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isPress==0){
					isPress=1;
					Intent intent = new Intent();
					intent.setClass(RomoteControlActivity.this, RomoteRunHelpActivity.class);
					startActivity(intent);
				}
			}
		});
		
		// The ring acts on the current status: ignored while not connected, a notice while
		// driving, starting or stopping, an offer to stop while running, and a start when off.
		startIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (iRealStatus==5){
					//车辆未连接时不做处理
				}else if (iRealStatus==3){
					showServicesDialog("提示","车辆行驶中，无法进行远程点火操作！", null, "确定");
				}else if (iRealStatus==1){
					// Safe mode starts at once; quick mode first asks through showServicesDialog2
					// with arg 10, whose left button runs the same steps with quickIgnitionCar.
					if (ismode==0){
						// The status becomes 4 before message 2 is posted, so the handler draws
						// the starting state and arms the start timeout; the minutes sent are the
						// seek bar position.
						iRealStatus=4;
						currentTime = setBar.getProgress();
						Message message = new Message();
						message.what = 2;
						mHandler.sendMessage(message);
					    flag=1;
					    startIV2.setImageResource(R.drawable.autofirestop); 
					    startIV.startAnimation(animation);
					    initSeekBar(flag);	
					    if(mNotifyController!=null){
							mNotifyController.ignitionCar(currentTime+"");
						}
					    
					}else{
						showServicesDialog2("提示", "请确保爱车在您的可视范围内，并且档位处于P档状态！", "立即启动", "取消", 10);
					}
				}else if (iRealStatus==4){
					showServicesDialog("提示","车辆启动中，请稍候!", null, "确定");
				}else if (iRealStatus==6){
					showServicesDialog("提示","车辆熄火中，请稍候!", null, "确定");
				}else if (iRealStatus==2){
					//下面代表车辆已经点火
					showServicesDialog("提示","车辆已经启动，是否将车辆熄火？", "确认熄火", "取消"); 
				}
				
			}
		});

	}
	
	@Override
	public void onClick(View v) {
		// The arrows pick safe mode (left, ismode 0) or quick mode (right, ismode 1) and leave
		// only the arrow leading to the other mode visible; grey icons are used while not
		// connected.
		switch (v.getId()) {
		case R.id.iv_autofired_arrow_left:
			if (5==iRealStatus){
				iv_autofired_arrow_left.setVisibility(View.INVISIBLE);
				iv_autofired_arrow_right.setVisibility(View.VISIBLE);
				startIV2.setImageResource(R.drawable.autosafestartgray); 
			}else{
				iv_autofired_arrow_left.setVisibility(View.INVISIBLE);
				iv_autofired_arrow_right.setVisibility(View.VISIBLE);
				startIV2.setImageResource(R.drawable.autosafestart); 	
			}
			ismode=0;
			break;
		case R.id.iv_autofired_arrow_right:
			if (5==iRealStatus){
				iv_autofired_arrow_right.setVisibility(View.INVISIBLE);
				iv_autofired_arrow_left.setVisibility(View.VISIBLE);
				startIV2.setImageResource(R.drawable.autoquickstartgray); 			
			}else{
				iv_autofired_arrow_right.setVisibility(View.INVISIBLE);
				iv_autofired_arrow_left.setVisibility(View.VISIBLE);
				startIV2.setImageResource(R.drawable.autoquickstart); 			
			}
			ismode=1;
			break;

		// Both child screens get the vehicle id; isPress blocks a second launch until onResume.
		case R.id.iv_autofire1:
			if(isPress==0){
				isPress=1;
				Intent intent = new Intent();
				intent.putExtra("cnum", cnum);
				intent.setClass(this, FiredHistoryActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.iv_autofire2:
			if(isPress==0){	
				isPress=1;
				
				SharedPreferencesHelper.getInstance().setIntValue(ConfigValueTag.CURRENTPAGE2, 0);
				
				Intent intentLock = new Intent();
				intentLock.putExtra("cnum", cnum);
				intentLock.setClass(this, RomoteLockActivity.class);
				startActivity(intentLock);			
			}
			break;
		case R.id.iv_autofire3:
			showServicesDialog("提示","敬请期待！", null, "确定");
			break;
		default:
			break;
		}
	}
	
	/**
	 * 初始化状态
	 * int iStatus iStatus=1：未启动 iStatus=2：启动
	 */
	private void initStatus(int iStatus){

		// Every call redraws the date and hides both arrows; only state 1, and state 5 with
		// isFired not 0, show one again.
		tv_autofired_date.setText(getCollectTime());
		iv_autofired_arrow_left.setVisibility(View.INVISIBLE);
		iv_autofired_arrow_right.setVisibility(View.INVISIBLE);
		
		// Off: mode icon, countdown and timeout timers cancelled, bar reset to 15 and locked;
		// callers that want it editable unlock it afterwards.
		if (1==iStatus){
			if (ismode==0){
				iv_autofired_arrow_left.setVisibility(View.INVISIBLE);
				iv_autofired_arrow_right.setVisibility(View.VISIBLE);
				startIV2.setImageResource(R.drawable.autosafestart); 	
			}else{
				iv_autofired_arrow_right.setVisibility(View.INVISIBLE);
				iv_autofired_arrow_left.setVisibility(View.VISIBLE);
				startIV2.setImageResource(R.drawable.autoquickstart); 
			}

			tv_autofired_status.setText("车辆未启动");
			flag=1;
			startIV.clearAnimation();	
			if (timer!=null){
				timer.cancel(); 
				timer=null;
			}	
			if(timerLoadingOut1!=null){
				currentTimeout=1000*120;	
				timerLoadingOut1.cancel(); 
				timerLoadingOut1=null;
			}
			currentTime=15;
		    initSeekBar(flag);	
		    setBar.setProgress(currentTime);
			// A touch listener returning true swallows every touch so the user cannot move the
			// bar; a later listener returning false lets touches through again.
			setBar.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View arg0, MotionEvent arg1) {	
					return true;
				}
			});	
		}else if(2==iStatus){
			startIV2.setImageResource(R.drawable.autofirestop); 
			tv_autofired_status.setText("车辆已启动");
			flag=1;
			if(timerLoadingOut1!=null){
				currentTimeout=1000*120;	
				timerLoadingOut1.cancel(); 
				timerLoadingOut1=null;
			}
			startIV.clearAnimation();
			
			initSeekBar(flag);	
			setBar.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View arg0, MotionEvent arg1) {	
					return true;
				}
			});	

			isFired=1;
			
			setBar.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View arg0, MotionEvent arg1) {	
					return true;
				}
			});	
			
			// The countdown starts only when time is left; the first tick waits for the odd
			// seconds, then one per minute. Example: 605 seconds left gives currentTime 11 and
			// currentTimeSec 5000, so the bar drops from 11 to 10 after 5 seconds, then once a
			// minute.
			if(currentTimeSec!=0||currentTime!=0){
				if (timer!=null){
					timer.cancel(); 
					timer=null;
				}	
				
				if (timer==null){
					timer = new Timer();
				}
				TimerTask task = new TimerTask() {
					@Override
					public void run() {
						Message message = new Message();
						message.what = 1;
						mHandler.sendMessage(message);
					}
				};
				if(currentTimeSec == 0){
					timer.scheduleAtFixedRate(task, iTimer, iTimer);
				}else{
					timer.scheduleAtFixedRate(task, currentTimeSec, iTimer);
				}				
			}	
		}else if(3==iStatus){
			startIV2.setImageResource(R.drawable.autofirestop); 
			tv_autofired_status.setText("车辆已启动");
			flag=1;	
			if(timerLoadingOut1!=null){
				currentTimeout=1000*120;	
				timerLoadingOut1.cancel(); 
				timerLoadingOut1=null;
			}
			initSeekBar(flag);	
			setBar.setProgress(currentTime);
			setBar.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View arg0, MotionEvent arg1) {	
					return true;
				}
			});	
		}else if(4==iStatus){
			if (ismode==0){
				tv_autofired_status.setText("安全点火启动中");	
				startIV2.setImageResource(R.drawable.autofirestartsafestart); 
			}else{
				tv_autofired_status.setText("快速点火启动中");	
				startIV2.setImageResource(R.drawable.autofirestartquickstart); 
			}
			if (currentTimeout>0){
				if(timerLoadingOut1!=null){
					timerLoadingOut1.cancel(); 
					timerLoadingOut1=null;
				}
				
				if(timerLoadingOut1==null){
					timerLoadingOut1 = new Timer();
				}
				
				TimerTask taskLoading = new TimerTask() {
				@Override
				public void run() {
					Message message = new Message();
					message.what = 12;
					message.arg1=2;	    			
					mHandler.sendMessage(message);
				}};
				timerLoadingOut1.schedule(taskLoading, currentTimeout);
			}
			if (timer!=null){
				timer.cancel(); 
				timer=null;
			}
			flag=1;
			initSeekBar(flag);	
			setBar.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View arg0, MotionEvent arg1) {	
					return true;
				}
			});	
		}else if(5==iStatus){		
			if (isFired==0){
				startIV2.setImageResource(R.drawable.autofired5); 
			}else{
				if (ismode==0){
					iv_autofired_arrow_left.setVisibility(View.INVISIBLE);
					iv_autofired_arrow_right.setVisibility(View.VISIBLE);
					startIV2.setImageResource(R.drawable.autosafestartgray); 	
				}else{
					iv_autofired_arrow_right.setVisibility(View.INVISIBLE);
					iv_autofired_arrow_left.setVisibility(View.VISIBLE);
					startIV2.setImageResource(R.drawable.autoquickstartgray); 
				}
			}
			if(timerLoadingOut1!=null){
				currentTimeout=1000*120;	
				timerLoadingOut1.cancel(); 
				timerLoadingOut1=null;
			}
			tv_autofired_status.setText("车辆未连接");	
			flag=1;			
			if (timer!=null){
				timer.cancel(); 
				timer=null;
			}
			currentTime=15;
		    initSeekBar(flag);
		    
			setBar.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View arg0, MotionEvent arg1) {	
					return true;
				}
			});	
		}else if(6==iStatus){
			startIV2.setImageResource(R.drawable.autofirestop); 
			tv_autofired_status.setText("车辆熄火中");	
			flag=1;	
			if (timer!=null){
				timer.cancel(); 
				timer=null;
			}	
			if (currentTimeout>0){
				if(timerLoadingOut1!=null){
					timerLoadingOut1.cancel(); 
					timerLoadingOut1=null;
				}
				
				if(timerLoadingOut1==null){
					timerLoadingOut1 = new Timer();
				}
				
				TimerTask taskLoading = new TimerTask() {
				@Override
				public void run() {
					Message message = new Message();
					message.what = 12;
					message.arg1=1;	    			
					mHandler.sendMessage(message);
				}};
				timerLoadingOut1.schedule(taskLoading, currentTimeout);
			}
			setBar.setProgress(0);
			setBar.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View arg0, MotionEvent arg1) {	
					return true;
				}
			});	
		}
		
	}
	
	/**
	 * Only user types other than 0 and 2 request the device state; the others keep the
	 * not-connected view until the loading timeout closes the dialog.
	 */
	private void initData(){
		int userType = SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE);
		if(userType!=0&&userType!=2){
			callNetData();
		}
	}
	/**
	 * Converts dp to pixels with the display density, e.g. 10 dp at density 2.0 gives 20 px.
	 */
	public static float getPx(Resources res,float dp){
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
	}
	

	
	/**
	 * Custom two-button dialog whose actions depend on arg: with 10 the left button starts in
	 * quick mode, otherwise it stops the car; the right button closes it and, for arg 0, posts
	 * message 8 to close the screen. A null or empty title hides that button.
	 */
	private void showServicesDialog2(String title, String message,
			String LeftTitle, String rightTitle, final int arg) {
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
				public void onClick(View v) {
					// Same steps as the safe-mode branch of the ring button, apart from the quick
					// ignition request.
					if(10 == arg){
						iRealStatus=4;
						currentTime = setBar.getProgress();
						Message message = new Message();
						message.what = 2;
						mHandler.sendMessage(message);
					    flag=1;
					    startIV2.setImageResource(R.drawable.autofirestop); 
					    startIV.startAnimation(animation);
					    initSeekBar(flag);	
					    if(mNotifyController!=null){
							mNotifyController.quickIgnitionCar(currentTime+"");
						}  
					}else{
						// Any arg other than 10 takes the stop path: countdown cancelled, then
						// message 9.
						if (timer!=null){
							timer.cancel(); 
							timer=null;
						}
						Message message = new Message();
						message.what = 9;
						mHandler.sendMessage(message);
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
					dlg.dismiss();
					if(arg==0){
						Message messageTemp = new Message();
						messageTemp.what = 8;
						mHandler.sendMessage(messageTemp);
					}
				}
			});
		} else {
			mBtnRight.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Same layout as showServicesDialog2 with fixed actions: a titled left button cancels the
	 * countdown and posts message 9 to stop the car, the right one only closes.
	 */
	private void showServicesDialog(String title, String message,
			String LeftTitle, String rightTitle) {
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
				public void onClick(View v) {
					if (timer!=null){
						timer.cancel(); 
						timer=null;
					}
					Message message = new Message();
					message.what = 9;
					mHandler.sendMessage(message);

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
					dlg.dismiss();
				}
			});
		} else {
			mBtnRight.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void callNetData() {   
		if (mNotifyController!= null){
			mNotifyController.connOrRefreshDevice(cnum);
		}
	}

	@Override
	public void OnNetRequestFinished(NetRequestType type, ControllerResult ret) {
		// Each reply first posts message 5 to end the pull refresh and loading dialog, then is
		// parsed by request type into status changes and messages; all view work happens later in
		// mHandler.
		if (mNotifyController != null) {
			Message messageTemp = new Message();
			messageTemp.what = 5;
			mHandler.sendMessage(messageTemp);

			switch (type) {
			case TYPE_CONNDEVSTATUS:
				// carStatus "0" is off, "1" running, "2" safe-mode starting, "4" quick-mode
				// starting, "3" stopping; any other value keeps the current status.
				if(ret.getRetCode()==CtrlRetCode.CTRLRET_UPDATEOBJ){
					CarIgnitionStatus mCarIgnitionStatus=(CarIgnitionStatus)ret.getObj();
					if (mCarIgnitionStatus!=null){
						carStatus=mCarIgnitionStatus.getCarStatus();
						ltime=mCarIgnitionStatus.getLtime();
						timeout=mCarIgnitionStatus.getTimeout();
						collectTime=mCarIgnitionStatus.getCollectTime();
						
						if(ltime!=null&&carStatus!=null){
							if("1".equals(carStatus)){//=====车辆已经点火
								if(ltime!=null){
									if(ltime.isEmpty()||Integer.parseInt(ltime)<0){
										currentTime=0;
										currentTimeSec=0;
									}else{
										// ltime is in seconds and is rounded up to minutes: 125
										// gives 2 minutes plus 5000 ms, so currentTime 3; empty or
										// negative gives 0 and no countdown.
										currentTime=Integer.parseInt(ltime)/60;
										currentTimeSec=Integer.parseInt(ltime)%60*1000;
										if(currentTimeSec!=0){
											currentTime=currentTime+1;
										}
									}
								}
								
								iRealStatus=2;
							}else if("1".equals(carStatus)){
								iRealStatus=2;	
							}else if ("2".equals(carStatus)){//=====安全点火启动中
								if(timeout!=null){
									if(timeout.isEmpty()||Integer.parseInt(timeout)<0){
										currentTimeout=0;
									}else{
										// Example: timeout "90" gives 90000 ms for the refresh
										// timer armed in initStatus; empty or negative gives 0,
										// which arms none.
										currentTimeout=Integer.parseInt(timeout)*1000;
									}
								}
								iRealStatus=4;
								ismode=0;
							}else if ("4".equals(carStatus)){//=====快速点火启动中
								if(timeout!=null){
									if(timeout.isEmpty()||Integer.parseInt(timeout)<0){
										currentTimeout=0;
									}else{
										currentTimeout=Integer.parseInt(timeout)*1000;
									}
								}
								iRealStatus=4;
								ismode=1;
							}else if ("0".equals(carStatus)){
								iRealStatus=1;
							}else if ("3".equals(carStatus)){
								if(timeout!=null){
									if(timeout.isEmpty()||Integer.parseInt(timeout)<0){
										currentTimeout=0;
									}else{
										currentTimeout=Integer.parseInt(timeout)*1000;
									}
								}
								iRealStatus=6;
							}
						}
						
						// arg1 0 means no toast, only a redraw.
						Message message = new Message();
						message.what = 2;
						message.arg1=0;
						String result=ret.getWebReason();
						message.obj=result;
						mHandler.sendMessage(message);
					}	
				}else{
					// Any other code with a status object only updates collectTime and hands the
					// code to message 6; without one, only message 5 was sent.
					String result=ret.getWebReason();
					CarIgnitionStatus mCarIgnitionStatus=(CarIgnitionStatus)ret.getObj();
					if (mCarIgnitionStatus!=null){
						if (mCarIgnitionStatus!=null){
							collectTime=mCarIgnitionStatus.getCollectTime();
						}
						
						Message message;
						message = new Message();
						message.what = 6;
						message.arg1=ret.getRetCode();
						message.obj=result;
						mHandler.sendMessage(message);		
					}	
				}
				break;
			case TYPE_IGNITIONCAR:
				//===发送请求
				if(ret.getRetCode()==CtrlRetCode.CTRLRET_UPDATEOBJ){
		    		CarIgnitionStatus mCarIgnitionStatus=(CarIgnitionStatus)ret.getObj();
		    		if (mCarIgnitionStatus!=null){
						mCarIgnitionStatus.getCarStatus();
						collectTime=mCarIgnitionStatus.getCollectTime();
						ltime=mCarIgnitionStatus.getLtime();
						if(ltime!=null){
							if(ltime.isEmpty()||Integer.parseInt(ltime)<0){
								currentTime=0;
								currentTimeSec=0;
							}else{
								currentTime=Integer.parseInt(ltime)/60;
								currentTimeSec=Integer.parseInt(ltime)%60*1000;
								if(currentTimeSec!=0){
									currentTime=currentTime+1;
								}
							}
						}
						isFired=1;
						iRealStatus=2;
						Message message = new Message();
						message.what = 2;
						message.arg1=2;
						String result=ret.getWebReason();
						message.obj=result;
						mHandler.sendMessage(message);			
					}	
				}else{
		    		// Start refused: carStatus "0" returns to off (message 10, arg1 2), anything
		    		// else counts as running with no time left (arg1 4); message 6 then reports
		    		// the code.
		    		CarIgnitionStatus mCarIgnitionStatus=null;
		    		mCarIgnitionStatus=(CarIgnitionStatus)ret.getObj();
		    		String result="";
		    		String sReslut="";
		    		if (mCarIgnitionStatus!=null){		    			
						if (mCarIgnitionStatus!=null){
							sReslut=mCarIgnitionStatus.getCarStatus();
							collectTime=mCarIgnitionStatus.getCollectTime();
						}
						result=ret.getWebReason();
						if("0".equals(sReslut)){
							Message message = new Message();
							message.what = 10;
							message.arg1=2;
							message.obj=result;
							mHandler.sendMessage(message);
						}else{
							Message message = new Message();
							message.what = 10;
							message.arg1=4;
							message.obj=result;
							mHandler.sendMessage(message);
						}
						
						Message message2;
						message2 = new Message();
						message2.what = 6;
						message2.arg1=ret.getRetCode();
						message2.obj=result;
						mHandler.sendMessage(message2);		
		    		}					
				}
				break;
			case TYPE_FLAMECAR:
				// Stopped: off, minutes back to 15, a redraw, then the server text as a toast
				// through message 4.
				if(ret.getRetCode()==CtrlRetCode.CTRLRET_UPDATEOBJ){
					CarFlameoutStatus mCarFlameoutStatus=(CarFlameoutStatus)ret.getObj();
					if (mCarFlameoutStatus!=null){
						mCarFlameoutStatus.getCarStatus();
						collectTime=mCarFlameoutStatus.getCollectTime();
						isFired=0;
						iRealStatus=1;
						currentTime=15;
						Message message = new Message();
						message.what = 2;
						mHandler.sendMessage(message);
						
						Message message1 = new Message();
						message1.what = 4;
						message1.arg1=1;
						String result=ret.getWebReason();
						message1.obj=result;
						mHandler.sendMessage(message1);					
					}
				}else{		
		    		CarFlameoutStatus mCarFlameoutStatus = (CarFlameoutStatus)ret.getObj();
		    		if (mCarFlameoutStatus!=null){		    			
						String sReslut=mCarFlameoutStatus.getCarStatus();
						collectTime=mCarFlameoutStatus.getCollectTime();
						String result=ret.getWebReason();
						if("0".equals(sReslut)){
							Message message = new Message();
							message.what = 10;
							message.arg1=2;
							message.obj=result;
							mHandler.sendMessage(message);
						}else{
							Message message = new Message();
							message.what = 10;
							message.arg1=4;
							message.obj=result;
							mHandler.sendMessage(message);
						}
						
						Message message2;
						message2 = new Message();
						message2.what = 6;
						message2.arg1=ret.getRetCode();
						message2.obj=result;
						mHandler.sendMessage(message2);		
					}					
				}
				break;				
			case TYPE_AUTOFLAMEOUT://======?[安全模式]自动灭火
				if(ret.getRetCode()==CtrlRetCode.CTRLRET_UPDATEOBJ){//=====请求成功后
					// An automatic stop that succeeded is handled like a manual stop, with message
					// 4 arg1 2.
					CarFlameoutStatus mCarFlameoutStatus=(CarFlameoutStatus)ret.getObj();
					if (mCarFlameoutStatus!=null){
						collectTime=mCarFlameoutStatus.getCollectTime();
						isFired=0;
						iRealStatus=1;
						currentTime=15;
						Message message = new Message();
						message.what = 2;
						mHandler.sendMessage(message);
						
						Message message1 = new Message();
						message1.what = 4;
						message1.arg1=2;
						String result=ret.getWebReason();
						message1.obj=result;
						mHandler.sendMessage(message1);					
					}
				}else if(ret.getRetCode()==CtrlRetCode.CTRLRET_ERR_REMOTECTRL_AUTOFLAMEOUTABORTED){
					//===车辆已经熄火
					CarFlameoutStatus mCarFlameoutStatus=(CarFlameoutStatus)ret.getObj();
					// Automatic stop aborted: message 11 returns to off for carStatus "0",
					// otherwise to running with no time, and shows the server text in a dialog.
					if (mCarFlameoutStatus!=null){
						String sReslut=mCarFlameoutStatus.getCarStatus();
						collectTime=mCarFlameoutStatus.getCollectTime();
						String result=ret.getWebReason();
						if("0".equals(sReslut)){
							Message message = new Message();
							message.what = 11;
							message.arg1=1;
							message.obj=result;
							mHandler.sendMessage(message);
						}else{
							Message message = new Message();
							message.what = 11;
							message.arg1=2;
							message.obj=result;
							mHandler.sendMessage(message);
						}					
					}
				}else{		
		    		CarFlameoutStatus mCarFlameoutStatus = (CarFlameoutStatus)ret.getObj();
		    		if (mCarFlameoutStatus!=null){		    			
						String sReslut=mCarFlameoutStatus.getCarStatus();
						collectTime=mCarFlameoutStatus.getCollectTime();
						String result=ret.getWebReason();
						if("0".equals(sReslut)){
							Message message = new Message();
							message.what = 10;
							message.arg1=2;
							message.obj=result;
							mHandler.sendMessage(message);
						}else{
							Message message = new Message();
							message.what = 10;
							message.arg1=4;
							message.obj=result;
							mHandler.sendMessage(message);
						}
						
						Message message2;
						message2 = new Message();
						message2.what = 6;
						message2.arg1=ret.getRetCode();
						message2.obj=result;
						mHandler.sendMessage(message2);		
					}					
				}				
				break;	
			case TYPE_QUICKIGNITIONCAR:
				// A quick start reply is handled exactly like a normal start.
				if(ret.getRetCode()==CtrlRetCode.CTRLRET_UPDATEOBJ){
		    		CarIgnitionStatus mCarIgnitionStatus=(CarIgnitionStatus)ret.getObj();
		    		if (mCarIgnitionStatus!=null){
						mCarIgnitionStatus.getCarStatus();
						collectTime=mCarIgnitionStatus.getCollectTime();
						ltime=mCarIgnitionStatus.getLtime();
						if(ltime!=null){
							if(ltime.isEmpty()||Integer.parseInt(ltime)<0){
								currentTime=0;
								currentTimeSec=0;
							}else{
								currentTime=Integer.parseInt(ltime)/60;
								currentTimeSec=Integer.parseInt(ltime)%60*1000;
								if(currentTimeSec!=0){
									currentTime=currentTime+1;
								}
							}
						}
						isFired=1;
						iRealStatus=2;
						Message message = new Message();
						message.what = 2;
						message.arg1=2;
						String result=ret.getWebReason();
						message.obj=result;
						mHandler.sendMessage(message);			
					}	
				}else{
		    		CarIgnitionStatus mCarIgnitionStatus=(CarIgnitionStatus)ret.getObj();
		    		if (mCarIgnitionStatus!=null){
		    			String sReslut="";
						if (mCarIgnitionStatus!=null){
							sReslut=mCarIgnitionStatus.getCarStatus();
							collectTime=mCarIgnitionStatus.getCollectTime();
						}
						String result=ret.getWebReason();
						if("0".equals(sReslut)){
							Message message = new Message();
							message.what = 10;
							message.arg1=2;
							message.obj=result;
							mHandler.sendMessage(message);
						}else{
							Message message = new Message();
							message.what = 10;
							message.arg1=4;
							message.obj=result;
							mHandler.sendMessage(message);
						}
						
						Message message2;
						message2 = new Message();
						message2.what = 6;
						message2.arg1=ret.getRetCode();
						message2.obj=result;
						mHandler.sendMessage(message2);		
					}				
				}
				break;
			case TYPE_QUICKAUTOFLAME://======?[快速模式]自动灭火
				if(ret.getRetCode()==CtrlRetCode.CTRLRET_UPDATEOBJ){
					// isFired is cleared here even when no status object comes back.
					isFired=0;
					CarFlameoutStatus mCarFlameoutStatus=(CarFlameoutStatus)ret.getObj();
					if (mCarFlameoutStatus!=null){
						collectTime=mCarFlameoutStatus.getCollectTime();
						iRealStatus=1;
						currentTime=15;
						Message message = new Message();
						message.what = 2;
						mHandler.sendMessage(message);
						
						Message message1 = new Message();
						message1.what = 4;
						message1.arg1=2;
						String result=ret.getWebReason();
						message1.obj=result;
						mHandler.sendMessage(message1);					
					}
				}else if(ret.getRetCode()==CtrlRetCode.CTRLRET_ERR_REMOTECTRL_AUTOFLAMEOUTABORTED){
					//===车辆已经熄火
					CarFlameoutStatus mCarFlameoutStatus=(CarFlameoutStatus)ret.getObj();
					if (mCarFlameoutStatus!=null){
						String sReslut=mCarFlameoutStatus.getCarStatus();
						collectTime=mCarFlameoutStatus.getCollectTime();
						String result=ret.getWebReason();
						if("0".equals(sReslut)){
							Message message = new Message();
							message.what = 11;
							message.arg1=1;
							message.obj=result;
							mHandler.sendMessage(message);
						}else{
							Message message = new Message();
							message.what = 11;
							message.arg1=2;
							message.obj=result;
							mHandler.sendMessage(message);
						}					
					}
				}else{		
		    		CarFlameoutStatus mCarFlameoutStatus=(CarFlameoutStatus)ret.getObj();
		    		if (mCarFlameoutStatus!=null){		    			
						String sReslut=mCarFlameoutStatus.getCarStatus();
						collectTime=mCarFlameoutStatus.getCollectTime();
						String result=ret.getWebReason();
						if("0".equals(sReslut)){
							Message message = new Message();
							message.what = 10;
							message.arg1=2;
							message.obj=result;
							mHandler.sendMessage(message);
						}else{
							Message message = new Message();
							message.what = 10;
							message.arg1=4;
							message.obj=result;
							mHandler.sendMessage(message);
						}
						
						Message message2;
						message2 = new Message();
						message2.what = 6;
						message2.arg1=ret.getRetCode();
						message2.obj=result;
						mHandler.sendMessage(message2);		
					}					
				}
				break;				
			default:
				break;
			}

		}
	}

	@Override
	public void OnNetRequestError(NetRequestType type, int errCode) {
		if (mNotifyController != null) {
			// For the six remote-control request types the failure goes to message 6 with a
			// generic network text, where the code picks the outcome; message 5 first ends any
			// refresh and loading.
			super.OnNetRequestError(type, errCode);
			
			Message messageTemp = new Message();
			messageTemp.what = 5;
			mHandler.sendMessage(messageTemp);
			
			if(type == NetRequestType.TYPE_IGNITIONCAR||type == NetRequestType.TYPE_FLAMECAR||type == NetRequestType.TYPE_CONNDEVSTATUS
					||type == NetRequestType.TYPE_AUTOFLAMEOUT||type == NetRequestType.TYPE_QUICKIGNITIONCAR||type == NetRequestType.TYPE_QUICKAUTOFLAME){
				String result="呃~~网络又出问题了，再试一次吧！";
				Message message = new Message();
				message.what = 6;
				message.arg1=errCode;
				message.obj=result;
				mHandler.sendMessage(message);
			}

		}
	}
	
	/**
	 * Server timeout in seconds as text, from the last device-state reply.
	 */
	String timeout;

	/**
	 * Created with the activity on the main thread, so every case runs there; nothing is handled
	 * once mNotifyController is null.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (mNotifyController != null) {
				switch (msg.what) {
				case 1://======?时间每分钟减1
				{
					// Each tick lowers the bar by one; at 0 the countdown stops and the status
					// becomes stopping, whose redraw arms the timeout that later fetches the real
					// state.
					if(setBar.getProgress()>0){
						setBar.setProgress(setBar.getProgress()-1);
						setBar.setOnTouchListener(new View.OnTouchListener() {
							public boolean onTouch(View arg0, MotionEvent arg1) {	
								return true;
							}
						});
					}
					
					if ((tt==-1)||(setBar.getProgress()==0)){
						tt=5;
						startIV.clearAnimation();
						flag=0;
						startIV2.setImageResource(R.drawable.autofirestart); 
						startIV.clearAnimation();
						if(timer!=null){		
							timer.cancel(); 
							timer=null;
						}
						initSeekBar(flag);
						iRealStatus=6;
						Message message = new Message();
						message.what = 2;
						message.arg1=0;
						mHandler.sendMessage(message);
						// The queued message 2 draws state 6, which locks the bar again after this
						// unlock.
						setBar.setOnTouchListener(new View.OnTouchListener() {
							public boolean onTouch(View arg0, MotionEvent arg1) {	
								return false;
							}
						});	
					}
				}
					break;
				case 2:
					// Redraw message: closes the loading dialog and its timer, then draws
					// iRealStatus; arg1 1 in state 1 also sends a start, arg1 2 in state 2 shows
					// obj, arg1 8 skips redrawing state 5.
					if(mLoading!=null){
						if(mLoading.isShowing()){
							mLoading.dismiss();
						}
					}
					if(timerLoading!=null){
						timerLoading.cancel();
						timerLoading=null;
					}
					
					// initStatus(1) locks the bar, so this branch then applies the enabled style
					// and unlocks it.
					if (iRealStatus==1){//==？车辆未点火
						initStatus(iRealStatus);
						flag=0;					
						startIV.clearAnimation();
						if (timer!=null){
							timer.cancel(); 
							timer=null;
						}
					    initSeekBar(flag);
					    
					    setBar.setOnTouchListener(new View.OnTouchListener() {
							public boolean onTouch(View arg0, MotionEvent arg1) {	
								return false;
							}
						});	
					    if(msg.arg1==1&&mNotifyController!=null){
							mNotifyController.ignitionCar(currentTime+"");
						} 
					}else if (iRealStatus==2){//==？车辆已点火
						if(msg.arg1==2){
							showToast(mContext,(String) msg.obj);
						}
						initStatus(iRealStatus);
					}else if (iRealStatus==3){//=====行驶中
						initStatus(iRealStatus);
					}else if (iRealStatus==4){//===车辆启动中
						startIV.startAnimation(animation);
						initStatus(iRealStatus);	
					}else if (iRealStatus==5){
						if(msg.arg1!=8){
							initStatus(iRealStatus);
						}				
					}else if (iRealStatus==6){//======熄火中
						startIV.startAnimation(animation);
						initStatus(iRealStatus);
					}
					break;	
					
				case 3:
					if(mNotifyController!=null){
						mNotifyController.connOrRefreshDevice(cnum);
					}				
					break;	
				case 4:
					if(1==msg.arg1){
						showToast(mContext,(String) msg.obj);
					}else if(2==msg.arg1){
						showToast(mContext,(String) msg.obj);
					}
					break;	
				case 5:
					mPullRefreshScrollView.onRefreshComplete();
					 if(mLoading!=null){
						if(mLoading.isShowing()){
							mLoading.dismiss();
						}
					}
					if(timerLoading!=null){
						timerLoading.cancel();
						timerLoading=null;
					}
					// Raised above GetDataTask's limit of 10 so its polling loop stops early.
					isFinishRefresh=12;
					break;	
				case 6://服务端返回请求后，出现几种异常状态
				{
					// Not-online switches to not connected; not-supported offers a dialog that
					// closes the screen; a network error while starting returns to off, while
					// stopping returns to running with no time, and otherwise means not connected;
					// other codes only show the text.
					int errCode = msg.arg1;
					String result=(String) msg.obj;
					if(errCode == CtrlRetCode.CTRLRET_ERR_NODATA){
						showToast(mContext,result);
					}else if(errCode == CtrlRetCode.CTRLRET_ERR_REMOTECTRL_DEVICENOTONLINE){
						iRealStatus=5;
						
						if(mLoading!=null){
							if(mLoading.isShowing()){
								mLoading.dismiss();
							}
						}
						
						showToast(mContext,result);
						Message message = new Message();
						message.what = 2;
						mHandler.sendMessage(message);
					}else if(errCode == CtrlRetCode.CTRLRET_ERR_REMOTECTRL_DEVICENOTSUPPORTED){
						if(mLoading!=null){
							if(mLoading.isShowing()){
								mLoading.dismiss();
							}
						}
						showServicesDialog2("提示", result, null, "确定", 0);
						
					}else if(errCode == CtrlRetCode.CTRLRET_ERR_REMOTECTRL_NORULESTOACCES){
						showToast(mContext,result);
					}else if(errCode == CtrlRetCode.CTRLRET_ERR_NOLOGINORRULES){
						showToast(mContext,result);
					}else if(errCode == CtrlRetCode.CTRLRET_ERR_DATA){
						showToast(mContext,result);
					}else if(errCode == CtrlRetCode.CTRLRET_ERR_NET){
						
						if(iRealStatus==4||iRealStatus==6){
							if(iRealStatus == 4){
								iRealStatus=1;
								startIV.clearAnimation();
								initStatus(iRealStatus);
								flag=0;					
								startIV.clearAnimation();
								if (timer!=null){
									timer.cancel(); 
									timer=null;
								}
							    initSeekBar(flag);			
							    setBar.setOnTouchListener(new View.OnTouchListener() {
									public boolean onTouch(View arg0, MotionEvent arg1) {	
										return false;
									}
								});	
							    
							    showToast(mContext,"车辆启动超时，请刷新重试");
							}else if (iRealStatus == 6){
								iRealStatus=2;
								currentTimeSec=0;
								currentTime=0;
								initStatus(iRealStatus);
								showToast(mContext,"车辆熄火超时，请刷新重试");
							}
						}else{
							iRealStatus=5;
							if(mLoading!=null){
								if(mLoading.isShowing()){
									mLoading.dismiss();
								}
							}
							showToast(mContext,result);
							Message message = new Message();
							message.what = 2;
							mHandler.sendMessage(message);
						}
						
					}else if(errCode == -4){
						showToast(mContext,result);
					}else{
						showToast(mContext,result);
					}					
					break;
				}
				// Toast-only message: arg1 1 shows obj, 2 a start-timeout text, 3 a status-fetch
				// failure text.
				case 7:
					if(1==msg.arg1){
						showToast(mContext,(String) msg.obj);
					}else if(2==msg.arg1){
						showToast(mContext,"车辆启动超时，请刷新重试");
					}else if(3==msg.arg1){
						showToast(mContext,"设备状态获取失败");
					}
					break;	
				case 8:
					finish();
					break;	
				// Shows stopping, which arms the stop timeout in initStatus, before the flameout
				// request is sent.
				case 9:{
					iRealStatus=6;
					startIV.startAnimation(animation);
					initStatus(iRealStatus);
					if(mNotifyController!=null){
						mNotifyController.flameoutCar();
					}
					break;	
				}
				// Outcome of a refused command: 1 running, 2 off with the bar unlocked, 3 a toast
				// only, 4 running with time cleared so no countdown starts.
				case 10:
					if(1==msg.arg1){
						iRealStatus=2;
						initStatus(iRealStatus);
					}else if(2==msg.arg1){
						iRealStatus=1;
						startIV.clearAnimation();
						initStatus(iRealStatus);
						flag=0;					
						startIV.clearAnimation();
						if (timer!=null){
							timer.cancel(); 
							timer=null;
						}
					    initSeekBar(flag);			
					    setBar.setOnTouchListener(new View.OnTouchListener() {
							public boolean onTouch(View arg0, MotionEvent arg1) {	
								return false;
							}
						});	
					}else if(3==msg.arg1){
			    		showToast(mContext,"设备状态获取失败");
					}else if(4==msg.arg1){
						iRealStatus=2;
						currentTime=0;
						currentTimeSec=0;
						initStatus(iRealStatus);
					}
					break;	
				// Aborted automatic stop: arg1 1 means off, anything else running with no time;
				// both end with the server text in a dialog.
				case 11:
					if(1==msg.arg1){
						iRealStatus=1;
						startIV.clearAnimation();
						initStatus(iRealStatus);
						flag=0;					
						startIV.clearAnimation();
						if (timer!=null){
							timer.cancel(); 
							timer=null;
						}
					    initSeekBar(flag);			
					    setBar.setOnTouchListener(new View.OnTouchListener() {
							public boolean onTouch(View arg0, MotionEvent arg1) {	
								return false;
							}
						});
					}else{
						iRealStatus=2;
						currentTime=0;
						currentTimeSec=0;
						initStatus(iRealStatus);
					}
					showServicesDialog("提示", (String) msg.obj, null, "确定");
					break;	
				case 12://===启动/熄火等待超时后重新获取设备状态
					// Repeats callNetData so the real state replaces the pending start or stop.
					if(mNotifyController!=null){
						mNotifyController.connOrRefreshDevice(cnum);
					}	
					break;	
				default:
					break;
				}
			}
		}
	};
	
    /**
     * Background refresh that posts message 3, then sleeps iLodingTimer/10, 3 seconds, per round
     * while isFinishRefresh stays below 10, about 30 seconds at most; onPostExecute treats exactly
     * 10 as no reply, shows not connected, and resets the counter to 0.
     */
    private class GetDataTask extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
    		Message message2 = new Message();
    		message2.what = 3;
    		mHandler.sendMessage(message2);
    		 
    		isFinishRefresh=0;
    		while ((isFinishRefresh < 10)&&(!isCancelled())){
    			try {
    	            Thread.sleep(iLodingTimer/10);
    	            isFinishRefresh++;
    			} catch (InterruptedException e) {
    				e.printStackTrace();
    			}
    		}			
    		return null;    		
        }
        @Override
        protected void onPostExecute(String[] result) {
    		mPullRefreshScrollView.onRefreshComplete();
    		CustomToast.showToast(RomoteControlActivity.this, "刷新结束！"+isFinishRefresh);
    		if(isFinishRefresh!=12){
    			if(isFinishRefresh==10){
    				iRealStatus=5;
    				if(mLoading!=null){
    					if(mLoading.isShowing()){
    						mLoading.dismiss();
    					}
    				}
    				Message message = new Message();
    				message.what = 2;
    				mHandler.sendMessage(message);
    			}
    		}
    		isFinishRefresh=0;
           super.onPostExecute(result);
        }
    }
    
    /**
     * 
     * 更新时间
     * @return
     */
    protected String getCollectTime() {    	
        return collectTime;
    }
    
    private void showToast(Context mContext,String result){
		// Null or empty text shows nothing; one Toast is reused so a new message replaces the
		// shown text.
		if(result!=null&&!"".equals(result)){
			if(mToast != null){
				mToast.setText(result);
			}else{
				mToast = Toast.makeText(mContext,result,Toast.LENGTH_LONG);
			}
			mToast.show();
		}
    }
    
    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){ 
    	// Back is marked as 2, like the on-screen back button, before default handling finishes
    	// the screen.
    	if(keyCode == KeyEvent.KEYCODE_BACK) { 
    		isHomeKey=2;
    		Log.e("监控/拦截/屏蔽返回键","监控/拦截/屏蔽返回键键 --->");
    	}
    	return super.onKeyDown(keyCode, event); 
    }
}
