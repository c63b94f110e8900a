/*
 * Drives a remote vehicle-control screen for the vehicle named by the cnum intent extra: it loads
 * the last known status, draws one status icon per slot and one action button per command, and
 * sends commands through RemoteControlController when a button is pressed. Timer tasks post
 * numbered messages to mHandler instead of touching views, and most network results go the same
 * way, so redraws, toasts and the end of loading happen in handleMessage. The arrays iStatus and
 * iAct are the shared state that the callbacks write and initStatus reads, so initStatus must run
 * after any change for the icons and touch listeners to match. While a command is pending, every
 * touch listener is detached and a 500 ms timer animates the pressed button until a response for
 * that command cancels it.
 */
package com.velsabex.mcrmtemp.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.activity.view.Loading;
import com.velsabex.mcrmtemp.dialog.IZDialogInterface;
import com.velsabex.mcrmtemp.dialog.IZDialogInterface.OnLeftBtnClickListener;
import com.velsabex.mcrmtemp.dialog.ZDialog;
import com.velsabex.mcrmtemp.sdk.controller.RemoteControlController;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.CtrlRetCode;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.RemoteCtrlCarStatus;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.RemoteLastCtrlCarStatus;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.velsabex.mcrmtemp.utils.CustomLog;

import java.util.Timer;
import java.util.TimerTask;

public class RomoteLockActivity extends BaseActivity implements OnClickListener {

    /**
     * Set to this activity in onCreate; passed to showToast and the confirmation dialog.
     */
    private Context mContext = null;
    
    int flag = 0;
    int  flagFirst = 0;
    
    PullToRefreshScrollView mPullRefreshScrollView;
    ScrollView mScrollView;
    Loading mLoading = null;
    int iRealStatus = 5;
    String carStatus = "5";
    String name;
    String ltime = "15";
    /**
     * Replaced in onCreate by the "cnum" intent extra, so this literal only lasts until then; a
     * missing extra gives null, which is then passed as-is to every controller call and history
     * screen.
     */
    String cnum = "WAUCFD8R3AA00569B";	//车辆cnum
    String timeout;
    int isFired = 1;
    
    ImageView iv_car_ulock;
    ImageView iv_car_lock;
    ImageView iv_car_glass;
    ImageView logoIconIV;
    ImageView iv_auto_lock;
    ImageView carIV;
    ImageView iv_autofired_arrow_left;
    ImageView iv_autofired_arrow_right;
    
    TextView tv_carplate11;
    TextView tv_carplate12;
    TextView tv_carplate13;
    TextView tv_carplate14;
    
    //操作图片
    ImageView ulockIV;
    ImageView lockIV;
    ImageView glassIV;
    ImageView helpIV;
    ImageView logoIconIV1;
    TextView tv_update;
    /**
     * Polled by GetDataTask: it is reset to 0 when that task starts, message 5 sets it to 12 once
     * loading ends, and onPostExecute treats 10 as the timeout case.
     */
    int isFinishRefresh = 0;
    /**
     * Delay in milliseconds (30000, so 30 s) after which callNetData's timer posts message 5,
     * ending the loading state even if no response came back.
     */
    int iLodingTimer = 30000;
    /**
     * 0 while on screen, 1 once leaving through pause or the home/recent-apps broadcast has been
     * recorded, 2 when leaving through the back arrow or back key; onPause and onDestroy pick
     * which timestamp to store from it.
     */
    int isHomeKey = 0;
    int ismode = 0;
    
    /**
     * Status slots read by initStatus: 0 lock, 1 door, 2 window, 3 light, each 0 or 1 from the
     * server, or -1 when the server value was null or empty.
     */
    int[] iStatus = new int[4];//当前状态
    /**
     * Command slots: 0 lock/unlock, 1 window, 2 trunk, with the same 0/1/-1 encoding; -1 means
     * reSetOnTouchListener attaches no listener for that command.
     */
    int[] iAct = new int[3];			//可以使用的操作指令
    
    /**
     * One shared toast reused by every message, so a new text replaces the one on screen instead
     * of queueing behind it.
     */
    Toast mToast = null;
    
    /**
     * Each command button has a Timer that is non-null only while its command is pending, a
     * three-frame drawable array and a counter that picks the frame; the null check on the timer
     * keeps a second press from sending the command again.
     */
    Timer timerulock = null;
    int[] iulockFalg= {R.drawable.romotelock113,R.drawable.romotelock112,R.drawable.romotelock111};;
    int iulockCounter = 0;
    Timer timerlock = null;
    int[] ilockFalg= {R.drawable.romotelock213,R.drawable.romotelock212,R.drawable.romotelock211};
    int ilockCounter = 0;
    Timer timerglass = null;
    int[] iglassFalg= {R.drawable.romotelock313,R.drawable.romotelock312,R.drawable.romotelock311};
    int iglassCounter = 0;
    Timer timercar = null;
    int[] icarFalg= {R.drawable.romotelock413,R.drawable.romotelock412,R.drawable.romotelock411};
    int icarCounter = 0;
    Animation animation;//动画
    
    ImageView  iv_car;
    RemoteControlController mRemoteControlController = null;
    
    /**
     * Stays 1 until initStatus runs with a non-zero flag; while 1, the reset hint text is drawn
     * red instead of grey.
     */
    int isFirst = 1;
    
    /**
     * Collection time from the latest status response, shown in the update text; empty until the
     * first response.
     */
    String collectTime = "";
    
    /**
     * Timer started by callNetData that ends the loading state after iLodingTimer ms; it is
     * canceled once message 5 runs.
     */
    Timer timerLoading = null;
    
    Thread th1;
    /**
     * Order matters: initStatus(0) needs the views found by initView, and callNetData needs both
     * the controller and the cnum read above.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.remote_lock_activity);
        mContext = this;
        
        cnum = getIntent().getStringExtra("cnum");
        mRemoteControlController = new RemoteControlController(this);
        initView();     
        initStatus(0);
        callNetData();
    }

    /**
     * Marks this page as current in shared preferences; onPause writes 0 back.
     */
    @Override
    protected void onResume() {
    	SharedPreferencesHelper.getInstance().setIntValue(ConfigValueTag.CURRENTPAGE, 1);
    	super.onResume();
    }
    
    /**
     * Trace of the usual exits: leaving by home first runs onPause with isHomeKey 0, which sets it
     * to 1, so here CTRLPWDTIME is written as 0; leaving by back sets isHomeKey to 2 first,
     * onPause keeps it, and here CTRLPWDTIME gets the current time.
     */
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	if(1 == isHomeKey)
    	{
    		isHomeKey = 0;
    		SharedPreferencesHelper
			.getInstance().setLongValue(
					ConfigValueTag.CTRLPWDTIME,
					0);
    	} else {
        	long time1 = System.currentTimeMillis();
        	SharedPreferencesHelper
    		.getInstance().setLongValue(
    				ConfigValueTag.CTRLPWDTIME,
    				time1);
    	}
    	
    	CustomLog.e("监控/拦截/屏蔽onDestroy", "监控/拦截/屏蔽onDestroy --->");
    	// Stops the button animations so no Timer posts message 12 after the views are gone.
    	clearTimers();
    	if(mRemoteControlController != null)
    	{
    		mRemoteControlController.clear();
    		mRemoteControlController = null;
    	}
    	
    	mPullRefreshScrollView.onRefreshComplete();
		if(mLoading != null && mLoading.isShowing())
		{
			mLoading.dismiss();
		}
		// Canceling the loading timer keeps its delayed message 5 from reaching the handler after
		// destroy.
		if(timerLoading != null)
		{
			timerLoading.cancel();
			timerLoading = null;
		}
    }
    
    /**
     * Stores CTRLPWDHOMETIME only on the first pause since isHomeKey was last 0; the back paths
     * set it to 2 first, so they record nothing here.
     */
    @Override
    protected void onPause() {
    	if(isHomeKey == 0)
    	{
    		isHomeKey = 1;
        	long time1 = System.currentTimeMillis();
        	SharedPreferencesHelper
    		.getInstance().setLongValue(
    				ConfigValueTag.CTRLPWDHOMETIME,
    				time1);
    	}
    	super.onPause();
    	SharedPreferencesHelper.getInstance().setIntValue(ConfigValueTag.CURRENTPAGE, 0);
    	CustomLog.e("监控/拦截/屏蔽onPause", "监控/拦截/屏蔽onPause --->");
    }
 
    @Override
    protected void initView() {
        iv_car_ulock = (ImageView) this.findViewById(R.id.iv_autofire1);
        iv_car_lock = (ImageView) this.findViewById(R.id.iv_autofire2);
        iv_car_glass = (ImageView) this.findViewById(R.id.iv_autofire3);
        iv_car = (ImageView) this.findViewById(R.id.iv_autofire4);

        iv_auto_lock = (ImageView) this.findViewById(R.id.iv_auto_lock);
        ImageView backIV = (ImageView) this.findViewById(R.id.back);
        ulockIV =(ImageView) this.findViewById(R.id.iv_autofired_bun2);
        lockIV =(ImageView) this.findViewById(R.id.iv_autofired_bun3);
        glassIV =(ImageView) this.findViewById(R.id.iv_autofired_bun4);
        carIV =(ImageView) this.findViewById(R.id.iv_autofired_bun5);
        logoIconIV =(ImageView) this.findViewById(R.id.iv_autofired_bun6);
        logoIconIV1 =(ImageView) this.findViewById(R.id.iv_autofired_bun555);
        tv_update = (TextView) findViewById(R.id.updateTV);
        tv_carplate11 = (TextView) findViewById(R.id.carplate11);
        tv_carplate12 = (TextView) findViewById(R.id.carplate12);
        tv_carplate13 = (TextView) findViewById(R.id.carplate13);
        tv_carplate14 = (TextView) findViewById(R.id.carplate14);
        
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		// A pull-to-refresh gesture posts message 7, which detaches the buttons and asks the
		// controller for the live vehicle status.
		mPullRefreshScrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

				@Override
				public void onRefresh(
						PullToRefreshBase<ScrollView> main) {
					Message message = new Message();
					message.what = 7;
					mHandler.sendMessage(message);
				}
			});
		mScrollView = mPullRefreshScrollView.getRefreshableView();
        
        iv_auto_lock.setOnClickListener(this);
        backIV.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Marking this exit as back keeps onPause from recording a home timestamp and
				// makes onDestroy store the current time.
				isHomeKey = 2;
				finish();
			}
		});
    }
    
    /**
     * Dispatches on the clicked view's id: the history ids open a history screen with cnum, the
     * other two show a notice dialog with only a confirm button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_autofire1:
                Intent intent = new Intent();
                intent.putExtra("cnum", cnum);
                intent.setClass(this, FiredHistoryActivity.class);
                startActivity(intent);

                break;
            
            case R.id.iv_autofire2:
                showServicesDialog("提示","敬请期待！", null, "确定");

                break;

            case R.id.iv_autofire3:
                showServicesDialog("提示","敬请期待！", null, "确定");    
                break;
            
            case R.id.iv_auto_lock:
            	Intent intenthHistory = new Intent();
            	intenthHistory.putExtra("cnum", cnum);
        		intenthHistory.setClass(this,LockedHistoryActivity.class);
        		startActivity(intenthHistory);   	
                break;

            default:
                break;
        }
    }
 
    /**
     * Created on the activity's thread, so Timer tasks and callbacks post here to change views.
     * Codes: 2 refresh timeout, 3 and 4 redraw plus toast, 5 end loading, 6 request error, 7
     * live-status request, 8 finish, 12 next animation frame, 16 already-in-state toast.
     */
    @SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
        @SuppressWarnings("deprecation")
        public void handleMessage(android.os.Message msg) {
            String text = "";
            
            switch (msg.what) {
            	// Timeout resets the screen to its initial state before telling the user the
            	// refresh ended.
            	case 2: //刷新超时
            		initStatus(0);
            		text = "刷新结束！(超时返回)";
            		
					if(mToast != null)
					{
						mToast.setText(text);
					}else 
					{
						mToast = Toast.makeText(RomoteLockActivity.this, text, Toast.LENGTH_LONG);
					}
					mToast.show();
					break;
					
				case 8: //结束
					finish();
					break;

				// Advances the frame of the button named by arg1 (0 window, 1 trunk, 2 lock, 3
				// unlock). Counter trace: 0 becomes 1 (frame 1), then 2 (frame 2), then 3 (frame
				// 3%3 = 0), then 4 resets to 0 (frame 0), so frame 0 is shown twice in each cycle.
				case 12: //微动
		        	if(msg.arg1 == 0)
		        	{
		        		if(4 == ++iglassCounter)
		            	{
		        			iglassCounter = 0;
		            	}
		            	glassIV.setImageDrawable(getResources().getDrawable(iglassFalg[iglassCounter%3]));
		        	}
		        	else if(1 == msg.arg1)
		        	{
		        		if(4 == ++icarCounter)
		            	{
		        			icarCounter = 0;
		            	}
		        		carIV.setImageDrawable(getResources().getDrawable(icarFalg[icarCounter%3]));
		        	}
		        	else if(2 == msg.arg1)
		        	{
		        		if(4 == ++ilockCounter)
		            	{
		            		ilockCounter = 0;
		            	}
		            	lockIV.setImageDrawable(getResources().getDrawable(ilockFalg[ilockCounter%3]));
		        	}
		        	else if(3 == msg.arg1)
		        	{
		        		if(4 == ++iulockCounter)
		            	{
		            		iulockCounter = 0;
		            	}
		            	ulockIV.setImageDrawable(getResources().getDrawable(iulockFalg[iulockCounter%3]));
		        	}
		        	break;
		        	
				// Any error resets the screen through initStatus(0); codes not listed below get no
				// message. Only the unsupported-device dialog can end the activity, through its
				// right button.
				case 6: //请求出错
					initStatus(0);
					int errCode = msg.arg1;
					if (errCode == CtrlRetCode.CTRLRET_ERR_NODATA) {
						showToast(mContext, "无数据");
					} else if (errCode == CtrlRetCode.CTRLRET_ERR_REMOTECTRL_DEVICENOTONLINE) {
						showToast(mContext, "呃~~网络又出问题了，再试一次吧！");
					} else if (errCode == CtrlRetCode.CTRLRET_ERR_REMOTECTRL_DEVICENOTSUPPORTED) {
						showServicesDialog2("提示","设备不支持,请重新获取！", null, "确定",0);
					} else  if (errCode == CtrlRetCode.CTRLRET_ERR_REMOTECTRL_NORULESTOACCES) {
						showToast(mContext, "无访问权限,请重新获取");
					} else  if (errCode == CtrlRetCode.CTRLRET_ERR_NOLOGINORRULES) {
						showToast(mContext, "登陆验证失败,请重新获取");
					} else if (errCode == CtrlRetCode.CTRLRET_ERR_DATA) {
						showToast(mContext, "您的设备不在线,请稍后再试");
					}

					break;

				// Listeners are detached first so no command can start while the status request is
				// pending; initStatus(3) puts them back when the response arrives.
				case 7://刷新实时状态
					reSetOnTouchListenerNull();
					if (mRemoteControlController != null) 
					{
						mRemoteControlController.getRemoteCtrlCarStatus(cnum, "1");
					}
					break;
					
				// obj carries the server's reason text; initStatus(3) redraws from iStatus/iAct
				// and re-attaches the touch listeners.
				case 3: //刷新
				case 4: //操作
	            	text = (String)msg.obj;
	            	initStatus(3);
	    			showToast(mContext, text);
	    			break;
	    			
				// arg1 names the button whose target state is already reached: 0 unlock, 1 lock, 2
				// window, 3 trunk.
				case 16: //已执行
					if(msg.arg1 == 0)
					{
						text = "当前车门已开锁";
		            	showToast(mContext, text);
		            }
					else if(1 == msg.arg1)
					{
						text = "当前车门已落锁";
		            	showToast(mContext, text);
		            }
		            else if(2 == msg.arg1)
		            {
		            	text = "当前车窗已关闭";
		            	showToast(mContext, text);
		            }
		            else if(3 == msg.arg1)
		            {
		            	text = "当前后备箱已开启";
		            	showToast(mContext, text);
		            }
					
	    			break;
	    			
				// Ends every loading indicator, cancels the 30 s fallback timer and sets
				// isFinishRefresh to 12, the value GetDataTask reads as finished.
				case 5:
					mPullRefreshScrollView.onRefreshComplete();
                	if(mLoading != null && mLoading.isShowing()){
                		mLoading.dismiss();
                    }
		    		if(timerLoading != null)
		    		{
		    			timerLoading.cancel();
		    			timerLoading = null;
		    		}
	                isFinishRefresh = 12;
					break;
					
                default:
                    break;
            }
        }
    };
    
    /**
     * Flag 0 resets everything and detaches the buttons; flag 1 presets fixed values; any other
     * flag, such as 3, just redraws from the current iStatus and iAct. Every non-zero flag
     * re-attaches the touch listeners.
     */
    private void initStatus(final int iStatusFlag) {
    	// This text is overwritten in the flag 0 branch, so it only shows for non-zero flags.
    	tv_update.setText("车辆状态更新于 "+getCollectTime()+"\n"+"下拉此页面，可同时进行关闭车窗和车锁操作，\n此时间为设备返回最后一次车辆状态时间。");
    	tv_update.setTextColor(Color.BLACK);
    	tv_carplate11.setText("车锁");
    	tv_carplate12.setText("车门");
    	tv_carplate13.setText("车窗");
    	tv_carplate14.setText("大灯");
    	logoIconIV1.setVisibility(View.GONE);
        // Reset path: neutral drawables, zeroed status, iAct {-1, 0, 0} and every animation timer
        // canceled, then an early return so no touch listeners are attached.
        if(iStatusFlag == 0)
        {
        	ulockIV.setImageDrawable(getResources().getDrawable(R.drawable.romotelock9));
        	lockIV.setImageDrawable(getResources().getDrawable(R.drawable.romotelock16));
        	glassIV.setImageDrawable(getResources().getDrawable(R.drawable.romotelock21));
        	carIV.setImageDrawable(getResources().getDrawable(R.drawable.romotelock12));
        	
        	iStatus[0] = 0;
			iStatus[1] = 0;
			iStatus[2] = 0;
			iStatus[3] = 0;

			
        	iv_car_ulock.setImageDrawable(getResources().getDrawable(R.drawable.romotelock51));
			iv_car_lock.setImageDrawable(getResources().getDrawable(R.drawable.romotelock51));
			iv_car_glass.setImageDrawable(getResources().getDrawable(R.drawable.romotelock51));
			iv_car.setImageDrawable(getResources().getDrawable(R.drawable.romotelock51));
			logoIconIV1.setVisibility(View.VISIBLE);
			
			iAct[0] = -1;
			iAct[1] = 0;
			iAct[2] = 0;
			tv_update.setText("下拉页面，可初始车辆状态，\n如车锁、车窗、车灯有未关闭项，则自动关闭");
			if(1 == isFirst)
			{
				tv_update.setTextColor(Color.RED);
			}
			else
			{
				tv_update.setTextColor(Color.GRAY);
			}
        	if(timerulock != null)
			{
				timerulock.cancel();
				timerulock = null;
			}
			if(timerlock != null)
			{
				timerlock.cancel();
				timerlock = null;
			}
			if(timerglass != null)
			{
				timerglass.cancel();
				timerglass = null;
			}
			if(timercar != null)
			{
				timercar.cancel();
				timercar = null;
			}      
			
			
			// This also removes the history click listener, which is why it is re-added right
			// after.
			reSetOnTouchListenerNull();
	    	mPullRefreshScrollView.setPullToRefreshEnabled(true);
			iv_auto_lock.setOnClickListener(this);
        	return;
        }
        
        // Flag 1 sets fixed values, then falls through to the common drawing below like any other
        // non-zero flag.
        if(iStatusFlag == 1)
        {
        	ulockIV.setImageDrawable(getResources().getDrawable(R.drawable.romotelock9));
        	lockIV.setImageDrawable(getResources().getDrawable(R.drawable.romotelock17));
        	glassIV.setImageDrawable(getResources().getDrawable(R.drawable.romotelock20));
        	carIV.setImageDrawable(getResources().getDrawable(R.drawable.romotelock12));
        	
        	iStatus[0] = 0;
			iStatus[1] = 1;
			iStatus[2] = 1;
			iStatus[3] = 1;
			
        }

		mPullRefreshScrollView.setPullToRefreshEnabled(true);
        iv_auto_lock.setOnClickListener(this);
        
        isFirst = 0;
        
        // Listeners are chosen from iAct as it stands now, so iAct must be updated before this
        // call.
        reSetOnTouchListener();
        
        //操作按钮图片
        if(iAct[0] == 0)
        {
        	// iAct[0] picks both lock buttons: 0 gives romotelock8 and romotelock16, 1 gives
        	// romotelock9 and romotelock15, -1 gives romotelock9 and romotelock16; any other value
        	// keeps the drawables already set.
        	ulockIV.setImageDrawable(getResources().getDrawable(R.drawable.romotelock8));
        	lockIV.setImageDrawable(getResources().getDrawable(R.drawable.romotelock16));
        }
        else if(1 == iAct[0])
        {
        	ulockIV.setImageDrawable(getResources().getDrawable(R.drawable.romotelock9));
        	lockIV.setImageDrawable(getResources().getDrawable(R.drawable.romotelock15));
        }
        else if(-1 == iAct[0])
        {
        	ulockIV.setImageDrawable(getResources().getDrawable(R.drawable.romotelock9));
        	lockIV.setImageDrawable(getResources().getDrawable(R.drawable.romotelock16));
        }
        
        if(iAct[1] == 0)
        {
        	glassIV.setImageDrawable(getResources().getDrawable(R.drawable.romotelock21));
        }
        else if(1 == iAct[1])
        {
        	glassIV.setImageDrawable(getResources().getDrawable(R.drawable.romotelock20));
        }
        else if(-1 == iAct[1])
        {
        	glassIV.setImageDrawable(getResources().getDrawable(R.drawable.romotelock21));
        }
        
        if(iAct[2] == 0)
        {
        	carIV.setImageDrawable(getResources().getDrawable(R.drawable.romotelock11));
        }
        else if(1 == iAct[2])
        {
        	carIV.setImageDrawable(getResources().getDrawable(R.drawable.romotelock12));
        }
        else if(-1 == iAct[2])
        {
        	carIV.setImageDrawable(getResources().getDrawable(R.drawable.romotelock12));
        }
        
        //状态图片
        if(iStatus[0] == 0)
        {
        	// Each status slot maps 0 to romotelock5, 1 to romotelock6 and -1 to romotelock51; any
        	// other value leaves that icon as it was.
        	iv_car_ulock.setImageDrawable(getResources().getDrawable(R.drawable.romotelock5));
        }
        else if(1 == iStatus[0])
        {
        	iv_car_ulock.setImageDrawable(getResources().getDrawable(R.drawable.romotelock6));
        }
        else if(-1 == iStatus[0])
        {
        	iv_car_ulock.setImageDrawable(getResources().getDrawable(R.drawable.romotelock51));
        }
        
        if(iStatus[1] == 0)
        {
        	iv_car_lock.setImageDrawable(getResources().getDrawable(R.drawable.romotelock5));
        }
        else if(1 == iStatus[1])
        {
        	iv_car_lock.setImageDrawable(getResources().getDrawable(R.drawable.romotelock6));
        }
        else if(-1 == iStatus[1])
        {
        	iv_car_lock.setImageDrawable(getResources().getDrawable(R.drawable.romotelock51));
        }
        
        if(iStatus[2] == 0)
        {
        	iv_car_glass.setImageDrawable(getResources().getDrawable(R.drawable.romotelock5));
        }
        else if(1 == iStatus[2])
        {
        	iv_car_glass.setImageDrawable(getResources().getDrawable(R.drawable.romotelock6));
        }
        else if(-1 == iStatus[2])
        {
        	iv_car_glass.setImageDrawable(getResources().getDrawable(R.drawable.romotelock51));
        }
        
        if(iStatus[3] == 0)
        {
        	iv_car.setImageDrawable(getResources().getDrawable(R.drawable.romotelock5));
        }
        else if(1 == iStatus[3])
        {
        	iv_car.setImageDrawable(getResources().getDrawable(R.drawable.romotelock6));
        }
        else if(-1 == iStatus[3])
        {
        	iv_car.setImageDrawable(getResources().getDrawable(R.drawable.romotelock51));
        }
    }
    
    /**
     * The input is in dp. Example: at density 2.0, 10 dp returns 20 px.
     */
    public static float getPx(Resources res,float dp)
    { 
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics()); 
    }
    
  //弹出对话框
  	private void showServicesDialog(String title, String message, String LeftTitle, String rightTitle) {
  		// The dialog is shown first and its window content is then replaced by my_dialog. A null
  		// or empty button title hides that button; the left button posts what 9 to mHandler before
  		// dismissing.
  		final AlertDialog dlg = new AlertDialog.Builder(RomoteLockActivity.this).create();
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
  			mBtnLeft.setOnClickListener(new OnClickListener() {
  				public void onClick(View v) 
  				{
  					Message message = new Message();
					message.what = 9;
			        mHandler.sendMessage(message);
					
  					dlg.dismiss();
  				}
  			});
  		}else {
  			mBtnLeft.setVisibility(View.GONE);
  		}
  		

  		if (!TextUtils.isEmpty(rightTitle)) {
  			mBtnRight.setText(rightTitle);
  			mBtnRight.setOnClickListener(new OnClickListener() {
  				@Override
  				public void onClick(View v) {
  					dlg.dismiss();
  				}
  			});
  		} else {
  			mBtnRight.setVisibility(View.GONE);
  		}
  	}
  	
  //弹出对话框
  	private void showServicesDialog2(String title, String message, String LeftTitle, String rightTitle, final int arg) {
  		// Same layout as showServicesDialog, but the right button also ends the activity through
  		// message 8 when arg is 0.
  		final AlertDialog dlg = new AlertDialog.Builder(RomoteLockActivity.this).create();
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
  			mBtnLeft.setOnClickListener(new OnClickListener() {
  				public void onClick(View v) {
  					dlg.dismiss();
  				}
  			});
  		}else {
  			mBtnLeft.setVisibility(View.GONE);
  		}
  		

  		if (!TextUtils.isEmpty(rightTitle)) {
  			mBtnRight.setText(rightTitle);
  			mBtnRight.setOnClickListener(new OnClickListener() {
  				@Override
  				public void onClick(View v) {
  					dlg.dismiss();
  					// Going through the handler makes finish() run after the dialog has been
  					// dismissed.
  					if(arg == 0)
  					{
		  				Message message = new Message();
						message.what = 8;
				        mHandler.sendMessage(message);
  					}
  				}
  			});
  		} else {
  			mBtnRight.setVisibility(View.GONE);
  		}
  	}
    
    /**
     * Sends the last-status request, shows the loading view, and arms a one-shot timer that ends
     * loading after iLodingTimer ms if no callback ends it first.
     */
    @Override
    protected void callNetData() {
    	if(mRemoteControlController != null)
    	{
    		mRemoteControlController.getLastCtrlCarStatus(cnum);
    	}
    	if(mLoading == null)
    	{
    		mLoading = new Loading(this);
    	}
    	mLoading.show();
    	
    	// A fresh Timer is created on every call; only the latest one is kept in timerLoading for
    	// cancellation.
    	timerLoading = new Timer();    
		TimerTask taskLoading = new TimerTask() {    
		    @Override    
		    public void run() 
		    {
		    	Message messageTemp = new Message();
				messageTemp.what = 5;
		        mHandler.sendMessage(messageTemp);
		    }
		};           
		timerLoading.schedule(taskLoading,iLodingTimer); 

    }
    
    @Override
	public void OnNetRequestFinished(NetRequestType type, ControllerResult ret) {
		// Posted before the result is parsed, so loading ends for every response type and return
		// code; results other than CTRLRET_UPDATEOBJ do nothing more.
		Message messageTemp = new Message();
		messageTemp.what = 5;
        mHandler.sendMessage(messageTemp);
		switch(type)
		{
			// Last known status: the reason text is shown right away and again with the redraw
			// through message 3.
			case TYPE_GETLASTREMOTECTRLSTATUS:
				if(ret.getRetCode() == CtrlRetCode.CTRLRET_UPDATEOBJ) 
				{
					RemoteLastCtrlCarStatus mRemoteLastCtrlCarStatus = (RemoteLastCtrlCarStatus)ret.getObj();
					String result = ret.getWebReason();
					showToast(mContext, result);
					if(mRemoteLastCtrlCarStatus != null)
					{
						collectTime = mRemoteLastCtrlCarStatus.getCollectionTime();
						// Each field maps "0" to 0, "1" to 1 and null or empty to -1; any other
						// string leaves the slot unchanged. Lock and window fill both arrays, door
						// and light only iStatus, trunk only iAct[2].
						String value = "";
							value = mRemoteLastCtrlCarStatus.getLock();
							if("0".equals(value))
							{
								iStatus[0] = 0;
								iAct[0] = 0;
							}
							else if("1".equals(value))
							{
								iStatus[0] = 1;
								iAct[0] = 1;
							}
							else if(null == value || value.isEmpty())
							{
								iStatus[0] = -1;
								iAct[0] = -1;
							}
							
							value = mRemoteLastCtrlCarStatus.getDoor();
							if("0".equals(value))
							{
								iStatus[1] = 0;
							}
							else if("1".equals(value))
							{
								iStatus[1] = 1;
							}
							else if(null == value || value.isEmpty())
							{
								iStatus[1] = -1;
							}
							
							value = mRemoteLastCtrlCarStatus.getWindow();
							if("0".equals(value))
							{
								iStatus[2] = 0;
								iAct[1] = 0;
							}
							else if("1".equals(value))
							{
								iStatus[2] = 1;
								iAct[1] = 1;
							}
							else if(null == value || value.isEmpty())
							{
								iStatus[2] = -1;
								iAct[1] = -1;
							}
							
							value = mRemoteLastCtrlCarStatus.getLight();
							if("0".equals(value))
							{
								iStatus[3] = 0;
							}
							else if("1".equals(value))
							{
								iStatus[3] = 1;
							}
							else if(null == value || value.isEmpty())
							{
								iStatus[3] = -1;
							}
							
							value = mRemoteLastCtrlCarStatus.getTrunk();
							if("0".equals(value))
							{
								iAct[2] = 0;
							}
							else if("1".equals(value))
							{
								iAct[2] = 1;
							}
							else if(null == value || value.isEmpty())
							{
								iAct[2] = -1;
							}
						
						// The redraw runs through the handler, so icons and listeners follow the
						// values just written.
						Message message = new Message();
						message.what = 3;
						message.arg1 = 0;
						message.obj = result;
				        mHandler.sendMessage(message);
					}
				}
				
				break;
			// Live status requested by a pull (message 7), parsed with the same mapping from
			// getCarStatus().
			case TYPE_GETREMOTECTRLCARSTATUS:
				if(ret.getRetCode() == CtrlRetCode.CTRLRET_UPDATEOBJ) 
				{
					RemoteCtrlCarStatus mRemoteCtrlCarStatus = (RemoteCtrlCarStatus)ret.getObj();
					String result = ret.getWebReason();
					if(mRemoteCtrlCarStatus != null)
					{
						// A result code other than "1" shows the reason; except for "9", it also
						// stores the collection time and redraws with the old values, which
						// re-attaches the listeners.
						if(!"1".equals(mRemoteCtrlCarStatus.getResultcode()))
						{
							showToast(mContext, result);
							if(!"9".equals(mRemoteCtrlCarStatus.getResultcode()))
							{
								collectTime = mRemoteCtrlCarStatus.getCollectionTime();
								initStatus(3);
							}
						}
						else
						{
							collectTime = mRemoteCtrlCarStatus.getCollectionTime();
							String value = mRemoteCtrlCarStatus.getCarStatus().getLock();
							if("0".equals(value))
							{
								iStatus[0] = 0;
								iAct[0] = 0;
							}
							else if("1".equals(value))
							{
								iStatus[0] = 1;
								iAct[0] = 1;
							}
							else if(null == value || value.isEmpty())
							{
								iStatus[0] = -1;
								iAct[0] = -1;
							}
							
							value = mRemoteCtrlCarStatus.getCarStatus().getDoor();
							if("0".equals(value))
							{
								iStatus[1] = 0;
							}
							else if("1".equals(value))
							{
								iStatus[1] = 1;
							}
							else if(null == value || value.isEmpty())
							{
								iStatus[1] = -1;
							}
							
							value = mRemoteCtrlCarStatus.getCarStatus().getWindow();
							if("0".equals(value))
							{
								iStatus[2] = 0;
								iAct[1] = 0;
							}
							else if("1".equals(value))
							{
								iStatus[2] = 1;
								iAct[1] = 1;
							}
							else if(null == value || value.isEmpty())
							{
								iStatus[2] = -1;
								iAct[1] = -1;
							}
							
							value = mRemoteCtrlCarStatus.getCarStatus().getLight();
							if("0".equals(value))
							{
								iStatus[3] = 0;
							}
							else if("1".equals(value))
							{
								iStatus[3] = 1;
							}
							else if(null == value || value.isEmpty())
							{
								iStatus[3] = -1;
							}
							
							value = mRemoteCtrlCarStatus.getCarStatus().getTrunk();
							if("0".equals(value))
							{
								iAct[2] = 0;
							}
							else if("1".equals(value))
							{
								iAct[2] = 1;
							}
							else if(null == value || value.isEmpty())
							{
								iAct[2] = -1;
							}
							
							Message message = new Message();
							message.what = 3;
							message.arg1 = 0;
							message.obj = result;
					        mHandler.sendMessage(message);
						}
						
					}
					
				}
				break;
			// Response to a command sent from a button's touch listener.
			case TYPE_REMOTECTRLCAR:
				
				if(ret.getRetCode() == CtrlRetCode.CTRLRET_UPDATEOBJ) 
				{
					RemoteCtrlCarStatus mRemoteCtrlCarStatus = (RemoteCtrlCarStatus)ret.getObj();
					String result = ret.getWebReason();
					if(mRemoteCtrlCarStatus != null)
					{
						// On a result code other than "1", the reason is shown; except for "9",
						// every running animation stops with its fixed drawable and initStatus(3)
						// re-enables the buttons. With "9" the timers keep running and the
						// listeners stay detached.
						if(!"1".equals(mRemoteCtrlCarStatus.getResultcode()))
						{
							showToast(mContext, result);
							if(!"9".equals(mRemoteCtrlCarStatus.getResultcode()))
							{
								clearTimers();
								initStatus(3);
							}
						}
						else
						{
							// resultCode is "1" here because of the enclosing test.
							String controlType = mRemoteCtrlCarStatus.getControlType();
							String resultCode = mRemoteCtrlCarStatus.getResultcode();
							
							// Lock commands toggle from the current state. Example: iStatus[0] 0
							// becomes 1, iAct[0] becomes 1 and the unlock animation stops;
							// iStatus[0] 1 becomes 0 and the lock animation stops.
							if("1".equals(controlType))
							{
								if("1".equals(resultCode))
								{
									if(iStatus[0] == 0)
									{
										iAct[0] = 1;
										iStatus[0] = 1;
										if(timerulock != null)
										{
											timerulock.cancel();
											timerulock = null;
										}
									}
									else if(1 == iStatus[0])
									{
										iAct[0] = 0;
										iStatus[0] = 0;
										if(timerlock != null)
										{
											timerlock.cancel();
											timerlock = null;
										}
									}
								}
							}
							else if("2".equals(controlType))
							{
								// A window command sets the window to 0 in both arrays and stops
								// its animation.
								if("1".equals(resultCode))
								{
									iAct[1] = 0;
									iStatus[2] = 0;
									if(timerglass != null)
									{
										timerglass.cancel();
										timerglass = null;
									}
								}
							}
							else if("3".equals(controlType))
							{
								// A trunk command sets iAct[2] to 1, so the next trunk press only
								// shows the already-opened toast.
								if("1".equals(resultCode))
								{
									iAct[2] = 1;
									if(timercar != null)
									{
										timercar.cancel();
										timercar = null;   
									}
								}
							}
							
							// Message 4 redraws and re-attaches the listeners that the press
							// detached.
							Message message = new Message();
							message.what = 4;
							message.arg1 = 0;
							message.obj = result;
					        mHandler.sendMessage(message);
						}
						
					}
					
				}
				break;
		}
	}
    
    
	/**
	 * Loading ends for every error type; only the three remote-control types also post message 6
	 * with the code, which resets the screen.
	 */
	@Override
	public void OnNetRequestError(NetRequestType type, int errCode) {
		super.OnNetRequestError(type, errCode);
		Message messageTemp = new Message();
		messageTemp.what = 5;
        mHandler.sendMessage(messageTemp);
		if(type == NetRequestType.TYPE_REMOTECTRLCAR || type == NetRequestType.TYPE_GETREMOTECTRLCARSTATUS
				|| type == NetRequestType.TYPE_GETLASTREMOTECTRLSTATUS )
		{
			Message message = new Message();
			message.what = 6;
			message.arg1 = errCode;
			mHandler.sendMessage(message);
		}
	}
    
    /**
     * 将view转换为bitmap
     * @param view
     * @return
     */
    public Bitmap getBitmapFromView(View view) {
		// The old cache is dropped first so a stale bitmap is not returned. Measuring with
		// UNSPECIFIED lets the view take its own size, and the layout places it at 0,0 before the
		// drawing cache is built. The bitmap returned is the view's cache.
		view.destroyDrawingCache();
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.setDrawingCacheEnabled(true);
		return view.getDrawingCache(true);
    }
    
 // 获取车辆状态更新时间
 	protected String getCollectTime() {
 		return collectTime;
 	}

	/**
	 * Marks the back key like the back arrow, then lets the default handling finish the activity.
	 */
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        if (keyCode == KeyEvent      
                .KEYCODE_BACK) {  
        	isHomeKey = 2;
        	Log.e("监控/拦截/屏蔽返回键", "监控/拦截/屏蔽返回键键 --->");
        }  
        return super.onKeyDown(keyCode, event);  
    }
	    
	
	/**
	 * Posts message 7 from the background, then sleeps one second at a time until isFinishRefresh
	 * reaches 10 or more.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			Message message = new Message();
			message.what = 7;
	        mHandler.sendMessage(message);
			
	        isFinishRefresh = 0;
			// Only message 5 sets 12, which ends this wait; a value below 10 keeps the task
			// looping.
			while(isFinishRefresh < 10)
			{
		        try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			mPullRefreshScrollView.onRefreshComplete();
			// 12 means loading was ended by message 5 and nothing more is done; 10 is the timeout
			// case, which clears the loading view and posts message 2.
			if(isFinishRefresh != 12)
			{
				if(isFinishRefresh == 10)
				{
					//操作
					iRealStatus = 5;
					if(mLoading != null && mLoading.isShowing())
					{
						mLoading.dismiss();
				    }
					Message message = new Message();
					message.what = 2;
			        mHandler.sendMessage(message);
				}
			}
			isFinishRefresh = 0;
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Each running animation is canceled and its button set to a fixed drawable; buttons whose
	 * timer is null keep their current drawable.
	 */
	protected void clearTimers()
	{
		if(timerulock != null)
		{
			timerulock.cancel();
			timerulock = null;
			ulockIV.setImageDrawable(getResources().getDrawable(R.drawable.romotelock8));
		}
		if(timerlock != null)
		{
			timerlock.cancel();
			timerlock = null;
			lockIV.setImageDrawable(getResources().getDrawable(R.drawable.romotelock15));
		}
		if(timerglass != null)
		{
			timerglass.cancel();
			timerglass = null;
			glassIV.setImageDrawable(getResources().getDrawable(R.drawable.romotelock20));
		}
		if(timercar != null)
		{
			timercar.cancel();
			timercar = null;  
			carIV.setImageDrawable(getResources().getDrawable(R.drawable.romotelock11));
		}
	}
	
	/**
	 * Attaches pixel-tested touch listeners to the logo and the command buttons whose iAct slot is
	 * not -1, then enables pull-to-refresh and the history click.
	 */
	protected void reSetOnTouchListener()
	{
		logoIconIV.setOnTouchListener(new OnTouchListener()
	    {
	        @Override
	        public boolean onTouch(View v, MotionEvent event)
	        {
	        	boolean bool=false;
	        	
	        	// Touch coordinates are used directly as bitmap pixels, so the test matches only
	        	// when the bitmap is drawn unscaled from the view's origin. Touches outside the
	        	// bitmap or on a pixel whose value is 0 are not consumed.
	        	Bitmap mbitmap = ((BitmapDrawable)logoIconIV.getDrawable()).getBitmap();
	            if (event.getX() < 0 || event.getY() < 0 || event.getX() > mbitmap.getWidth() - 1 || event.getY() > mbitmap.getHeight() - 1)
	                return bool;
	            // 获得触摸处像素的颜色信息
	            int pixel = mbitmap.getPixel((int)event.getX(), (int)event.getY());
	            
	            if(pixel==0)
	            	return bool;
	            bool = true;
	            return bool;
		    }
	    });
    	// Both lock buttons share iAct[0], so they get listeners together only when it is 0 or 1.
    	if(iAct[0] != -1){
	    ulockIV.setOnTouchListener(new OnTouchListener()
	    {
	        @Override
	        public boolean onTouch(View v, MotionEvent event)
	        {
	        	boolean bool=false;
	        	
	        	Bitmap mbitmap = ((BitmapDrawable)((ImageView)v).getDrawable()).getBitmap();
	            if (event.getX() < 0 || event.getY() < 0 || event.getX() > mbitmap.getWidth() - 1 || event.getY() > mbitmap.getHeight() - 1)
	                return bool;
	            // 获得触摸处像素的颜色信息
	            int pixel = mbitmap.getPixel((int)event.getX(), (int)event.getY());
	            
	            if(pixel==0)
	            	return bool;
	            
	        	boolean isTransport = false;
	        	
	        	// When iAct[0] is 1 every event of the touch, not only the press, posts the toast;
	        	// the shared toast just shows the same text again.
	        	if( 1 == iAct[0])
	        	{
	        		if(!isTransport)
	        		{
	        			Message message = new Message();
	        			message.what = 16;
	        			message.arg1 = 0;
	        			mHandler.sendMessage(message);
	        			bool = true;
	        		}
	        	}
			    else if(event.getAction() == MotionEvent.ACTION_DOWN)
			    {
			    	if(isTransport)
			    	{
			    		return false;
			    	}
			    	else
			    	{
			    		// The timer check prevents a second unlock command while one is pending.
			    		if(timerulock == null)
			    		{
			    			((ImageView)v).setImageDrawable(getResources().getDrawable(R.drawable.romotelock113));
			    			if(mRemoteControlController != null)
			    			{
			    				// Unlock sends command "1" with value "1"; the lock button sends
			    				// "1" with "0".
			    				mRemoteControlController.remoteCtrlCar(cnum,"1", "1","1");
			    			}
			    			
			    			timerulock = new Timer();    
							TimerTask taskLoading = new TimerTask() {    
							    @Override    
					            public void run() 
							    {
									Message message = new Message();
									message.what = 12;
									message.arg1 = 3;
							        mHandler.sendMessage(message);
							    }
							};           
							// Fixed rate of 500 ms, starting 500 ms after the press, so the frames
							// keep time even if one handler run is late.
							timerulock.scheduleAtFixedRate(taskLoading,500,500);  
			    		}
			    		// All buttons and pull-to-refresh stay disabled until a response calls
			    		// initStatus again.
			    		reSetOnTouchListenerNull();
			    		mPullRefreshScrollView.setPullToRefreshEnabled(false);
			    	}
			    	bool = true;
			    }
	            return bool;   
	        }
	    });
    	lockIV.setOnTouchListener(new OnTouchListener()
	    {
	        @Override
	        public boolean onTouch(View v, MotionEvent event)
	        {
	        	boolean bool=false;
	        	
	        	Bitmap mbitmap = ((BitmapDrawable)((ImageView)v).getDrawable()).getBitmap();
	            if (event.getX() < 0 || event.getY() < 0 || event.getX() > mbitmap.getWidth() - 1 || event.getY() > mbitmap.getHeight() - 1)
	                return bool;
	            // 获得触摸处像素的颜色信息
	            int pixel = mbitmap.getPixel((int)event.getX(), (int)event.getY());
	            
	            if(pixel==0)
	            	return bool;
	        	
	            boolean isTransport = false;
	            // When iAct[0] is 0 the lock button only posts the already-locked toast.
	            if(iAct[0] == 0)
	            {
	        		if(!isTransport)
	        		{
	        			Message message = new Message();
	        			message.what = 16;
	        			message.arg1 = 1;
	        			mHandler.sendMessage(message);
	        			bool = true;
	        		}
	        	}
			    else if(event.getAction() == MotionEvent.ACTION_DOWN)
			    {
			    	if(isTransport)
			    	{
			    		return false;
			    	}
			    	else
			    	{
			    		if(timerlock == null)
			    		{
			    			((ImageView)v).setImageDrawable(getResources().getDrawable(R.drawable.romotelock213));
			    			if(mRemoteControlController != null)
			    			{
			    				// Mirrors the unlock path with value "0", and its animation frames
			    				// go to the lock button (message 12, arg1 2).
			    				mRemoteControlController.remoteCtrlCar(cnum,"1", "0", "1");
			    			}
			    			
			    			timerlock = new Timer();    
							TimerTask taskLoading = new TimerTask() {    
							    @Override    
					            public void run() 
							    {
									Message message = new Message();
									message.what = 12;
									message.arg1 = 2;
							        mHandler.sendMessage(message);
							    }
							};           
							timerlock.scheduleAtFixedRate(taskLoading,500,500);  
			    		}
			    		reSetOnTouchListenerNull();
			    		mPullRefreshScrollView.setPullToRefreshEnabled(false);
			    	}
			    	bool = true;
			    }
	            return bool;   
	            
	        }
	    });
    	}
    	
	  // Window button, attached only when iAct[1] is not -1; it sends command "2" with value "0".
	  if(iAct[1] != -1){
	    glassIV.setOnTouchListener(new OnTouchListener()
	    {
	        @Override
	        public boolean onTouch(View v, MotionEvent event)
	        {
	        	boolean bool=false;
	        	Bitmap mbitmap = ((BitmapDrawable)((ImageView)v).getDrawable()).getBitmap();
	            if (event.getX() < 0 || event.getY() < 0 || event.getX() > mbitmap.getWidth() - 1 || event.getY() > mbitmap.getHeight() - 1)
	                return bool;
	            // 获得触摸处像素的颜色信息
	            int pixel = mbitmap.getPixel((int)event.getX(), (int)event.getY());
	            
	            if(pixel==0)
	            	return bool;
	            
	            boolean isTransport = false;
	            if(iAct[1] == 0)
	            {
	        		if(!isTransport)
	        		{
	        			// Unlike the other buttons, the window toast is posted only on ACTION_UP,
	        			// so one tap gives one toast.
	        			if(event.getAction() == MotionEvent.ACTION_UP)
	        			{
	        				Message message = new Message();
	        				message.what = 16;
	        				message.arg1 = 2;
	        				mHandler.sendMessage(message);
	        			}
	        			bool = true;
	        		}		        		
	        	}
			    else if(event.getAction() == MotionEvent.ACTION_DOWN)
			    {
			    	if(isTransport)
			    	{
			    		return false;
			    	}
			    	else
			    	{
			    		if(timerglass == null)
			    		{
			    			glassIV.setImageDrawable(getResources().getDrawable(R.drawable.romotelock313));
			    			if(mRemoteControlController != null)
			    			{
			    				mRemoteControlController.remoteCtrlCar(cnum,"2", "0", "1");
			    			}

			    			timerglass = new Timer();    
							TimerTask taskLoading = new TimerTask() {    
							    @Override    
					             public void run() 
							    {
							    	Message message = new Message();
									message.what = 12;
									message.arg1 = 0;
							        mHandler.sendMessage(message);
							    }
							};           
							timerglass.scheduleAtFixedRate(taskLoading,500,500);  
			    		}
			    		reSetOnTouchListenerNull();
			    		mPullRefreshScrollView.setPullToRefreshEnabled(false);
			    	}
			    	bool = true;
			    }
	            return bool;   
	        }
	    });
	  }
	  
	  // Trunk button, attached only when iAct[2] is not -1; when iAct[2] is 1 it only shows the
	  // already-opened toast.
	  if(iAct[2] != -1){
	    carIV.setOnTouchListener(new OnTouchListener()
	    {
	        @Override
	        public boolean onTouch(View v, MotionEvent event)
	        {
	        	boolean bool=false;
	        	
	        	Bitmap mbitmap = ((BitmapDrawable)((ImageView)v).getDrawable()).getBitmap();
	            if (event.getX() < 0 || event.getY() < 0 || event.getX() > mbitmap.getWidth() - 1 || event.getY() > mbitmap.getHeight() - 1)
	                return bool;
	            // 获得触摸处像素的颜色信息
	            int pixel = mbitmap.getPixel((int)event.getX(), (int)event.getY());
	            
	            if(pixel==0)
	            	return bool;
	        	
	            boolean isTransport = false;
	            if( 1 == iAct[2])
	            {
	        		if(!isTransport)
	        		{
	        			Message message = new Message();
	        			message.what = 16;
	        			message.arg1 = 3;
	        			mHandler.sendMessage(message);
	        			bool = true;
	        		}
	        	}
			    else if(event.getAction() == MotionEvent.ACTION_DOWN)
			    {
			    	if(isTransport)
			    	{
			    		return false;
			    	}
			    	else
			    	{
			    		if(timercar == null)
			    		{
			    			// The command waits for the dialog's confirm button; cancelling sends
			    			// nothing and leaves every listener attached. On confirm the trunk
			    			// command "3" with value "1" is sent, the animation starts and the
			    			// buttons are detached.
			    			new ZDialog(mContext)
			    			.setContent("请您确认是否开启后备箱？")
							.setTitle("提示")
							.setLeftButton("确认", new OnLeftBtnClickListener() {
								@Override
								public void onClick(IZDialogInterface dialog) {
									carIV.setImageDrawable(getResources().getDrawable(R.drawable.romotelock413));
					    			if(mRemoteControlController != null)
					    			{
					    				mRemoteControlController.remoteCtrlCar(cnum,"3", "1","1");
					    			}
					    			timercar = new Timer();    
									TimerTask taskLoading = new TimerTask() {    
									    @Override    
							             public void run() 
									    {
									    	Message message = new Message();
											message.what = 12;
											message.arg1 = 1;
									        mHandler.sendMessage(message);
									    }
									};           
									timercar.scheduleAtFixedRate(taskLoading,500,500);  
									reSetOnTouchListenerNull();
						    		mPullRefreshScrollView.setPullToRefreshEnabled(false);
								}
							}).setRightButton("取消", null)
							.show();	   
			    		}
			    	}
			    	bool = true;
			    }
            return bool;   
            
	       }
		});
	  }
      
      // Runs after attaching, so pull-to-refresh and the history click are available whatever iAct
      // holds.
      mPullRefreshScrollView.setPullToRefreshEnabled(true);
  	  iv_auto_lock.setOnClickListener(RomoteLockActivity.this);
	}
	
	/**
	 * Detaches all command buttons, the logo and the history click; callers that need the history
	 * click must set it again.
	 */
	protected void reSetOnTouchListenerNull()
	{
		logoIconIV.setOnTouchListener(null);
		ulockIV.setOnTouchListener(null);
		lockIV.setOnTouchListener(null);
		glassIV.setOnTouchListener(null);
		carIV.setOnTouchListener(null);
    	iv_auto_lock.setOnClickListener(null);
	}
	
	
	/**
	 * Null or empty text shows nothing; otherwise the shared toast is reused or created once with
	 * the given context.
	 */
	private void showToast(Context mContext,String text) {
		if(text!=null && !"".equals(text))
		{
			if(mToast != null)
			{
				mToast.setText(text);
			}else 
			{
				mToast = Toast.makeText(mContext, text, Toast.LENGTH_LONG);
			}
			mToast.show();
		}

	}
	
	/**
	 * Records the leave time like onPause when the system closes dialogs for the home key or the
	 * recent-apps list, only if isHomeKey is still 0.
	 */
	class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {      
		final static String SYSTEM_HOME_KEY = "homekey";
		final static String SYSTEM_REASON = "reason";
		final static String SYSTEM_RECENT_APPS = "recentapps";
		@Override      
		public void onReceive(Context context, Intent intent) {       
			String action = intent.getAction();       
			// The reason extra tells which key closed the system dialogs; other reasons and a
			// missing reason are ignored.
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) 
			{          
				String reason = intent.getStringExtra(SYSTEM_REASON);      
				if (reason != null) 
				{                
					if (reason.equals(SYSTEM_HOME_KEY)) 
					{  
						if(isHomeKey == 0)
						{
							isHomeKey = 1;
				        	long time1 = System.currentTimeMillis();
				        	SharedPreferencesHelper
				    		.getInstance().setLongValue(
				    				ConfigValueTag.CTRLPWDHOMETIME,
				    				time1);
				    	}
					}
					else if (reason.equals(SYSTEM_RECENT_APPS)) 
					{ 
						if(isHomeKey == 0)
						{
							isHomeKey = 1;
				        	long time1 = System.currentTimeMillis();
				        	SharedPreferencesHelper
				    		.getInstance().setLongValue(
				    				ConfigValueTag.CTRLPWDHOMETIME,
				    				time1);
				    	}
					}
				} 
			}  
		}      
	}
	
}
