package com.velsabex.mcrmtemp.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;

import com.velsabex.mcrmtemp.TestSupport;
import com.velsabex.mcrmtemp.sdk.db.AppConstant;
import com.velsabex.mcrmtemp.sdk.websocket.core.ApplicationContext;
import com.velsabex.mcrmtemp.sdk.websocket.engine.WebSocketManager;
import com.velsabex.mcrmtemp.service.McrmService;
import com.velsabex.mcrmtemp.utils.FileUtil;
import com.velsabex.standin.CarControlServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the manifest's MyApplication runs, copies the bundled demo database and, for a stored login, starts the car-control network and the background service. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

	@Test
	public void startCopiesTheDemoDatabase() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		assertSame(RuntimeEnvironment.getApplication(), MyApplication.mAppContext);
		SQLiteDatabase db = SQLiteDatabase.openDatabase(FileUtil.getInternalDBDir() + "vistor.db", null,
				SQLiteDatabase.OPEN_READONLY);
		try {
			assertEquals(3, db.getVersion());
			// the demo rows guests read are stored under the fixed phone number
			assertTrue(android.database.DatabaseUtils.longForQuery(db,
					"select count(*) from json where phoneNum = ?", new String[] { "1300000000x" }) > 0);
		} finally {
			db.close();
		}
	}

	/** An owner who logged in before gets the car-control network and the background service again when the app starts. */
	@Test
	public void startWithAStoredLoginStartsTheNetworkAndTheBackgroundService() throws Exception {
		CarControlServer.ensureStarted();
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		AppConstant.setIsLoginer(false, null, null, null, null);
		WebSocketManager.getSingleInstance().setDataListener(null);
		shadowOf(app).clearStartedServices();
		app.onCreate();
		assertNull(shadowOf(app).getNextStartedService());
		assertNull(WebSocketManager.getSingleInstance().getDataListener());
		AppConstant.setIsLoginer(true, "13800000001", "u", "1", "0");
		app.onCreate();
		assertEquals(McrmService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// replies from the car-control server reach the engine (ReadBuffer hands them to the data listener)
		assertSame(ApplicationContext.getSingleInstance().getCommEngine(), WebSocketManager.getSingleInstance().getDataListener());
		TestSupport.waitUntil(() -> WebSocketManager.getSingleInstance().isConnectedWebSocket());
	}
}
