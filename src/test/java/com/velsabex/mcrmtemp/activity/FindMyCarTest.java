/*
 * Robolectric test of one-key find-my-car on the home screen's circle view. After an owner logs
 * in, it waits until the stored remote-control flag reads "1", taps the circle's lower-left
 * quarter, confirms the warning dialog and waits for the dialog titled with the search result. It
 * then sets the stored flag to "0" directly in preferences, without any server call, and taps
 * again to get the unsupported notice.
 */
package com.velsabex.mcrmtemp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.TestSupport;
import com.velsabex.mcrmtemp.activity.view.HomeCircleView;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.velsabex.standin.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** One-key find my car - confirm, carsearch.do polled until over, the server's message. */
@RunWith(RobolectricTestRunner.class)
public class FindMyCarTest {

	@Before
	public void setUp() throws Exception {
		ApiServer.ensureStarted();
		HomeScreens.asGuest(); // a fresh login, as after logging out
		TestSupport.loginAs("13800000001");
	}

	/** Taps the lower-left quarter of the home circle (find my car). */
	private static void tapFindCar(HomeCircleView circle) {
		// Bitmap.createBitmap throws on a zero width or height, so the circle must already be laid
		// out by the time it is drawn onto this offscreen bitmap.
		circle.draw(new Canvas(Bitmap.createBitmap(circle.getWidth(), circle.getHeight(), Bitmap.Config.ARGB_8888)));
		// The tap point is a quarter of the width and three quarters of the height, for example
		// (100, 300) on a 400 by 400 view, which lies in the lower-left quarter.
		float x = circle.getWidth() * 0.25f, y = circle.getHeight() * 0.75f;
		long t = SystemClock.uptimeMillis();
		// DOWN and UP share one timestamp and position with no modifier keys, so the circle sees a
		// tap with no movement.
		circle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		circle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
		// Advances the main looper by 50 ms so that click handling posted by the touch runs before
		// the dialog is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	@Test
	public void confirmedSearchEndsWithServerMessage_unsupportedCarIsTold() throws Exception {
		ZMcrmActivity main = HomeScreens.startMain();
		HomeCircleView circle = (HomeCircleView) HomeScreens.homeTab(main).findViewById(R.id.homecv_home_top);
		HomeScreens.waitFor("default car", () -> "1".equals(SharedPreferencesHelper.getInstance()
				.getStringValue(ConfigValueTag.ISSUPPORTEDREMOTECTRL)));
		tapFindCar(circle);
		assertEquals("提示|在提示寻车结束前，您无法对车辆进行任何操作。", HomeScreens.latestDialogText());
		// The left button accepts the warning and starts the search, which the next wait polls
		// until a dialog titled 一键寻车 shows.
		HomeScreens.clickDialogButton(R.id.btn_left);
		HomeScreens.waitFor("search over", () -> HomeScreens.latestDialogText().startsWith("一键寻车|"));
		assertEquals("一键寻车|车辆已鸣笛闪灯，请注意查看", HomeScreens.latestDialogText());

		// A default car without remote support gets the "unsupported" notice.
		HomeScreens.clickDialogButton(R.id.btn_left);
		// Only the stored flag changes here, so the second tap shows how the circle reacts to that
		// preference alone.
		SharedPreferencesHelper.getInstance().setStringValue(ConfigValueTag.ISSUPPORTEDREMOTECTRL, "0");
		tapFindCar(circle);
		assertEquals("提示|" + main.getString(R.string.dialog_hint_unsupported), HomeScreens.latestDialogText());
	}
}
