package com.velsabex.mcrmtemp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.TestSupport;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.velsabex.standin.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** One-key SOS - pick a dealer, the call dialog counts down and dials its emergency number. */
@RunWith(RobolectricTestRunner.class)
public class OneKeySosTest {

	@Before
	public void setUp() throws Exception {
		ApiServer.ensureStarted();
	}

	@Test
	public void ownerPicksDealerAndCountdownDials_guestIsAskedToLogIn() throws Exception {
		HomeScreens.asGuest(); // a fresh login, as after logging out
		TestSupport.loginAs("13800000001");
		ZMcrmActivity main = HomeScreens.startMain();
		HomeScreens.waitFor("dealers", () -> !SharedPreferencesHelper.getInstance()
				.getStringValue(ConfigValueTag.SUBSCRIBEDDEALERSHORTNAME).isEmpty());
		// Two cars with two dealers: the owner picks one from the list.
		Thread.sleep(600); // a second tap within 500 ms counts as a double tap
		HomeScreens.homeTab(main).findViewById(R.id.btn_home_sos).performClick();
		Dialog list = ShadowDialog.getLatestDialog();
		LinearLayout dealers = (LinearLayout) list.findViewById(R.id.ll_dealers);
		assertEquals(2, dealers.getChildCount());
		dealers.getChildAt(0).performClick();
		assertFalse(list.isShowing());

		// The call dialog dials by itself when its 6 s countdown ends.
		String text = HomeScreens.latestDialogText();
		assertTrue(text, text.startsWith("一键救援|") && text.contains("电话：0411-88880002"));
		Dialog call = ShadowDialog.getLatestDialog();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Button right = (Button) call.findViewById(R.id.btn_right);
		assertTrue(right.getText().toString(), right.getText().toString().matches("立即拨打\\([45]\\)"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, next.getAction());
		assertEquals("tel:0411-88880002", next.getData().toString());
		assertFalse(call.isShowing());

		// A guest is asked to log in.
		HomeScreens.asGuest();
		ZMcrmActivity guestMain = HomeScreens.startMain();
		Thread.sleep(600);
		HomeScreens.homeTab(guestMain).findViewById(R.id.btn_home_sos).performClick();
		assertEquals("提示|" + guestMain.getString(R.string.dialog_hint_one), HomeScreens.latestDialogText());
	}
}
