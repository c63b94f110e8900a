/*
 * A Robolectric test that logs in, opens the maintenance records from the service tab and checks
 * the order list, then opens the first order and checks its labour and parts rows. All data comes
 * from ApiServer, and list contents are awaited because they fill in asynchronously.
 */
package com.velsabex.mcrmtemp;

import static com.velsabex.mcrmtemp.ServiceScreens.mainOnServiceTab;
import static com.velsabex.mcrmtemp.ServiceScreens.next;
import static com.velsabex.mcrmtemp.ServiceScreens.serviceRows;
import static com.velsabex.mcrmtemp.ServiceScreens.tapRow;
import static com.velsabex.mcrmtemp.ServiceScreens.text;
import static com.velsabex.mcrmtemp.ServiceScreens.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velsabex.mcrmtemp.activity.MaintenanceDetailActivity;
import com.velsabex.mcrmtemp.activity.MaintenanceRecordActivity;
import com.velsabex.mcrmtemp.activity.ZMcrmActivity;
import com.velsabex.standin.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The car's maintenance orders, then one order's labour and parts. */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceRecordTest {

	@Test
	public void ordersAndOneOrdersDetail() throws Exception {
		// The server must run before the login and the screens' requests.
		ApiServer.ensureStarted();
		TestSupport.loginAs("13800000001");
		ZMcrmActivity main = mainOnServiceTab();
		ListView rows = serviceRows(main);
		waitFor(() -> rows.getAdapter().getCount() == 4 + 1); // getright.do adds the records row
		// Row 2 exists only after that extra row has been added, which is why the wait above comes
		// first.
		tapRow(rows, 2);
		MaintenanceRecordActivity a = next(main, MaintenanceRecordActivity.class);
		ListView list = (ListView) a.findViewById(R.id.lv_maintenance_record);
		// ApiServer returns two orders for this car.
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("辽B 12345", text(a, R.id.tv_license));
		// getView with a null convertView inflates a fresh row, so its text can be read without
		// laying the list out.
		TextView mile = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_mile);
		assertEquals("行驶里程：10160", mile.getText().toString());

		// A null view at position 0 acts as a tap on the first order.
		list.performItemClick(null, 0, 0);
		MaintenanceDetailActivity d = next(a, MaintenanceDetailActivity.class);
		// The order id is checked at once, while the labour rows below are awaited.
		assertEquals("WT20240001", text(d, R.id.tv_attorney_id));
		ViewGroup labour = (ViewGroup) d.findViewById(R.id.lv_repair_project);
		// lv_repair_project is read as a plain ViewGroup whose children are the rows; a count of
		// two means both labour items were added.
		waitFor(() -> labour.getChildCount() == 2);
		assertEquals("四轮定位", ((TextView) labour.getChildAt(1)).getText().toString());
		ViewGroup parts = (ViewGroup) d.findViewById(R.id.lv_spare_parts_project);
		// Part rows are layouts holding tv_text and tv_num. They are read without a separate wait,
		// after the labour rows have appeared.
		assertEquals("机油 5W-40", ((TextView) parts.getChildAt(0).findViewById(R.id.tv_text)).getText().toString());
		assertEquals("4", ((TextView) parts.getChildAt(0).findViewById(R.id.tv_num)).getText().toString());
	}
}
