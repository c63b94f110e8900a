package com.velsabex.mcrmtemp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.TestSupport;
import com.velsabex.mcrmtemp.activity.view.PullMoreListView;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.velsabex.mcrmtemp.service.McrmService;
import com.velsabex.mcrmtemp.utils.PhoneUtils;
import com.velsabex.standin.ApiServer;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The "me" tab and its screens. */
@RunWith(RobolectricTestRunner.class)
public class IndividualCenterTest {

	/**
	 * Phone number of the owner account; a second number is used further down for a user of
	 * another type.
	 */
	private static final String OWNER = "13800000001";

	@Before
	public void setUp() {
		ApiServer.ensureStarted();
	}

	/** The main screen with the "me" tab open. */
	private static ZMcrmActivity meTab() {
		// Switches tabs by tag and then idles the looper so that the "me" fragment has a view
		// before meView reads it.
		ZMcrmActivity main = Robolectric.buildActivity(ZMcrmActivity.class).setup().get();
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("me");
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	private static View meView(ZMcrmActivity main) {
		return main.getSupportFragmentManager().findFragmentByTag("me").getView();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void ownerLogsOutAndIsAGuestAgain() throws Exception {
		TestSupport.loginAs(OWNER);
		ZMcrmActivity main = meTab();
		// Logging out must show a toast, reset the stored user type to 0 and the UUID to "",
		// restart the main screen while finishing this one, and stop McrmService.
		meView(main).findViewById(R.id.tvlogout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("成功退出", ShadowToast.getTextOfLatestToast());
		assertEquals(0, SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE));
		assertEquals("", SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.UUID));
		assertEquals(ZMcrmActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
		assertEquals(McrmService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void nicknameIsCheckedSavedAndReadBack() throws Exception {
		TestSupport.loginAs(OWNER);
		ZMcrmActivity main = meTab();
		ListView rows = meView(main).findViewById(R.id.ListView01);
		// Waits for the nickname to load so that the extra passed to the name page can be compared
		// with what is shown.
		TestSupport.waitUntil(() -> text(meView(main), R.id.nicknameT).length() > 0);
		rows.performItemClick(null, 0, 0);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(IndividualCenterNameActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(text(meView(main), R.id.nicknameT), open.getStringExtra("NickName"));

		IndividualCenterNameActivity name = Robolectric.buildActivity(IndividualCenterNameActivity.class, open).setup().get();
		EditText edit = name.findViewById(R.id.tvname);
		View save = name.findViewById(R.id.tvjoin);
		// Each invalid case is refused with its own toast: an empty name, nine characters against
		// the limit of eight, and an underscore.
		edit.setText("");
		save.performClick();
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
		edit.setText("一二三四五六七八九");
		save.performClick();
		assertEquals("昵称最多支持8个字符", ShadowToast.getTextOfLatestToast());
		edit.setText("小明_1");
		save.performClick();
		assertEquals("昵称只能由中文英文数字组成", ShadowToast.getTextOfLatestToast());
		// Six characters mixing Chinese, Latin letters and a digit are accepted, and the page
		// finishes after the save.
		edit.setText("小明Tom2");
		save.performClick();
		TestSupport.waitUntil(name::isFinishing);
		assertEquals("昵称修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("小明Tom2", SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.NICKNAME));

		// Clearing the stored nickname means the name shown by the next "me" tab can't come from
		// that local value.
		SharedPreferencesHelper.getInstance().setStringValue(ConfigValueTag.NICKNAME, "");
		ZMcrmActivity again = meTab();
		TestSupport.waitUntil(() -> "小明Tom2".equals(text(meView(again), R.id.nicknameT)));

		// the stand-in keeps its state for the other tests: the old name goes back
		IndividualCenterNameActivity back = Robolectric.buildActivity(IndividualCenterNameActivity.class, open).setup().get();
		back.findViewById(R.id.tvjoin).performClick();
		TestSupport.waitUntil(back::isFinishing);
	}

	@Test
	public void messagesLoadAreMarkedReadAndRefresh() throws Exception {
		TestSupport.loginAs(OWNER);
		ZMcrmActivity main = meTab();
		// The unread count from the server is kept so that it can later be checked to drop by
		// exactly one after a single read.
		TestSupport.waitUntil(() -> main.mUnReadMsgCount > 0);
		int unread = main.mUnReadMsgCount;

		MyMessageActivity a = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
		PullMoreListView plv = a.findViewById(R.id.plv_my_message);
		ListView lv = plv.getRefreshableView();
		// The wrapped adapter counts only message rows, without the list's header or footer views.
		ListAdapter rows = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		TestSupport.waitUntil(() -> rows.getCount() > 0);
		// reaching the end loads the next page; reaching it again, or pulling from the top, while that
		// runs starts no second request, and the page is added to the list
		int firstPage = rows.getCount();
		// Each pass reports the last row as visible and the scrolling as idle, which means the end
		// of the list was reached; the second pass comes while the first load is still running.
		for (int i = 0; i < 2; i++) {
			plv.onScroll(lv, 0, firstPage, firstPage);
			plv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		}
		// Pulling down while that load runs gets the busy toast instead of a new refresh.
		pullDown(plv);
		assertEquals("正在请求，请稍后...", ShadowToast.getTextOfLatestToast());
		// One second of real time passes before the row count is compared with the first page's.
		long until = System.currentTimeMillis() + 1000;
		TestSupport.waitUntil(() -> System.currentTimeMillis() > until);
		assertEquals(firstPage, rows.getCount());
		// Finds the first row whose status reads 未读, stopping at the first match.
		int unreadRow = -1;
		for (int i = 0; i < rows.getCount() && unreadRow < 0; i++) {
			if ("未读".equals(text(rows.getView(i, null, lv), R.id.tv_list_items_my_message_status))) {
				unreadRow = i;
			}
		}
		assertTrue(unreadRow >= 0);

		// The list view's positions include one header ahead of the wrapped rows, so wrapped row i
		// is clicked at position i + 1.
		lv.performItemClick(null, unreadRow + 1, 0);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_text)).getText().toString().contains("经销商: "));
		// The row reads 已读 as soon as the dialog opens, before any reload.
		assertEquals("已读", text(rows.getView(unreadRow, null, lv), R.id.tv_list_items_my_message_status));

		// a pull from the top reloads the list; the server now has the message as read
		final int row = unreadRow;
		// After a full pull-to-refresh finishes, the row still reads 已读, which now comes from the
		// server's data.
		pullDown(plv);
		TestSupport.waitUntil(() -> !plv.isRefreshing());
		assertEquals("已读", text(rows.getView(row, null, lv), R.id.tv_list_items_my_message_status));

		ZMcrmActivity later = meTab();
		TestSupport.waitUntil(() -> later.mUnReadMsgCount == unread - 1);
	}

	@Test
	public void reminderSwitchIsSavedAndOnlyOneSaveRunsAtATime() throws Exception {
		TestSupport.loginAs(OWNER);
		IndividualCenterWarnActivity a = Robolectric.buildActivity(IndividualCenterWarnActivity.class).setup().get();
		ListView list = a.findViewById(R.id.ListView01);
		// Has eight reminder rows, and row 5 is the trailer alarm.
		assertEquals(8, list.getAdapter().getCount());
		// every switch shows "on" until the saved settings arrive; the seed has the trailer alarm (row 5) off
		TestSupport.waitUntil(() -> !isOn(list, 5));
		// Row 1 turns off at once, and a tap on row 2 while row 1 is still being saved gets the
		// busy toast and leaves row 2 on.
		switchOf(list, 1).performClick();
		assertFalse(isOn(list, 1));
		switchOf(list, 2).performClick();
		assertEquals("网络繁忙请稍后", ShadowToast.getTextOfLatestToast());
		assertTrue(isOn(list, 2));
		// An mPendingRow of -1 means no save is running.
		TestSupport.waitUntil(() -> a.mPendingRow == -1);

		// A new page loads the saved settings back: row 1 off, row 2 on and row 5 still off.
		IndividualCenterWarnActivity again = Robolectric.buildActivity(IndividualCenterWarnActivity.class).setup().get();
		ListView list2 = again.findViewById(R.id.ListView01);
		TestSupport.waitUntil(() -> !isOn(list2, 1));
		assertTrue(isOn(list2, 2));
		assertFalse(isOn(list2, 5));

		// the stand-in keeps its state for the other tests: the engine alarm goes back on
		switchOf(list2, 1).performClick();
		TestSupport.waitUntil(() -> again.mPendingRow == -1);
	}

	/** A finger pulling the list down from its top and letting go. */
	private static void pullDown(View v) throws InterruptedException {
		// DOWN at y = 10, then MOVE events from 30 to 610 in steps of 20 (thirty events timed at t
		// + y), then UP at 610, a drag of 600 px down.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 30; y <= 610; y += 20) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 610, 0));
	}

	private static View switchOf(ListView list, int row) {
		return list.getAdapter().getView(row, null, list).findViewById(R.id.spare_parts_image1);
	}

	private static boolean isOn(ListView list, int row) {
		// A switch counts as on when its background was created from warn_button_on1, and as off
		// for any other drawable.
		return shadowOf(switchOf(list, row).getBackground()).getCreatedFromResId() == R.drawable.warn_button_on1;
	}

	@Test
	public void feedbackIsCheckedAndSent() throws Exception {
		TestSupport.loginAs(OWNER);
		IndividualCenterSuggestActivity a = Robolectric.buildActivity(IndividualCenterSuggestActivity.class).setup().get();
		EditText content = a.findViewById(R.id.tvname);
		View send = a.findViewById(R.id.tvjoin);
		// An empty text gets the prompt; 121 copies of 好 exceed the 120-character limit; a short
		// text is sent and the page finishes.
		send.performClick();
		assertEquals("请输入反馈信息,谢谢", ShadowToast.getTextOfLatestToast());
		content.setText(new String(new char[121]).replace('\0', '好'));
		send.performClick();
		assertEquals("反馈信息最多支持120个字", ShadowToast.getTextOfLatestToast());
		content.setText("希望增加夜间模式");
		send.performClick();
		TestSupport.waitUntil(a::isFinishing);
		assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void updateCheckFromTheMeTab() throws Exception {
		TestSupport.loginAs(OWNER);
		ZMcrmActivity main = meTab();
		ListView rows = meView(main).findViewById(R.id.ListView01);
		// owner rows: 昵称, 我的消息, 消息提醒设置, 意见反馈, 检查更新, 关于我们
		rows.performItemClick(null, 4, 4);
		TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_text) != null);
		assertEquals("您使用的已经是最新版本",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_text)).getText().toString());
		rows.performItemClick(null, 5, 5);
		assertEquals(IndividualCenterAboutActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// a user of another type: 昵称, 订购设备, 订阅经销商, 意见反馈, 检查更新, 关于我们
		ShadowDialog.getLatestDialog().dismiss();
		TestSupport.loginAs("13800000003");
		ZMcrmActivity other = meTab();
		ListView otherRows = meView(other).findViewById(R.id.ListView01);
		// Holds the expected pages for positions 1 to 5; position 4 is the update check, which
		// opens a dialog, so its entry is null and it is skipped.
		Class<?>[] opens = { IndividualCenterOrderDeviceActivity.class, IndividualCenterSubScribeDealerActivity.class,
				IndividualCenterSuggestActivity.class, null, IndividualCenterAboutActivity.class };
		for (int position = 1; position <= 5; position++) {
			otherRows.performItemClick(null, position, position);
			if (opens[position - 1] != null) {
				assertEquals(opens[position - 1].getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
			}
		}
		TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_text) != null);
		assertEquals("您使用的已经是最新版本",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_text)).getText().toString());
		TestSupport.requestsEnded();
	}

	/** A newer version offered (the API stand-in's setting): the main screen offers it, 马上更新 downloads and installs it. */
	@Test
	public void offeredUpdateIsDownloadedAndInstalled() throws Exception {
		TestSupport.loginAs(OWNER);
		System.setProperty("api.update.version", "9.9");
		try {
			ZMcrmActivity main = meTab();
			TestSupport.waitUntil(() -> main.mNewVersionEnabled);
			((ListView) meView(main).findViewById(R.id.ListView01)).performItemClick(null, 4, 4);
			// Waits until the dialog's right button reads 马上更新, which means an update is offered.
			TestSupport.waitUntil(() -> "马上更新".equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btn_right)));
			ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
			// A one-element array lets the lambda store the started intent so that the test can
			// read it after the wait.
			Intent[] install = new Intent[1];
			TestSupport.waitUntil(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
			// The install request must be a VIEW intent with the APK MIME type that points at a
			// downloaded file that is not empty.
			assertEquals(Intent.ACTION_VIEW, install[0].getAction());
			assertEquals("application/vnd.android.package-archive", install[0].getType());
			assertTrue(new File(install[0].getData().getPath()).length() > 0);
			TestSupport.requestsEnded();
		} finally {
			System.clearProperty("api.update.version");
		}
	}

	@Test
	public void aboutAndVersionShowTheAppVersion() throws Exception {
		IndividualCenterAboutActivity about = Robolectric.buildActivity(IndividualCenterAboutActivity.class).setup().get();
		assertEquals("示例应用标准版 V" + PhoneUtils.getVersion() + " for Android", text(about.getWindow().getDecorView(), R.id.tvname2));
		// The about page hides its separate version line, because the title already carries the
		// version.
		assertEquals(View.GONE, about.findViewById(R.id.tvversion).getVisibility());
		IndividualCenterVersionActivity version = Robolectric.buildActivity(IndividualCenterVersionActivity.class).setup().get();
		assertTrue(text(version.getWindow().getDecorView(), R.id.tvname2).contains("软件版本： V" + PhoneUtils.getVersion()));
		version.findViewById(R.id.back).performClick();
		assertTrue(version.isFinishing());
	}

	@Test
	public void orderDeviceListsFiveRowsAndDialsTheHotline() throws Exception {
		IndividualCenterOrderDeviceActivity a = Robolectric.buildActivity(IndividualCenterOrderDeviceActivity.class).setup().get();
		ListView list = a.findViewById(R.id.orderdevicelist);
		assertEquals(5, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals(a.getString(R.string.orderdevice_title1), text(first, R.id.tv_list_items_order_device_title));
		a.findViewById(R.id.orderphone).performClick();
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-0000-000", call.getData().toString());
		// The hotline tap starts exactly one activity, the call.
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
