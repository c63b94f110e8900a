/*
 * Runs the fuel screens against the ApiServer, with owner 13800000001 logged in by setUp before
 * each test. On start, the analysis activity loads the last 7 days and fills a title, a date
 * label, an expandable day list and a ViewPager with two chart pages. Picking another period from
 * a dialog reloads them. The setting activity loads the fuel-type list, lets the user pick a grade
 * and type a station, and saves with setoiltype.do; a second instance then reads the saved values
 * back. intent builds every launch intent with the car number in "cnum".
 */
package com.velsabex.mcrmtemp.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.TestSupport;
import com.velsabex.mcrmtemp.activity.OilConsumptionAnalysisActivity;
import com.velsabex.mcrmtemp.activity.OilPriceSettingActivity;
import com.velsabex.standin.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Fuel-consumption analysis (oilinfolist.do) and fuel grade and station (oiltypelist.do, setoiltype.do). */
@RunWith(RobolectricTestRunner.class)
public class OilTest {

	@Before
	public void setUp() throws Exception {
		ApiServer.ensureStarted();
		TestSupport.loginAs("13800000001");
	}

	/** 7 days first, then another period from the picker; both chart pages title their total. */
	@Test
	public void analysisShowsPeriodsAndBothCharts() throws Exception {
		final OilConsumptionAnalysisActivity act = Robolectric.buildActivity(OilConsumptionAnalysisActivity.class,
				intent(OilConsumptionAnalysisActivity.class, "LSAMPLE0000000001")).setup().get();
		final TextView title = (TextView) act.findViewById(R.id.tv_oil_consum_analysis_real_title);
		final TextView date = (TextView) act.findViewById(R.id.tv_oil_consum_analysis_date);
		final ExpandableListView list = (ExpandableListView) act.findViewById(R.id.elv_oil_consum_analysis_data);
		// The date label turning to the 7-day text shows the first reply has been applied, so the
		// title is checked only after it.
		TestSupport.waitUntil(() -> "近7天".equals(date.getText().toString()));
		// The title text is passed as the failure message, so a mismatch reports what was actually
		// displayed.
		assertTrue(title.getText().toString(), title.getText().toString().matches("平均油耗[0-9.]+L"));
		assertTrue(list.getExpandableListAdapter().getGroupCount() > 0);
		// When there is data, the empty-list hint is INVISIBLE rather than GONE.
		assertEquals(View.INVISIBLE, act.findViewById(R.id.tv_oid_consumption_empty).getVisibility());

		((ViewPager) act.findViewById(R.id.vp_oil_consum_analysis_base)).setCurrentItem(1);
		assertTrue(title.getText().toString(), title.getText().toString().matches("总金额[0-9.]+元"));

		act.findViewById(R.id.rlayout_oil_consum_analysis_date).performClick();
		AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Item 3 of the period picker is the one-year period, as the wait below confirms.
		shadowOf(picker).clickOnItem(3);
		TestSupport.waitUntil(() -> "近1年".equals(date.getText().toString()));
		// The title keeps the cost-chart form after the reload because page 1 is still selected.
		assertTrue(title.getText().toString().matches("总金额[0-9.]+元"));
	}

	/** Days without records stay off the list (the chart keeps them): the second car drove on one of the last 7 days. */
	@Test
	public void daysWithoutDataStayOffTheList() throws Exception {
		final OilConsumptionAnalysisActivity act = Robolectric.buildActivity(OilConsumptionAnalysisActivity.class,
				intent(OilConsumptionAnalysisActivity.class, "LSAMPLE0000000002")).setup().get();
		final TextView date = (TextView) act.findViewById(R.id.tv_oil_consum_analysis_date);
		TestSupport.waitUntil(() -> "近7天".equals(date.getText().toString()));
		// With records on only one of the 7 days, the average equals that day's figure and the
		// list has exactly one group.
		assertEquals("平均油耗9.6L", ((TextView) act.findViewById(R.id.tv_oil_consum_analysis_real_title)).getText().toString());
		assertEquals(1, ((ExpandableListView) act.findViewById(R.id.elv_oil_consum_analysis_data))
				.getExpandableListAdapter().getGroupCount());
	}

	/** Saving before the type list arrived sends nothing; after it, the picked grade and station are stored. */
	@Test
	public void settingSavesGradeAndStation() throws Exception {
		OilPriceSettingActivity act = Robolectric.buildActivity(OilPriceSettingActivity.class,
				intent(OilPriceSettingActivity.class, "LSAMPLE0000000002")).setup().get();
		// The button is pressed before the list has loaded, and the isFinishing check below shows
		// that the activity stayed open.
		act.findViewById(R.id.btn_oil_price_setting).performClick(); // list not loaded yet: nothing sent
		final TextView type = (TextView) act.findViewById(R.id.tv_oil_price_setting_type);
		TestSupport.waitUntil(() -> type.getText().length() > 0);
		// A save would finish the activity, so an activity that is still open shows nothing was
		// sent.
		assertFalse(act.isFinishing());
		assertEquals("92号汽油", type.getText().toString());
		assertEquals("7.65元", ((TextView) act.findViewById(R.id.tv_oil_price_setting_price)).getText().toString());
		assertEquals("中石油", ((TextView) act.findViewById(R.id.et_oil_price_setting_station)).getText().toString());

		act.findViewById(R.id.btn_oil_price_setting_type).performClick();
		// Item 1 is the second grade in the loaded list; the price label changes at once, before
		// any save.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
		assertEquals("8.18元", ((TextView) act.findViewById(R.id.tv_oil_price_setting_price)).getText().toString());
		((TextView) act.findViewById(R.id.et_oil_price_setting_station)).setText("中石化");
		act.findViewById(R.id.btn_oil_price_setting).performClick();
		// The activity closes only after the save is confirmed, so the test waits for isFinishing
		// before it reads the toast.
		TestSupport.waitUntil(act::isFinishing);
		assertEquals("设置成功！", ShadowToast.getTextOfLatestToast());

		// A fresh instance loads from the server, so the saved grade and station must come back in
		// its reply.
		OilPriceSettingActivity again = Robolectric.buildActivity(OilPriceSettingActivity.class,
				intent(OilPriceSettingActivity.class, "LSAMPLE0000000002")).setup().get();
		final TextView typeAgain = (TextView) again.findViewById(R.id.tv_oil_price_setting_type);
		TestSupport.waitUntil(() -> typeAgain.getText().length() > 0);
		assertEquals("95号汽油", typeAgain.getText().toString());
		assertEquals("中石化", ((TextView) again.findViewById(R.id.et_oil_price_setting_station)).getText().toString());
	}

	private static Intent intent(Class<?> cls, String cnum) {
		return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("cnum", cnum);
	}
}
