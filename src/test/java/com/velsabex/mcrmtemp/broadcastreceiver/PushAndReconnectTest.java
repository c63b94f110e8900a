/*
 * Covers push messages and the background service reconnecting after a network loss. push sends a
 * message broadcast to the app's own package, and notificationTarget reads the saved intent of the
 * resulting notification, or null if none was posted. The first test checks that binding stores a
 * push user id, that an alarm for a known car opens its warning history and that an unknown car
 * posts nothing. It also checks that a message opens the messages screen for a logged-in user and
 * the login screen for a guest. The second test cuts the connection and checks that a connectivity
 * broadcast brings it back, with and without mobile network info.
 */
package com.velsabex.mcrmtemp.broadcastreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.baidu.android.pushservice.PushManager;
import com.velsabex.mcrmtemp.TestSupport;
import com.velsabex.mcrmtemp.activity.LoginActivity;
import com.velsabex.mcrmtemp.activity.MyMessageActivity;
import com.velsabex.mcrmtemp.activity.WarnHistoryActivity;
import com.velsabex.mcrmtemp.activity.ZMcrmActivity;
import com.velsabex.mcrmtemp.sdk.controller.BoDelegate;
import com.velsabex.mcrmtemp.sdk.controller.DBController;
import com.velsabex.mcrmtemp.sdk.controller.MainPageController;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.db.AppConstant;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.velsabex.mcrmtemp.sdk.websocket.core.ApplicationContext;
import com.velsabex.mcrmtemp.sdk.websocket.engine.WebSocketManager;
import com.velsabex.mcrmtemp.service.McrmService;
import com.velsabex.mcrmtemp.utils.Utils;
import com.velsabex.standin.ApiServer;
import com.velsabex.standin.CarControlServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Push notifications and the background service's reconnect. */
@RunWith(RobolectricTestRunner.class)
public class PushAndReconnectTest {

	/**
	 * The application under test; it is set before each test and used to send broadcasts and get
	 * system services.
	 */
	private Application mApp;

	@Before
	public void setUp() {
		ApiServer.ensureStarted();
		mApp = RuntimeEnvironment.getApplication();
	}

	/** What the push service delivers: a message broadcast to the app's push receiver. */
	private void push(String key, String cnum) {
		// setPackage limits the broadcast to this app's receivers.
		Intent intent = new Intent("com.baidu.android.pushservice.action.MESSAGE");
		intent.setPackage(mApp.getPackageName());
		// key selects the kind: 1 is an alarm tied to the car in customContent.cnum, and 3 is a
		// message with an empty cnum.
		intent.putExtra("message_string", "{\"key\":\"" + key + "\",\"title\":\"车辆报警\",\"description\":\"蓄电池电压过低\","
				+ "\"customContent\":{\"type\":\"1\",\"cnum\":\"" + cnum + "\"}}");
		mApp.sendBroadcast(intent);
		// Runs the receiver and the notification it posts before the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent notificationTarget() {
		NotificationManager nm = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
		// Every push is read back under MessageReceiver.NOTIF_ID_MSG; a missing notification gives
		// null instead of an exception.
		Notification n = shadowOf(nm).getNotification(MessageReceiver.NOTIF_ID_MSG);
		return n == null ? null : shadowOf(n.contentIntent).getSavedIntent();
	}

	@Test
	public void pushBindIsStoredAndAnAlarmOpensTheCarsWarnHistory() throws Exception {
		// Binding uses the api_key meta value from the manifest, and the bind result is stored.
		PushManager.startWork(mApp, 0, Utils.getMetaValue(mApp, "api_key"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Utils.hasBind(mApp));
		assertFalse(SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.BaiduPush_UserId).isEmpty());

		TestSupport.loginAs("13800000001");
		new MainPageController(new BoDelegate() {
			public void OnNetRequestFinished(NetRequestType type, ControllerResult ret) {
			}

			public void OnNetRequestError(NetRequestType type, int errCode) {
			}
		}).getCarlist();
		// The alarm is matched against the car list in the database, so the list must be loaded
		// before the push.
		TestSupport.waitUntil(() -> new DBController().getCarListFromDB() != null);

		push("1", "LSAMPLE0000000001");
		Intent open = notificationTarget();
		assertEquals(WarnHistoryActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("LSAMPLE0000000001", open.getStringExtra("cnum"));

		((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		push("1", "LUNKNOWN000000009");
		assertNull(notificationTarget());

		// a message opens the messages while a main screen lives, also after it was re-created
		ActivityController<ZMcrmActivity> first = Robolectric.buildActivity(ZMcrmActivity.class).setup();
		Robolectric.buildActivity(ZMcrmActivity.class).setup();
		first.pause().stop().destroy();
		push("3", "");
		assertEquals(MyMessageActivity.class.getName(), notificationTarget().getComponent().getClassName());
		TestSupport.requestsEnded();

		// a guest is sent to log in
		AppConstant.setIsLoginer(false, null, null, null, null);
		push("3", "");
		assertEquals(LoginActivity.class.getName(), notificationTarget().getComponent().getClassName());
	}

	@Test
	public void networkBackReconnectsTheCarConnection() throws Exception {
		CarControlServer.ensureStarted();
		TestSupport.loginAs("13800000001");
		// Only created, not started: the connectivity receiver is expected to work from creation
		// on.
		ServiceController<McrmService> service = Robolectric.buildService(McrmService.class).create();
		// the network goes away and the connection with it
		ApplicationContext.getSingleInstance().getCommEngine().cutNet();
		TestSupport.waitUntil(() -> !WebSocketManager.getSingleInstance().isConnectedWebSocket());

		ConnectivityManager cm = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Wifi is connected and mobile is disconnected, with wifi as the active network, the usual
		// case of a phone back on wifi.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		shadowOf(cm).setActiveNetworkInfo(wifi);
		mApp.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		TestSupport.waitUntil(() -> WebSocketManager.getSingleInstance().isConnectedWebSocket());

		// a device without mobile data: wifi alone brings it back too
		ApplicationContext.getSingleInstance().getCommEngine().cutNet();
		TestSupport.waitUntil(() -> !WebSocketManager.getSingleInstance().isConnectedWebSocket());
		// Null mobile info is what a device with no mobile data reports; wifi alone must still
		// trigger the reconnect.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		mApp.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		TestSupport.waitUntil(() -> WebSocketManager.getSingleInstance().isConnectedWebSocket());
		// Destroying the service keeps it from reacting to broadcasts in later tests.
		service.destroy();
	}
}
