/*
 * Follows the nearby-places path from the car-location screen into the list of place kinds. Each
 * kind opens a list that is either searched around the car or fetched from the server, and the
 * place list opens a map that puts one marker per place. The helper open() checks which screen a
 * row tap starts and then builds that screen from the same intent, so its extras arrive unchanged.
 * A second test builds the place list directly, at a point where nothing is in range.
 */
package com.velsabex.mcrmtemp.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.TestSupport;
import com.velsabex.mcrmtemp.activity.LocationSeviceActivity;
import com.velsabex.mcrmtemp.activity.LocationsInfoActivity;
import com.velsabex.mcrmtemp.activity.LocationsInfoPoiActivity;
import com.velsabex.mcrmtemp.activity.LocationsInfoPoiDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

/** Places near the car (map search within 3 km, dealers of the city from the server) and their map. */
@RunWith(RobolectricTestRunner.class)
public class NearbySearchTest {

	/**
	 * Each adapter item is a HashMap keyed by field name, and the value is read as text. A missing
	 * key throws, so the test fails there.
	 */
	private static String row(ListView list, int position, String key) {
		return ((HashMap<?, ?>) list.getAdapter().getItem(position)).get(key).toString();
	}

	/** Taps a row of the list and returns the screen it opens, started with the intent the app gave. */
	private static <T extends Activity> ActivityController<T> open(Activity from, ListView list, int position, Class<T> screen) {
		// performItemClick goes through the list's item-click listener, as a real tap would.
		shadowOf(list).performItemClick(position);
		Intent next = shadowOf(from).getNextStartedActivity();
		// A tap that opens the wrong screen fails here, rather than later on a missing view.
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup();
	}

	@After
	public void tearDown() throws Exception {
		MapWait.searchesEnded();
	}

	@Test
	public void searchesAroundTheCarAndShowsThePlacesOnTheMap() throws Exception {
		MapWait.setLocationOn(true);
		TestSupport.loginAs("13800000001");
		ActivityController<LocationSeviceActivity> service = Robolectric.buildActivity(LocationSeviceActivity.class,
				new Intent().putExtra("cnum", "LSAMPLE0000000001")).setup();
		final MapView serviceMap = (MapView) service.get().findViewById(R.id.map_view);
		// The car's centre at 38914003, which is 38.914003 degrees, means the car's own position
		// has been drawn. The searches below start from it.
		TestSupport.waitUntil(() -> serviceMap.getMapCenter() != null && serviceMap.getMapCenter().getLatitudeE6() == 38914003);
		service.get().findViewById(R.id.btn_location_info).performClick();
		ActivityController<LocationsInfoActivity> kinds = Robolectric.buildActivity(LocationsInfoActivity.class,
				shadowOf(service.get()).getNextStartedActivity()).setup();
		assertEquals("在我的爱车周边搜索", ((TextView) kinds.get().findViewById(R.id.carplate)).getText().toString());
		ListView kindList = (ListView) kinds.get().findViewById(R.id.ListView01);

		// gas stations within 3 km of the car, nearest first (星海广场, 4.7 km away, is left out)
		ActivityController<LocationsInfoPoiActivity> stations = open(kinds.get(), kindList, 1, LocationsInfoPoiActivity.class);
		final ListView stationList = (ListView) stations.get().findViewById(R.id.ListView01);
		TestSupport.waitUntil(() -> stationList.getAdapter().getCount() > 0);
		// Only the two stations inside the radius remain.
		assertEquals(2, stationList.getAdapter().getCount());
		assertEquals("人民广场加油站", row(stationList, 0, "nameInfo"));
		// Row 0 is the nearest station, so it carries the smallest distance.
		assertEquals("距离： 0.69公里", row(stationList, 0, "distanceInfo"));
		assertEquals("西安路加油站", row(stationList, 1, "nameInfo"));

		// This button opens the map of every listed place.
		stations.get().findViewById(R.id.warnhistory).performClick();
		ActivityController<LocationsInfoPoiDetailActivity> detail = Robolectric.buildActivity(
				LocationsInfoPoiDetailActivity.class, shadowOf(stations.get()).getNextStartedActivity()).setup();
		final MapView detailMap = (MapView) detail.get().findViewById(R.id.map_view);
		// The list's places are drawn into one marker overlay.
		TestSupport.waitUntil(() -> detailMap.getOverlays().size() == 1);
		ItemizedOverlay<?> places = (ItemizedOverlay<?>) detailMap.getOverlays().get(0);
		assertEquals(2, places.size());
		// each place at its own position
		assertEquals(38918200, places.getItem(0).getPoint().getLatitudeE6());
		assertEquals(38909500, places.getItem(1).getPoint().getLatitudeE6());
		// The map centres on the first place, at 38918200.
		assertEquals(38918200, detailMap.getMapCenter().getLatitudeE6());
		detail.pause().stop().destroy();
		// The detail and station screens are destroyed first. The kinds screen stays alive,
		// because its list is tapped again below.
		stations.pause().stop().destroy();

		// dealers of the car's city (大连 -> LN_DL) from the server, at any distance
		ActivityController<LocationsInfoPoiActivity> dealers = open(kinds.get(), kindList, 0, LocationsInfoPoiActivity.class);
		final ListView dealerList = (ListView) dealers.get().findViewById(R.id.ListView01);
		TestSupport.waitUntil(() -> dealerList.getAdapter().getCount() > 0);
		assertEquals("大连示例汽车销售服务有限公司", row(dealerList, 0, "nameInfo"));
		dealers.pause().stop().destroy();
		kinds.pause().stop().destroy();
		service.pause().stop().destroy();
	}

	@Test
	public void nothingWithinRangeLeavesTheListAndTheMapButtonEmpty() throws Exception {
		// parking places asked for far from the place list (Harbin): the search finds none
		ActivityController<LocationsInfoPoiActivity> controller = Robolectric.buildActivity(LocationsInfoPoiActivity.class,
				new Intent().putExtra("PoiName", "停车场").putExtra("Data_Longitude", 126.642464)
						.putExtra("Data_Latitude", 45.756967).putExtra("currentCity", "哈尔滨市")).setup();
		// The extras stand in for what the kinds screen would pass: the kind to search for, a
		// centre point and the city.
		ListView list = (ListView) controller.get().findViewById(R.id.ListView01);
		MapWait.idle(3000); // the search is answered within this (none found)
		assertEquals(0, list.getAdapter().getCount());
		controller.get().findViewById(R.id.warnhistory).performClick();
		// With no places, the map button starts nothing, so the queue of started intents stays
		// empty.
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
		controller.pause().stop().destroy();
	}
}
