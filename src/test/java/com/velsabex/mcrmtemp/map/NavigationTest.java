/*
 * Walks the car-location screen through its navigation button. Once the car's position is drawn,
 * the button starts a map-app direction intent aimed at the car. After the person-location button
 * has shown a timed fix, the same button aims at the person instead. When no activity can take the
 * intent, a toast is shown. Location is switched on through MapWait before the screen is built,
 * and tearDown calls MapWait.searchesEnded after the test.
 */
package com.velsabex.mcrmtemp.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.TestSupport;
import com.velsabex.mcrmtemp.activity.LocationSeviceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Navigation to the car or to the person's position through the map app. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	@After
	public void tearDown() throws Exception {
		MapWait.searchesEnded();
	}

	@Test
	public void navigatesToTheCarThenToMyPosition() throws Exception {
		MapWait.setLocationOn(true);
		TestSupport.loginAs("13800000001");
		// setup() runs create, start and resume, so the views and the queued searches exist before
		// anything below reads them.
		ActivityController<LocationSeviceActivity> controller = Robolectric.buildActivity(LocationSeviceActivity.class,
				new Intent().putExtra("cnum", "LSAMPLE0000000001")).setup();
		final LocationSeviceActivity activity = controller.get();
		final TextView date = (TextView) activity.findViewById(R.id.date_info);
		final MapView map = (MapView) activity.findViewById(R.id.map_view);
		// the car's address search is the last one queued: once it is drawn, the car is the position shown
		TestSupport.waitUntil(() -> map.getMapCenter() != null && map.getMapCenter().getLatitudeE6() == 38914003);

		activity.findViewById(R.id.btn_navigation).performClick();
		// getNextStartedActivity takes the oldest intent from the shadow's queue, so each click's
		// intent is read exactly once.
		Intent toCar = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, toCar.getAction());
		// The centre's latitude of 38914003 in millionths of a degree is the 38.914003 named as
		// the destination here.
		assertTrue(toCar.getDataString(), toCar.getDataString().startsWith(
				"baidumap://map/direction?destination=latlng:38.914003,121.614682|name:我的爱车位置&mode=driving"));

		activity.findViewById(R.id.btn_location_pepole).performClick();
		// Waits for text ending in a space and an HH:mm time, such as "... 09:30", which the date
		// label shows only once the person's fix has arrived.
		TestSupport.waitUntil(() -> date.getText().toString().matches(".* \\d\\d:\\d\\d"));
		activity.findViewById(R.id.btn_navigation).performClick();
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith(
				"baidumap://map/direction?destination=latlng:38.914,121.614|name:我的位置"));

		// no map app to take it: the user is told
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		activity.findViewById(R.id.btn_navigation).performClick();
		assertEquals("请先安装百度地图客户端", ShadowToast.getTextOfLatestToast());
		// Ends the screen's lifecycle before tearDown runs.
		controller.pause().stop().destroy();
	}
}
