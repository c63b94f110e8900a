/*
 * Drives the violation queries reached from service-tab row 3. An owner's row opens the violations
 * for their own car; from there the city can be changed and the manual query opened. A guest's row
 * opens the manual form, whose checks are stepped through one field at a time before the results
 * screen opens. Results and rows arrive in replies from ApiServer, so each check waits on the
 * looper through waitFor, which fails after 10 s.
 */
package com.velsabex.mcrmtemp;

import static com.velsabex.mcrmtemp.ServiceScreens.asGuest;
import static com.velsabex.mcrmtemp.ServiceScreens.mainOnServiceTab;
import static com.velsabex.mcrmtemp.ServiceScreens.next;
import static com.velsabex.mcrmtemp.ServiceScreens.serviceRows;
import static com.velsabex.mcrmtemp.ServiceScreens.tap;
import static com.velsabex.mcrmtemp.ServiceScreens.tapRow;
import static com.velsabex.mcrmtemp.ServiceScreens.text;
import static com.velsabex.mcrmtemp.ServiceScreens.toast;
import static com.velsabex.mcrmtemp.ServiceScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.velsabex.mcrmtemp.activity.CityActivity;
import com.velsabex.mcrmtemp.activity.QueryIllegalActivity;
import com.velsabex.mcrmtemp.activity.ViolationQueriesActivity;
import com.velsabex.mcrmtemp.activity.ZMcrmActivity;
import com.velsabex.standin.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The violations of my own car, violations by plate, frame and engine number with their checks. */
@RunWith(RobolectricTestRunner.class)
public class ViolationQueryTest {

	@Before
	public void setUp() {
		ApiServer.ensureStarted();
	}

	@Test
	public void ownCarInItsCity() throws Exception {
		// The login is stored before the main screen is built, so the tab gets getright.do's
		// violation row.
		TestSupport.loginAs("13800000001");
		ZMcrmActivity main = mainOnServiceTab();
		ListView rows = serviceRows(main);
		waitFor(() -> rows.getAdapter().getCount() == 4 + 1); // getright.do adds the violation row
		tapRow(rows, 3);
		ViolationQueriesActivity a = next(main, ViolationQueriesActivity.class);
		// The count arrives in a reply; the wait ends when ApiServer's data gives two violations.
		waitFor(() -> "2".equals(text(a, R.id.tv_violation_num)));
		assertEquals("辽B12345", text(a, R.id.tv_license_plate));
		// on first use too the city list is asked for, and the city can be changed
		waitFor(() -> a.findViewById(R.id.tv_city).hasOnClickListeners());
		// The city is only tappable once its click listener has been set, which the line above
		// waits for.
		tap(a.findViewById(R.id.tv_city));
		next(a, CityActivity.class);

		// the manual query replaces this screen
		tap(a.findViewById(R.id.ib_hand_violation));
		next(a, QueryIllegalActivity.class);
	}

	@Test
	public void byPlateFrameAndEngineNumber() {
		// No login is stored; row 3 is available to guests.
		asGuest();
		ZMcrmActivity main = mainOnServiceTab();
		tapRow(serviceRows(main), 3);
		QueryIllegalActivity q = next(main, QueryIllegalActivity.class);
		((Spinner) q.findViewById(R.id.spinner_license)).setSelection(7); // 辽
		// One second of looper time lets the spinner deliver its selection before the fields are
		// read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		EditText plate = (EditText) q.findViewById(R.id.et_car_num);
		EditText frame = (EditText) q.findViewById(R.id.et_frame_num);
		EditText engine = (EditText) q.findViewById(R.id.et_engine_num);
		View query = q.findViewById(R.id.btn_query);

		// A 5-character plate fails and a 6-character one passes. Clicks go straight to
		// performClick here, without the double-click wait.
		plate.setText("B1234");
		query.performClick();
		assertEquals("您输入的车牌号有误，请检查!", toast());
		plate.setText("B12345");
		// The 16-character frame number fails; the 17-character one below passes.
		frame.setText("LSAMPLE000000001");
		query.performClick();
		assertEquals("您输入的车架号有误，请检查!", toast());
		frame.setText("LSAMPLE0000000001");
		// The 2-character engine number fails; the 4-character one below passes the check and
		// starts the query.
		engine.setText("67");
		query.performClick();
		assertEquals("您输入的发动机号有误，请检查!", toast());
		engine.setText("4567");
		query.performClick();

		ViolationQueriesActivity a = next(q, ViolationQueriesActivity.class);
		waitFor(() -> "2".equals(text(a, R.id.tv_violation_num)));
		// The plate shown joins the spinner's province with the typed B12345, and the city text is
		// checked against the selected province.
		assertEquals("大连", text(a, R.id.tv_city));
		assertEquals("辽B12345", text(a, R.id.tv_license_plate));
	}
}
