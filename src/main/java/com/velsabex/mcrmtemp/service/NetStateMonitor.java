/*
 * Reacts to each connectivity-change broadcast by logging the active network and reading the Wi-Fi
 * and mobile states from ConnectivityManager. When either state is CONNECTED, it asks the shared
 * communication engine to start networking again. That restart happens only if the
 * WebSocketManager singleton reports no open WebSocket and ApplicationAssembly.SDK_START is set. A
 * broadcast that arrives before the SDK starts, or while the socket is up, therefore changes
 * nothing beyond the log.
 */
package com.velsabex.mcrmtemp.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

import com.velsabex.mcrmtemp.sdk.http.ApplicationAssembly;
import com.velsabex.mcrmtemp.sdk.websocket.core.ApplicationContext;
import com.velsabex.mcrmtemp.sdk.websocket.engine.WebSocketManager;
import com.velsabex.mcrmtemp.utils.CustomLog;

public class NetStateMonitor extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		CustomLog.i("NetStateMonitor", "NetStateMonitor onReceive--->");

		// The active network is used only for the log line below; the restart decision rests on
		// the per-type states read afterwards.
		NetworkInfo actNetInfo = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();

		if (actNetInfo != null && actNetInfo.isAvailable() && actNetInfo.isConnected()) {
			CustomLog.i("NetStateMonitor", "Net type is changed->" + actNetInfo.getTypeName() + " is ok!");
		} else {
			CustomLog.i("NetStateMonitor", " Net type is changed->no net in use!");
		}

		// getNetworkInfo returns null for network types the device does not have
		NetworkInfo wifiInfo = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		State wifiState = wifiInfo == null ? null : wifiInfo.getState();

		NetworkInfo mobileInfo = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		State mobileState = mobileInfo == null ? null : mobileInfo.getState();

		// success is set when either network type exists on the device and is CONNECTED.
		// Neither connected, or both types missing, leaves it false.
		boolean success = false;
		if (mobileState != null
				&& State.CONNECTED == mobileState) {
			CustomLog.i("NetStateMonitor", " mobileState");
			success = true;
		}

		if (wifiState != null
				&& State.CONNECTED == wifiState) {
			CustomLog.i("NetStateMonitor", " wifiState");
			success = true;
		}

		CustomLog.i("NetStateMonitor", "success--->" + success);
		// The && operator short-circuits, so the WebSocket state is queried only after a connected
		// network was found.
		if (success && !WebSocketManager.getSingleInstance().isConnectedWebSocket() && ApplicationAssembly.SDK_START) {
			ApplicationContext.getSingleInstance().getCommEngine().startNetWork();
			CustomLog.i("NetStateMonitor", "startNetWork------>");
		}
	}

}
