/*
 * Drives the service tab of the main screen in two cases. In the first, an owner logged in through
 * TestSupport.loginAs follows the first row through the promotion list, its detail and the sign-up
 * form, and then checks that the promotion's mark is cleared. In the second, a guest gets the
 * login dialog on rows 0 and 2 and the plate query on row 3. Rows are read by inflating them fresh
 * from the adapter, so checks follow the adapter's current data without depending on ListView
 * layout.
 */
package com.velsabex.mcrmtemp;

import static com.velsabex.mcrmtemp.ServiceScreens.asGuest;
import static com.velsabex.mcrmtemp.ServiceScreens.backToMain;
import static com.velsabex.mcrmtemp.ServiceScreens.dialogText;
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
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.velsabex.mcrmtemp.activity.JoinActActivity;
import com.velsabex.mcrmtemp.activity.QueryIllegalActivity;
import com.velsabex.mcrmtemp.activity.SalesPromotionActivity;
import com.velsabex.mcrmtemp.activity.SalesPromotionDetailActivity;
import com.velsabex.mcrmtemp.activity.ZMcrmActivity;
import com.velsabex.standin.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The service tab's rows, dealer promotions and signing up with its checks. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTabTest {

	@Before
	public void setUp() {
		// Runs before each test. ensureStarted is called every time, so each test can also run on
		// its own.
		ApiServer.ensureStarted();
	}

	/**
	 * Passing a null convertView makes the adapter inflate a new row on every call, so repeated
	 * reads never see a stale recycled view.
	 */
	private static View row(ListView rows, int position) {
		return rows.getAdapter().getView(position, null, rows);
	}

	private static int promotionMark(ListView rows) {
		// Row 0's red dot is VISIBLE while a promotion is unread; after it is opened, the row
		// shows it INVISIBLE rather than GONE.
		return row(rows, 0).findViewById(R.id.iv_list_items_my_service_red_dot).getVisibility();
	}

	@Test
	public void ownerBrowsesPromotionsAndSignsUp() throws Exception {
		// Resets ApiServer's data and stores the login before the main screen is built.
		// mainOnServiceTab then waits for the cached car list, because USERTYPE is nonzero.
		TestSupport.loginAs("13800000001");
		ZMcrmActivity main = mainOnServiceTab();
		ListView rows = serviceRows(main);
		// getright.do adds the records and violation rows (plus the footer); a new promotion marks the first row
		waitFor(() -> rows.getAdapter().getCount() == 4 + 1 && promotionMark(rows) == View.VISIBLE);
		// Row 2 is checked by its label text, which confirms that the reply's rows were inserted
		// in this order.
		assertEquals("维修记录", ((TextView) row(rows, 2).findViewById(R.id.tv_list_items_my_service_txt)).getText().toString());

		// tapRow sleeps 510 ms first, so the double-click guard cannot swallow this tap.
		tapRow(rows, 0);
		SalesPromotionActivity list = next(main, SalesPromotionActivity.class);
		ViewPager pager = (ViewPager) list.findViewById(R.id.vp_sales_promotion);
		// The pager's page count comes from the promotions reply; with the data restored by
		// loginAs there are two.
		waitFor(() -> pager.getAdapter().getCount() == 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the pager lays out its pages
		// The pager's first child is taken to be the first page once it has been laid out.
		View page = pager.getChildAt(0);
		assertEquals("春季保养季 工时八折", ((TextView) page.findViewById(R.id.tv_activity_title)).getText().toString());
		tap(page.findViewById(R.id.ll_sales_details));

		SalesPromotionDetailActivity detail = next(list, SalesPromotionDetailActivity.class);
		// The dealer's phone arrives in a later reply, so the test waits until the field is
		// non-empty.
		waitFor(() -> text(detail, R.id.tv_dealer_tel).length() > 0);
		assertEquals("0411-88880000", text(detail, R.id.tv_dealer_tel));
		detail.findViewById(R.id.ll_join_act).performClick();

		// the sign-up form (a type "1" activity asks for the car model) and its checks
		JoinActActivity join = next(detail, JoinActActivity.class);
		Spinner models = (Spinner) join.findViewById(R.id.spinner_car_type);
		waitFor(() -> models.getAdapter().getCount() == 2);
		assertEquals(View.VISIBLE, join.findViewById(R.id.ll_car_type).getVisibility());
		EditText phone = (EditText) join.findViewById(R.id.et_phone_num);
		// The form pre-fills the phone field with the logged-in number.
		assertEquals("13800000001", phone.getText().toString());
		View submit = join.findViewById(R.id.btn_join);
		// Each submit stops at the first failing check. Fields are fixed one at a time, so every
		// toast checked below belongs to the next check in order.
		tap(submit);
		assertEquals("请填写姓名！", toast());
		((EditText) join.findViewById(R.id.et_username)).setText("王先生");
		tap(submit);
		assertEquals("请选择称谓！", toast());
		((RadioButton) join.findViewById(R.id.rb_mister)).setChecked(true);
		// This 11-digit number is rejected by the form's phone check, unlike the logged-in number
		// restored below.
		phone.setText("15412345678");
		tap(submit);
		assertEquals("请输入正确手机号", toast());
		phone.setText("13800000001");
		tap(submit);
		// The form finishes itself after a successful reply; waitFor keeps the looper running
		// until then.
		waitFor(join::isFinishing);
		assertEquals("参加活动成功！", toast());

		// the promotion has been opened: back on the tab its mark is gone
		backToMain();
		assertEquals(View.INVISIBLE, promotionMark(rows));
	}

	@Test
	public void guestGetsLoginDialogsAndThePlateQuery() {
		asGuest();
		ZMcrmActivity main = mainOnServiceTab();
		ListView rows = serviceRows(main);
		// The guest's count is checked without waiting and is the same 4 + 1 as the owner's.
		assertEquals(4 + 1, rows.getAdapter().getCount());
		tapRow(rows, 0);
		// Rows 0 and 2 need a login, so each shows the same dialog. Row 3, the plate query, opens
		// its screen without one.
		assertEquals(main.getString(R.string.dialog_hint_three), dialogText());
		tapRow(rows, 2);
		assertEquals(main.getString(R.string.dialog_hint_three), dialogText());
		tapRow(rows, 3);
		next(main, QueryIllegalActivity.class);
	}
}
