/*
 * Checks the home screen's reservation button for an owner, a dealer without a service number and
 * a guest. For the owner, the dialog shows the dealer's number and its right button starts an
 * ACTION_CALL to that number. The check-up page, given an empty siteNumber, shows a notice with no
 * dial button. A guest gets a log-in prompt whose right button opens LoginActivity.
 */
package com.velsabex.mcrmtemp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.TestSupport;
import com.velsabex.mcrmtemp.fragment.HomeActivity;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.velsabex.standin.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Booking service by phoning the dealer; a dealer without a service number; a guest. */
@RunWith(RobolectricTestRunner.class)
public class ReservationTest {

	@Before
	public void setUp() throws Exception {
		// Each test depends on ApiServer; ensureStarted is called before each one.
		ApiServer.ensureStarted();
	}

	@Test
	public void ownerDialsDealer_noNumberGivesNotice_guestIsAskedToLogIn() throws Exception {
		// Starting as a guest clears any login left by an earlier test before loginAs stores a new
		// one.
		HomeScreens.asGuest(); // a fresh login, as after logging out
		TestSupport.loginAs("13800000001");
		ZMcrmActivity main = HomeScreens.startMain();
		HomeActivity home = HomeScreens.homeTab(main);
		// The dialog text is built from the stored service number, so the test waits until
		// SERVICETEL is saved.
		HomeScreens.waitFor("dealer saved", () -> !SharedPreferencesHelper.getInstance()
				.getStringValue(ConfigValueTag.SERVICETEL).isEmpty());
		// The home buttons ignore a tap within 500 ms of the last one, so 600 ms clears that
		// window.
		Thread.sleep(600); // a second tap within 500 ms counts as a double tap
		home.findViewById(R.id.btn_home_reservation).performClick();
		String text = HomeScreens.latestDialogText();
		assertTrue(text, text.startsWith("预约服务|") && text.contains("电话：0411-88880001"));
		// The right button dials the number shown in the dialog.
		HomeScreens.clickDialogButton(R.id.btn_right);
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0411-88880001", call.getData().toString());

		// The check-up page's button for a dealer without a service number: a notice, nothing to dial.
		Intent noTel = new Intent().putExtra("cnum", "LSAMPLE0000000001").putExtra("siteName", "大连示例汽车销售服务有限公司")
				.putExtra("car_plate", "辽B 12345").putExtra("siteNumber", "");
		CheckUpResultActivity checkUp = Robolectric.buildActivity(CheckUpResultActivity.class, noTel).setup().get();
		checkUp.findViewById(R.id.btn_checkup_reservation_service).performClick();
		assertEquals("预约服务|经销商信息为空！", HomeScreens.latestDialogText());
		// With nothing to dial, the right button is GONE and the dialog only informs.
		assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).getVisibility());

		// A guest is asked to log in instead.
		HomeScreens.asGuest();
		// A fresh main screen is needed because the guest state is read when it starts.
		ZMcrmActivity guestMain = HomeScreens.startMain();
		Thread.sleep(600);
		HomeScreens.homeTab(guestMain).findViewById(R.id.btn_home_reservation).performClick();
		assertEquals("提示|" + guestMain.getString(R.string.dialog_hint_three), HomeScreens.latestDialogText());
		// On the guest prompt the right button leads to login.
		HomeScreens.clickDialogButton(R.id.btn_right);
		assertEquals(LoginActivity.class.getName(),
				shadowOf(guestMain).getNextStartedActivity().getComponent().getClassName());
	}
}
