/*
 * Robolectric tests of the driving-score screens, driven through ServiceScreens helpers against
 * ApiServer. Each test opens the score from row 1 of the service tab, as the owner or as a guest.
 * Because server replies arrive asynchronously, checks that depend on a request poll with waitFor.
 * They also call animate() before reading a score. The owner tests change server-side data,
 * because one of them deletes a day.
 */
package com.velsabex.mcrmtemp;

import static com.velsabex.mcrmtemp.ServiceScreens.animate;
import static com.velsabex.mcrmtemp.ServiceScreens.asGuest;
import static com.velsabex.mcrmtemp.ServiceScreens.mainOnServiceTab;
import static com.velsabex.mcrmtemp.ServiceScreens.next;
import static com.velsabex.mcrmtemp.ServiceScreens.serviceRows;
import static com.velsabex.mcrmtemp.ServiceScreens.tapDialogLeft;
import static com.velsabex.mcrmtemp.ServiceScreens.tapRow;
import static com.velsabex.mcrmtemp.ServiceScreens.text;
import static com.velsabex.mcrmtemp.ServiceScreens.toast;
import static com.velsabex.mcrmtemp.ServiceScreens.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.velsabex.mcrmtemp.activity.DrivingHabbitActivity;
import com.velsabex.mcrmtemp.activity.DrivingHabbitDetailActivity;
import com.velsabex.mcrmtemp.activity.ZMcrmActivity;
import com.velsabex.standin.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The day's driving score, the detail charts, deleting a day; guests try the sample day. */
@RunWith(RobolectricTestRunner.class)
public class DrivingHabitTest {

	@Before
	public void setUp() {
		// The API server must be up before any screen sends a request; setUp calls this before
		// every test.
		ApiServer.ensureStarted();
	}

	/** The owner's driving score, opened from the service tab (the default car supports it). */
	static DrivingHabbitActivity ownersScore() throws Exception {
		// The login must come first so that the main screen opens with this account's car.
		TestSupport.loginAs("13800000001");
		ZMcrmActivity main = mainOnServiceTab();
		tapRow(serviceRows(main), 1);
		DrivingHabbitActivity a = next(main, DrivingHabbitActivity.class);
		// The first day is treated as loaded once the date field holds more than one character.
		waitFor(() -> text(a, R.id.tv_drivinghabbit_tody_date).length() > 1);
		return a;
	}

	@Test
	public void dayScorePrevNextAndDeleteOldest() throws Exception {
		DrivingHabbitActivity a = ownersScore();
		animate();
		String newest = text(a, R.id.tv_drivinghabbit_tody_date);
		assertEquals("86", text(a, R.id.tv_drivinghabbit_score));
		assertEquals("驾驶平稳，继续保持！", text(a, R.id.tv_drivinghabbit_tody_fun));
		// The newest day has no later day, so its next button is hidden.
		assertEquals(View.INVISIBLE, a.findViewById(R.id.btn_drivinghabbit_next_day).getVisibility());

		// the day before is fetched; a tap while it loads is refused
		a.findViewById(R.id.btn_drivinghabbit_prev_day).performClick();
		// Pressed before the earlier day has arrived. The toast is read at once, without waiting,
		// so the refusal is checked while the request is still pending.
		a.findViewById(R.id.btn_drivinghabbit_next_day).performClick();
		assertEquals("正在请求数据...", toast());
		// A changed date means the earlier day has been shown.
		waitFor(() -> !text(a, R.id.tv_drivinghabbit_tody_date).equals(newest));
		animate();
		assertEquals("74", text(a, R.id.tv_drivinghabbit_score));

		// forward again without a request
		a.findViewById(R.id.btn_drivinghabbit_next_day).performClick();
		// Checked with no waitFor, so the newest day must come back at once from data already
		// held.
		assertEquals(newest, text(a, R.id.tv_drivinghabbit_tody_date));

		// back to the oldest day (no earlier one: no prev button), deleted after its confirmation
		for (String score : new String[] {"74", "91", "80"}) {
			String before = text(a, R.id.tv_drivinghabbit_tody_date);
			a.findViewById(R.id.btn_drivinghabbit_prev_day).performClick();
			waitFor(() -> !text(a, R.id.tv_drivinghabbit_tody_date).equals(before));
			animate();
			assertEquals(score, text(a, R.id.tv_drivinghabbit_score));
		}
		// From the newest day (86), the loop visited 74, 91 and 80. That makes four days with 80
		// the oldest, so its prev button is hidden.
		assertEquals(View.INVISIBLE, a.findViewById(R.id.btn_drivinghabbit_prev_day).getVisibility());
		String oldest = text(a, R.id.tv_drivinghabbit_tody_date);
		a.findViewById(R.id.btn_driving_habbit_delete).performClick();
		// The left dialog button confirms the deletion.
		tapDialogLeft();
		waitFor(() -> !text(a, R.id.tv_drivinghabbit_tody_date).equals(oldest));
		animate();
		// With the 80 day deleted, the screen shows 91, which is now the oldest day, so prev stays
		// hidden.
		assertEquals("91", text(a, R.id.tv_drivinghabbit_score));
		assertEquals(View.INVISIBLE, a.findViewById(R.id.btn_drivinghabbit_prev_day).getVisibility());
	}

	private static String child(ExpandableListView list, int group, int id) {
		// Builds child 0 of the group straight from the adapter with no convertView. Its text can
		// then be read whether or not the list has laid the row out.
		View row = list.getExpandableListAdapter().getChildView(group, 0, true, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void detailListChartsAndThemes() throws Exception {
		DrivingHabbitActivity a = ownersScore();
		a.findViewById(R.id.flaout_drivinghabbit_detail).performClick();
		DrivingHabbitDetailActivity d = next(a, DrivingHabbitDetailActivity.class);
		ExpandableListView list = (ExpandableListView) d.findViewById(R.id.list_drivinghabbit_detail);
		// More than one group means the list of days has loaded.
		waitFor(() -> list.getExpandableListAdapter().getGroupCount() > 1);

		// a day's details load when it opens; a day opened meanwhile gets none
		list.expandGroup(0);
		// Group 1 is expanded while group 0's request is still outstanding.
		list.expandGroup(1);
		// "-" is what a child row shows until its details arrive.
		waitFor(() -> !"-".equals(child(list, 0, R.id.tv_list_items_drivinghabbit_detail_value_speed)));
		assertEquals("4", child(list, 0, R.id.tv_list_items_drivinghabbit_detail_value_speed));
		assertEquals("65", child(list, 0, R.id.tv_list_items_drivinghabbit_detail_value_time));
		// Checked after group 0 has filled in, so group 1's "-" is not just a reply that has not
		// arrived yet.
		assertEquals("-", child(list, 1, R.id.tv_list_items_drivinghabbit_detail_value_speed));

		// the chart theme picker: dark first, the histogram once picked
		assertEquals(View.VISIBLE, d.findViewById(R.id.basechartview_dark).getVisibility());
		d.findViewById(R.id.btn_theme).performClick();
		assertEquals(View.VISIBLE, d.findViewById(R.id.root_chart_theme).getVisibility());
		((ViewGroup) d.findViewById(R.id.llayout_chart_theme)).getChildAt(0).performClick();
		// Child 0 of the theme row picks the histogram chart, which replaces the dark one.
		assertEquals(View.VISIBLE, d.findViewById(R.id.basechartview_histo).getVisibility());
		assertEquals(View.INVISIBLE, d.findViewById(R.id.basechartview_dark).getVisibility());
	}

	@Test
	public void guestsTryTheSampleDay() {
		// The guest session needs no login and no started server here; this test has no waitFor.
		asGuest();
		ZMcrmActivity main = mainOnServiceTab();
		tapRow(serviceRows(main), 1);
		tapDialogLeft(); // 功能体验
		DrivingHabbitActivity a = next(main, DrivingHabbitActivity.class);
		animate();
		assertEquals("2014-05-19", text(a, R.id.tv_drivinghabbit_tody_date));
		assertEquals("86", text(a, R.id.tv_drivinghabbit_score));
		// For the sample day, the example mark is shown while delete and share are hidden.
		assertEquals(View.VISIBLE, a.findViewById(R.id.iv_example).getVisibility());
		assertEquals(View.INVISIBLE, a.findViewById(R.id.btn_driving_habbit_delete).getVisibility());
		assertEquals(View.INVISIBLE, a.findViewById(R.id.llayout_drivinghabbit_share).getVisibility());

		a.findViewById(R.id.flaout_drivinghabbit_detail).performClick();
		DrivingHabbitDetailActivity d = next(a, DrivingHabbitDetailActivity.class);
		animate();
		ExpandableListView list = (ExpandableListView) d.findViewById(R.id.list_drivinghabbit_detail);
		// The sample detail list holds five days.
		assertEquals(5, list.getExpandableListAdapter().getGroupCount());
		assertEquals("45", child(list, 0, R.id.tv_list_items_drivinghabbit_detail_value_avgspeed));
	}
}
