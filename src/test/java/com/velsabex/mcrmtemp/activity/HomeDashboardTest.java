package com.velsabex.mcrmtemp.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.TestSupport;
import com.velsabex.mcrmtemp.fragment.HomeActivity;
import com.velsabex.standin.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home dashboard - the owner's own car, dealer and score; a guest's fixed sample values. */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest {

	@Before
	public void setUp() throws Exception {
		ApiServer.ensureStarted();
	}

	private static String text(HomeActivity home, int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	@Test
	public void ownerSeesOwnCarDealerAndScore_guestSeesSample() throws Exception {
		HomeScreens.asGuest(); // a fresh login, as after logging out
		TestSupport.loginAs("13800000001");
		final HomeActivity home = HomeScreens.homeTab(HomeScreens.startMain());
		// getcarlist2.do: the default car's plate; getbasecarstatus2.do: its score and mileages.
		HomeScreens.waitFor("score", () -> text(home, R.id.tv_home_car_view_score).equals("92"));
		assertEquals("辽B 12345", text(home, R.id.tv_home_default_car));
		assertEquals("12580KM", text(home, R.id.tv_home_car_view_total_mileage));
		assertEquals("2420KM", text(home, R.id.tv_home_car_view_maintenance));
		// getdealerinfo2.do for each car: the first dealer is signed, so the badge shows.
		HomeScreens.waitFor("dealer", () -> text(home, R.id.tv_dealershortname).equals("大连示例4S店"));
		assertEquals(View.VISIBLE, home.findViewById(R.id.iv_home_dealer_sign).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.iv_example).getVisibility());

		HomeScreens.asGuest();
		HomeActivity guest = HomeScreens.homeTab(HomeScreens.startMain());
		assertEquals(View.VISIBLE, guest.findViewById(R.id.iv_example).getVisibility());
		assertEquals("95", text(guest, R.id.tv_home_car_view_score));
		assertEquals("44000KM", text(guest, R.id.tv_home_car_view_total_mileage));
		assertEquals("辽B XXXXX", text(guest, R.id.tv_home_default_car));
		assertEquals("车主服务", text(guest, R.id.tv_dealershortname));
	}
}
