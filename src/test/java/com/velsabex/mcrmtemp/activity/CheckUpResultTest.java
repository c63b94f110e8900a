package com.velsabex.mcrmtemp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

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

/**
 * Car check-up (cardiagnosis2.do replayed on the report page) and one-key optimise
 * (caroptimize.do polled until done).
 */
@RunWith(RobolectricTestRunner.class)
public class CheckUpResultTest {

	@Before
	public void setUp() throws Exception {
		ApiServer.ensureStarted();
	}

	/**
	 * Casts the view to TextView, so an id that names another kind of view fails with a
	 * ClassCastException rather than an assertion.
	 */
	private static String text(CheckUpResultActivity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/** The owner's check-up page as the home tab's score opens it (after its replay, if asked). */
	private static CheckUpResultActivity openOwnersCheckUp(boolean replayed) throws Exception {
		HomeScreens.asGuest(); // a fresh login, as after logging out
		TestSupport.loginAs("13800000001");
		ZMcrmActivity main = HomeScreens.startMain();
		HomeActivity home = HomeScreens.homeTab(main);
		// The score is tapped only once a default car number is stored, because the intent check
		// below expects that car's number in the started page.
		HomeScreens.waitFor("default car", () -> !SharedPreferencesHelper.getInstance()
				.getStringValue(ConfigValueTag.CNUM).isEmpty());
		home.findViewById(R.id.flayout_home_car_view_score).performClick();
		// follow asserts that the next started activity is CheckUpResultActivity, then builds it
		// from that intent with setup and visible.
		final CheckUpResultActivity page = HomeScreens.follow(main, CheckUpResultActivity.class);
		assertEquals("LSAMPLE0000000001", page.getIntent().getStringExtra("cnum"));
		// waitFor runs the main looper in 50 ms steps and fails after 20 s if the reservation
		// button never becomes visible.
		if (replayed)
			HomeScreens.waitFor("replay over", () -> page.findViewById(R.id.btn_checkup_reservation_service).getVisibility() == View.VISIBLE);
		return page;
	}

	@Test
	public void checkUpShowsServerReport_guestSeesSample() throws Exception {
		CheckUpResultActivity page = openOwnersCheckUp(true);
		assertEquals("88", text(page, R.id.tv_checkup_result_grade));
		assertEquals("车辆状况良好，建议按期保养", text(page, R.id.tv_checkup_result_isScanOK));
		// The sample marker stays hidden for a logged-in owner's real report.
		assertEquals(View.GONE, page.findViewById(R.id.sample).getVisibility());
		assertTrue(text(page, R.id.carplate139).contains("ABS传感器"));
		assertEquals("95500", text(page, R.id.tv_checkup_result_lastdate222));

		// A guest reads the demo report, marked as a sample.
		HomeScreens.asGuest();
		// The guest page is built directly rather than through the home tab, with only the demo
		// car number as an extra.
		android.content.Intent sample = new android.content.Intent().putExtra("cnum", "LFV2A215183009238");
		final CheckUpResultActivity guestPage = Robolectric.buildActivity(CheckUpResultActivity.class, sample).setup().get();
		assertEquals(View.VISIBLE, guestPage.findViewById(R.id.sample).getVisibility());
		// The replay of the demo report starts with its first control unit.
		HomeScreens.waitFor("sample replay", () -> "变速箱控制单元".equals(text(guestPage, R.id.tv_checkup_result_ecuname)));
	}

	@Test
	public void oneKeyOptimiseAsksFirstThenClearsFaults() throws Exception {
		final CheckUpResultActivity page = openOwnersCheckUp(true);
		// The first tap only opens the confirmation dialog; the left button leads to the
		// optimisation help page, which follow asserts.
		page.findViewById(R.id.onekeyclean).performClick();
		assertEquals("提示|优化前请先了解优化详情哦~", HomeScreens.latestDialogText());
		HomeScreens.clickDialogButton(R.id.btn_left);
		HomeScreens.follow(page, ErrorCleanHelpActivity.class);

		// The second tap confirms with the right button, and the test polls until the dialog text
		// reports completion before checking the exact fault count.
		page.findViewById(R.id.onekeyclean).performClick();
		HomeScreens.clickDialogButton(R.id.btn_right);
		HomeScreens.waitFor("optimised", () -> HomeScreens.latestDialogText().contains("优化完成"));
		assertEquals("提示|优化完成，已清除1个故障码", HomeScreens.latestDialogText());
	}
}
