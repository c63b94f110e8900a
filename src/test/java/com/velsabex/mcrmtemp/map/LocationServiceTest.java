/*
 * Opens LocationSeviceActivity under Robolectric in three situations and reads what the Baidu
 * MapView and the labels show. The owner test reaches the map from the home screen by tapping the
 * drawn HomeCircleView, then waits for the car's position to be centred. The second test turns
 * location off and uses a car number with no position, so both problems are reported by dialogs.
 * The third covers a guest and a user without a device. MapWait sets the system location setting
 * at the start of each test, and tearDown waits for the app's search worker to end so that no
 * queued search runs into the next test.
 */
package com.velsabex.mcrmtemp.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.TestSupport;
import com.velsabex.mcrmtemp.activity.LocationSeviceActivity;
import com.velsabex.mcrmtemp.activity.ZMcrmActivity;
import com.velsabex.mcrmtemp.activity.view.HomeCircleView;
import com.velsabex.mcrmtemp.fragment.HomeActivity;
import com.velsabex.mcrmtemp.sdk.controller.DBController;
import com.velsabex.mcrmtemp.sdk.db.AppConstant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The car and the person on the map, with the address and the car's GPS time; the sample car for guests and users without a device. */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

	private static String text(LocationSeviceActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@After
	public void tearDown() throws Exception {
		MapWait.searchesEnded();
	}

	@Test
	public void ownerSeesCarAndSelfWithAddressAndGpsTime() throws Exception {
		MapWait.setLocationOn(true);
		TestSupport.loginAs("13800000001");
		// from the home tab: the lower-right quarter of the circle opens the map of the default car
		ZMcrmActivity main = Robolectric.buildActivity(ZMcrmActivity.class).setup().visible().get();
		// The home circle is only used after the car list is stored.
		TestSupport.waitUntil(() -> new DBController().getCarListFromDB() != null);
		shadowOf(Looper.getMainLooper()).idle();
		HomeActivity home = (HomeActivity) main.getSupportFragmentManager().findFragmentByTag("home");
		HomeCircleView circle = (HomeCircleView) home.findViewById(R.id.homecv_home_top);
		// visible() in the build gave the circle a width and height; the off-screen bitmap and the
		// touch point below both use them.
		circle.draw(new Canvas(Bitmap.createBitmap(circle.getWidth(), circle.getHeight(), Bitmap.Config.ARGB_8888)));
		// Three quarters of the width and of the height lands in the lower-right quarter, for
		// example (300, 300) on a 400 by 400 view.
		float x = circle.getWidth() * 0.75f, y = circle.getHeight() * 0.75f;
		long t = SystemClock.uptimeMillis();
		circle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		circle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
		// Idling the looper for 50 ms lets any delayed click handling run before the started
		// intent is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals("LSAMPLE0000000001", started.getStringExtra("cnum"));
		ActivityController<LocationSeviceActivity> controller = Robolectric.buildActivity(LocationSeviceActivity.class,
				started).setup();
		final LocationSeviceActivity activity = controller.get();
		final MapView map = (MapView) activity.findViewById(R.id.map_view);

		// the car's address search is the last one queued: once it is drawn, the car is the position shown
		TestSupport.waitUntil(() -> map.getMapCenter() != null && map.getMapCenter().getLatitudeE6() == 38914003);
		assertEquals(121614682, map.getMapCenter().getLongitudeE6());
		assertEquals(2, map.getOverlays().size()); // car and person
		// each marker at its own place, whichever address answer comes first
		assertEquals(38914003, ((ItemizedOverlay<?>) map.getOverlays().get(0)).getItem(0).getPoint().getLatitudeE6());
		assertEquals(38914000, ((ItemizedOverlay<?>) map.getOverlays().get(1)).getItem(0).getPoint().getLatitudeE6());
		// the car's GPS time from the server (with seconds; the clock is shown without)
		assertTrue(text(activity, R.id.date_info).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertEquals("辽宁省大连市西岗区人民广场", text(activity, R.id.address_info));
		assertEquals(View.GONE, activity.findViewById(R.id.sample).getVisibility());
		// Each test tears its activity down through pause, stop and destroy, in lifecycle order.
		controller.pause().stop().destroy();
	}

	@Test
	public void locationOffAndNoCarFixAreReported() throws Exception {
		MapWait.setLocationOn(false);
		TestSupport.loginAs("13800000001");
		// a car number the account does not have: the server gives no position
		ActivityController<LocationSeviceActivity> controller = Robolectric.buildActivity(LocationSeviceActivity.class,
				new Intent().putExtra("cnum", "LSAMPLE0000000009")).setup();
		LocationSeviceActivity activity = controller.get();
		// The location-off dialog comes first, at index 0, and the missing-position dialog follows
		// it.
		TestSupport.waitUntil(() -> MapWait.dialogTexts().contains("未获取到车辆位置。"));
		assertTrue(MapWait.dialogTexts().get(0).startsWith("您未开启定位功能"));

		// With no car position, the car button shows only a toast and no dialog.
		activity.findViewById(R.id.btn_location_car).performClick();
		assertEquals("未获取到车辆位置", ShadowToast.getTextOfLatestToast());
		// Counting the shown dialogs first lets the test pick out exactly the one new dialog from
		// the person button.
		int shown = MapWait.dialogTexts().size();
		activity.findViewById(R.id.btn_location_pepole).performClick();
		assertEquals(shown + 1, MapWait.dialogTexts().size());
		assertTrue(MapWait.dialogTexts().get(shown).startsWith("您未开启定位功能"));
		controller.pause().stop().destroy();
	}

	@Test
	public void guestAndUserWithoutDeviceSeeTheSampleCar() throws Exception {
		MapWait.setLocationOn(true);
		AppConstant.setIsLoginer(false, null, null, null, null); // a guest, as after logging out
		ActivityController<LocationSeviceActivity> guest = Robolectric.buildActivity(LocationSeviceActivity.class,
				new Intent()).setup();
		final LocationSeviceActivity demo = guest.get();
		final MapView demoMap = (MapView) demo.findViewById(R.id.map_view);
		assertEquals(View.VISIBLE, demo.findViewById(R.id.sample).getVisibility());
		// Three overlays means the sample data has been fully drawn for the guest.
		TestSupport.waitUntil(() -> demoMap.getOverlays().size() == 3);
		assertEquals(39915329, demoMap.getMapCenter().getLatitudeE6());
		// Tapping the car button fills the address label with the sample car's address.
		demo.findViewById(R.id.btn_location_car).performClick();
		assertEquals("北京市朝阳区建国路91号", text(demo, R.id.address_info));
		guest.pause().stop().destroy();

		TestSupport.loginAs("13800000002");
		ActivityController<LocationSeviceActivity> controller = Robolectric.buildActivity(LocationSeviceActivity.class,
				new Intent()).setup();
		final LocationSeviceActivity activity = controller.get();
		final MapView map = (MapView) activity.findViewById(R.id.map_view);
		// The user without a device first sees a loaded address with the sample label hidden.
		TestSupport.waitUntil(() -> !text(activity, R.id.address_info).isEmpty());
		assertEquals(View.GONE, activity.findViewById(R.id.sample).getVisibility());
		activity.findViewById(R.id.btn_location_car).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("功能体验", ((TextView) dialog.findViewById(R.id.btn_left)).getText().toString());
		// btn_left, labelled as a feature trial, switches the screen to the sample car and
		// recentres the map on it.
		dialog.findViewById(R.id.btn_left).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.sample).getVisibility());
		TestSupport.waitUntil(() -> map.getMapCenter() != null && map.getMapCenter().getLatitudeE6() == 39915329);
		controller.pause().stop().destroy();
	}
}
