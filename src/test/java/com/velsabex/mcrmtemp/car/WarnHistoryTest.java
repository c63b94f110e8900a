package com.velsabex.mcrmtemp.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.TestSupport;
import com.velsabex.mcrmtemp.activity.WarnHistoryActivity;
import com.velsabex.mcrmtemp.activity.WarnHistoryCommonActivity;
import com.velsabex.mcrmtemp.activity.model.WarnHistorInfo;
import com.velsabex.mcrmtemp.sdk.db.AppConstant;
import com.velsabex.mcrmtemp.sdk.db.database.WarnHistoryInfoDao;
import com.velsabex.mcrmtemp.sdk.http.HttpURLAndAPIId;
import com.velsabex.standin.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Alarm history by type with its new-alarm marks (warnhistory2.do, table warnmaxid). */
@RunWith(RobolectricTestRunner.class)
public class WarnHistoryTest {

	private static final String API = String.valueOf(HttpURLAndAPIId.GETWARNHISTORY.apiId);

	@Before
	public void setUp() throws Exception {
		ApiServer.ensureStarted();
	}

	/**
	 * First visit marks every type with alarms as new; opening a type clears its mark and lists its
	 * alarms, which a second opening shows from the local store at once.
	 */
	@Test
	public void ownerSeesNewMarksAndOpensOneType() throws Exception {
		TestSupport.loginAs("13800000001");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WarnHistoryActivity.class)
				.putExtra("cnum", "LSAMPLE0000000001").putExtra("car_plate", "辽B 12345");
		ActivityController<WarnHistoryActivity> controller = Robolectric.buildActivity(WarnHistoryActivity.class, intent).setup();
		WarnHistoryActivity act = controller.get();
		final WarnHistoryInfoDao dao = new WarnHistoryInfoDao();
		TestSupport.waitUntil(() -> {
			WarnHistorInfo info = dao.getWarnHistoryInfo(API, "LSAMPLE0000000001");
			return info != null && info.getEnginenew() == 1 && info.getVoltagenew() == 1 && info.getTrailnew() == 1;
		});
		ListView list = (ListView) act.findViewById(R.id.ListView01);
		assertEquals(6, list.getAdapter().getCount());
		for (int i = 0; i < 6; i++) {
			assertNotNull("new mark on row " + i, list.getAdapter().getView(i, null, list)
					.findViewById(R.id.spare_parts_image1).getBackground());
		}

		// row 0 is the engine (server type 5)
		shadowOf(list).performItemClick(0);
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(WarnHistoryCommonActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(0, dao.getWarnHistoryInfo(API, "LSAMPLE0000000001").getEnginenew());

		WarnHistoryCommonActivity common = Robolectric.buildActivity(WarnHistoryCommonActivity.class, next).setup().get();
		final ListView rows = (ListView) common.findViewById(R.id.ListView01);
		TestSupport.waitUntil(() -> rows.getAdapter() != null);
		assertEquals("发动机报警", ((TextView) common.findViewById(R.id.carplate1)).getText().toString());
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("发动机故障灯亮起", text(rows.getAdapter().getView(0, null, rows), R.id.infotev1));

		// opened again, it shows the rows stored from the first reply before its own reply arrives
		ListView stored = (ListView) Robolectric.buildActivity(WarnHistoryCommonActivity.class, next).create().get()
				.findViewById(R.id.ListView01);
		assertEquals(1, stored.getAdapter().getCount());
		TestSupport.requestsEnded();

		// back on the list: the engine mark is gone, the others stay
		controller.pause().resume();
		assertNull(list.getAdapter().getView(0, null, list).findViewById(R.id.spare_parts_image1).getBackground());
		assertNotNull(list.getAdapter().getView(1, null, list).findViewById(R.id.spare_parts_image1).getBackground());
	}

	/** A guest reads the demo alarms of the bundled database; a cleared alarm says so. */
	@Test
	public void guestSeesDemoAlarms() throws Exception {
		AppConstant.setIsLoginer(false, null, null, null, null); // a guest: no login stored
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WarnHistoryCommonActivity.class)
				.putExtra("WarnType", 0).putExtra("WarnTypeName", "发动机报警").putExtra("cnum", "LFV2A215183009238");
		WarnHistoryCommonActivity act = Robolectric.buildActivity(WarnHistoryCommonActivity.class, intent).setup().get();
		ListView rows = (ListView) act.findViewById(R.id.ListView01);

		assertEquals(View.VISIBLE, act.findViewById(R.id.sample).getVisibility());
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals(" ", text(rows.getAdapter().getView(0, null, rows), R.id.infotev2));
		assertEquals("报警已解除！", text(rows.getAdapter().getView(1, null, rows), R.id.infotev2));
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
