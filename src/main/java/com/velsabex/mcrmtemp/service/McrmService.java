/*
 * Runs as a started background service that, from onCreate to onDestroy, listens for
 * connectivity-change broadcasts through one NetStateMonitor instance and creates a
 * NotifyController that receives this service. onBind returns null, so clients cannot bind to it,
 * and the BoDelegate callbacks and the Handler do nothing.
 */
package com.velsabex.mcrmtemp.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.velsabex.mcrmtemp.sdk.controller.BoDelegate;
import com.velsabex.mcrmtemp.sdk.controller.NotifyController;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;

public class McrmService extends Service implements BoDelegate{

	private NotifyController mNotifyController = null;
	private NetStateMonitor netStateMonitor = new NetStateMonitor();

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the same field instance that onCreate registered; a different receiver
		// object would not match that registration.
		this.unregisterReceiver(netStateMonitor);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		mNotifyController = new NotifyController(this);


		
		IntentFilter netfilter = new IntentFilter();
		netfilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		this.registerReceiver(netStateMonitor, netfilter);

	}


	@Override
	public void OnNetRequestFinished(NetRequestType type, ControllerResult ret) {

	}

	@Override
	public void OnNetRequestError(NetRequestType type, int errCode) {
	}
}
