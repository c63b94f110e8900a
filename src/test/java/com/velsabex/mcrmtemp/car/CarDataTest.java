/*
 * Drives CarDataActivity under Robolectric for two kinds of user: a logged-in owner, whose car
 * status comes from the ApiServer that setUp starts, and a guest, whose rows come from the bundled
 * database. start builds the activity with the car number in the "cnum" extra and runs it through
 * setup. text reads a TextView under a given parent. The owner test must wait for the list adapter
 * because that data arrives asynchronously. The guest test asserts at once, so the guest path
 * fills the list during setup.
 */
package com.velsabex.mcrmtemp.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.TestSupport;
import com.velsabex.mcrmtemp.activity.CarDataActivity;
import com.velsabex.mcrmtemp.sdk.db.AppConstant;
import com.velsabex.standin.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Car data, live for an owner (carstatus2.do and its cache), the demo rows for a guest. */
@RunWith(RobolectricTestRunner.class)
public class CarDataTest {

	@Before
	public void setUp() throws Exception {
		ApiServer.ensureStarted();
	}

	@Test
	public void ownerSeesLiveStatusOfTheCar() throws Exception {
		TestSupport.loginAs("13800000001");
		CarDataActivity act = start("LSAMPLE0000000002");
		final ListView list = (ListView) act.findViewById(R.id.lv_car_list);
		// The adapter stays null until the reply arrives, so reading it any earlier would throw a
		// NullPointerException.
		TestSupport.waitUntil(() -> list.getAdapter() != null);

		assertEquals(2, list.getAdapter().getCount());
		assertEquals(View.GONE, act.findViewById(R.id.sample).getVisibility());
		// Row 1 is the second of the two status rows; getView with a null convertView inflates a
		// fresh row to read.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("蓄电池电压", text(row, R.id.tev1));
		assertEquals("11.9V 偏低", text(row, R.id.tev2));
		assertTrue(text(act.getWindow().getDecorView(), R.id.lv_car_data_last_update).startsWith("以上数据仅供参考 更新时间："));
	}

	@Test
	public void guestSeesTheDemoCarFromTheBundledDatabase() throws Exception {
		// With the login cleared, the activity takes its demo path and shows the sample label.
		AppConstant.setIsLoginer(false, null, null, null, null); // a guest: no login stored
		CarDataActivity act = start("LFV2A215183009238");
		ListView list = (ListView) act.findViewById(R.id.lv_car_list);

		assertEquals(View.VISIBLE, act.findViewById(R.id.sample).getVisibility());
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("发动机", text(list.getAdapter().getView(0, null, list), R.id.tev1));
		assertEquals("以上数据仅供参考 更新时间：2026-01-01 08:00:00",
				text(act.getWindow().getDecorView(), R.id.lv_car_data_last_update));
	}

	private static CarDataActivity start(String cnum) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarDataActivity.class).putExtra("cnum", cnum);
		// setup runs create, start, postCreate, resume and visible in order, so the views exist
		// when the tests look them up.
		return Robolectric.buildActivity(CarDataActivity.class, intent).setup().get();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
