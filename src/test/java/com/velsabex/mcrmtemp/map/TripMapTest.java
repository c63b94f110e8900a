/*
 * Checks the map of one day's trip. The first test reaches that map from the service tab as a
 * logged-in user, reading the newest day's score first. It then taps the speeding and braking
 * labels to show, swap and hide flag overlays, whose count comes from the map's live overlay list.
 * The second test opens the map as a guest and gets the sample trip with its example mark.
 */
package com.velsabex.mcrmtemp.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.GraphicsOverlay;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.ServiceScreens;
import com.velsabex.mcrmtemp.TestSupport;
import com.velsabex.mcrmtemp.activity.DrivingHabbitActivity;
import com.velsabex.mcrmtemp.activity.DrivingHabbitMapActivity;
import com.velsabex.mcrmtemp.activity.ZMcrmActivity;
import com.velsabex.mcrmtemp.sdk.db.AppConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.util.List;

/** A day's trip on the map, with its start and end and the flags of sharp driving. */
@RunWith(RobolectricTestRunner.class)
public class TripMapTest {

	/**
	 * Reads a label's current text, so a label that is still empty gives "".
	 */
	private static String text(DrivingHabbitMapActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** How many flag overlays the map shows besides the route line and its start and end marks. */
	private static int flagsShown(List<Overlay> overlays) {
		// Example: three overlays after a toggle leave 3 - 2 = 1 flag overlay.
		return overlays.size() - 2; // the route line and its start/end marks stay
	}

	@Test
	public void showsTheRouteAndTogglesOneKindOfFlagsAtATime() throws Exception {
		TestSupport.loginAs("13800000001");
		// the newest day's score on the service tab, then its map
		ZMcrmActivity main = ServiceScreens.mainOnServiceTab();
		// Row 1 of the service rows opens the day's driving score.
		ServiceScreens.tapRow(ServiceScreens.serviceRows(main), 1);
		final DrivingHabbitActivity day = ServiceScreens.next(main, DrivingHabbitActivity.class);
		// LocalDate.toString gives yyyy-MM-dd, so the newest day shown must be yesterday by the
		// local clock.
		TestSupport.waitUntil(() -> LocalDate.now().minusDays(1).toString().equals(
				ServiceScreens.text(day, R.id.tv_drivinghabbit_tody_date)));
		ServiceScreens.tap(day.findViewById(R.id.btn_drivinghabbit_map_detail));
		final DrivingHabbitMapActivity activity = ServiceScreens.next(day, DrivingHabbitMapActivity.class);
		// Mileage text appears only once the trip data has been read, and the other labels are
		// filled in the same pass.
		TestSupport.waitUntil(() -> !text(activity, R.id.tv_driving_habbit_map_top_mileage).isEmpty());
		assertEquals("42.3", text(activity, R.id.tv_driving_habbit_map_top_mileage));
		assertEquals("39", text(activity, R.id.tv_driving_habbit_map_top_avg));
		assertEquals("65", text(activity, R.id.tv_driving_habbit_map_top_time));
		assertEquals("急加速(1)", text(activity, R.id.tv_driving_habbit_map_bottom_speed));
		assertEquals("急刹车(1)", text(activity, R.id.tv_driving_habbit_map_bottom_brake));

		MapView map = (MapView) activity.findViewById(R.id.bmapv_drivinghabbit_map);
		// getOverlays returns the view's own list rather than a copy, so this one reference
		// reflects every toggle below.
		List<Overlay> overlays = map.getOverlays();
		// Before any tap, only the route line and the start/end markers are there.
		assertEquals(2, overlays.size());
		assertTrue(overlays.get(0) instanceof GraphicsOverlay);
		assertEquals(2, ((ItemizedOverlay<?>) overlays.get(1)).size()); // start and end
		assertEquals(38898500, map.getMapCenter().getLatitudeE6()); // the trip's end

		activity.findViewById(R.id.llayout_drivinghabbit_map_bottom_speed).performClick();
		assertEquals(1, flagsShown(overlays));
		activity.findViewById(R.id.llayout_drivinghabbit_map_bottom_brake).performClick();
		// Tapping the brake label while speeding flags are shown replaces them, so the count stays
		// at one.
		assertEquals(1, flagsShown(overlays)); // speeding flags gave way to the braking ones
		activity.findViewById(R.id.llayout_drivinghabbit_map_bottom_brake).performClick();
		// A second tap on the shown kind removes its flags.
		assertEquals(0, flagsShown(overlays));
	}

	@Test
	public void guestSeesTheSampleTrip() throws Exception {
		// Clears the login, so the map shows the example trip instead of an account's own trip.
		AppConstant.setIsLoginer(false, null, null, null, null); // a guest, as after logging out
		ActivityController<DrivingHabbitMapActivity> controller = Robolectric.buildActivity(DrivingHabbitMapActivity.class,
				new Intent().putExtra("date", "2014-05-19")).setup();
		DrivingHabbitMapActivity activity = controller.get();
		// The example mark is visible only on the sample trip.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_example).getVisibility());
		// These figures differ from the logged-in trip's 42.3 and one braking flag.
		assertEquals("42.5", text(activity, R.id.tv_driving_habbit_map_top_mileage));
		assertEquals("急刹车(2)", text(activity, R.id.tv_driving_habbit_map_bottom_brake));
		// The sample trip also opens with just the route and its end markers.
		assertEquals(2, ((MapView) activity.findViewById(R.id.bmapv_drivinghabbit_map)).getOverlays().size());
		controller.pause().stop().destroy();
	}
}
