package com.velsabex.mcrmtemp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.velsabex.mcrmtemp.activity.ZMcrmActivity;
import com.velsabex.mcrmtemp.fragment.ZMyServiceFragment;
import com.velsabex.mcrmtemp.sdk.controller.DBController;
import com.velsabex.mcrmtemp.sdk.db.AppConstant;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Steps the service-tab tests share: the tab as the main screen shows it, taps, replies, dialogs. */
public final class ServiceScreens {

	private ServiceScreens() {
	}

	/** A guest: no login stored (preferences outlive a test in SharedPreferencesHelper's instance). */
	public static void asGuest() {
		AppConstant.setIsLoginer(false, null, null, null, null);
	}

	private static ActivityController<ZMcrmActivity> sMain;

	/** The main screen (once its home tab has a logged-in user's cars), switched to the service tab. */
	public static ZMcrmActivity mainOnServiceTab() {
		sMain = Robolectric.buildActivity(ZMcrmActivity.class).setup().visible();
		ZMcrmActivity main = sMain.get();
		if (SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE) != 0) {
			// the car list reply is cached (what the service tab reads) before the home tab takes it
			waitFor(() -> new DBController().getCarListFromDB() != null);
			shadowOf(Looper.getMainLooper()).idle();
		}
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("service");
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** Back on the main screen from the screens it opened. */
	public static void backToMain() {
		sMain.pause().resume();
	}

	public static ListView serviceRows(ZMcrmActivity main) {
		ZMyServiceFragment tab = (ZMyServiceFragment) main.getSupportFragmentManager().findFragmentByTag("service");
		return (ListView) tab.getView().findViewById(R.id.lv_service_items);
	}

	/** Taps a row of the service tab (after the double-click guard's 500 ms). */
	public static void tapRow(ListView rows, int position) {
		waitOutDoubleClickGuard();
		rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper, its clock moving, until the condition holds (HTTP replies come from the executor), at most 10 s. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			sleep(20);
		}
	}

	/** Lets views animate (the score ring counts up in 10 ms steps; the sample day shows after 750 ms). */
	public static void animate() {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	/** Taps a view guarded by DoubleClickUtils, which ignores a second tap within 500 ms. */
	public static void tap(View view) {
		waitOutDoubleClickGuard();
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen the activity started last, asserted to be cls, created and shown. */
	public static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().visible().get();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The message of the ZDialog/MyDialog shown last. */
	public static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return ((TextView) dialog.findViewById(R.id.tv_text)).getText().toString();
	}

	/** Taps the left button of the ZDialog/MyDialog shown last. */
	public static void tapDialogLeft() {
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void waitOutDoubleClickGuard() {
		sleep(510);
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
