/*
 * Robolectric tests of remote car control against ApiServer and CarControlServer: the control
 * password, the home circle's prompt and lockout, start and stop, and lock and unlock with their
 * histories. Before each test, both servers are started, the owner logs in, and the application's
 * onCreate runs again. The test then waits for the WebSocketManager singleton to report a
 * connection. Replies come asynchronously, so most checks poll with waitFor, which advances the
 * main looper in 100 ms steps. Server state carries over between tests, so the history checks use
 * startsWith or contains rather than the full list.
 */
package com.velsabex.mcrmtemp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velsabex.mcrmtemp.activity.FiredHistoryActivity;
import com.velsabex.mcrmtemp.activity.LockedHistoryActivity;
import com.velsabex.mcrmtemp.activity.ZMcrmActivity;
import com.velsabex.mcrmtemp.activity.RomoteControlActivity;
import com.velsabex.mcrmtemp.activity.RomoteLockActivity;
import com.velsabex.mcrmtemp.activity.RomoteRunHelpActivity;
import com.velsabex.mcrmtemp.activity.SetPasswordActivity;
import com.velsabex.mcrmtemp.fragment.HomeActivity;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.velsabex.mcrmtemp.sdk.websocket.engine.WebSocketManager;
import com.velsabex.standin.ApiServer;
import com.velsabex.standin.CarControlServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Remote control against the API stand-in and the car-control stand-in, as owner
 * 13800000001 whose default car supports remote control.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemoteControlTest {
	/**
	 * The owner account; requestCode reads the verification codes sent to it from ApiServer.
	 */
	private static final String PHONE = "13800000001";
	/**
	 * The car sent as the cnum extra; the history tests use LSAMPLE0000000002 as a car with no
	 * history.
	 */
	private static final String CNUM = "LSAMPLE0000000001";

	@Before
	public void setUp() throws Exception {
		ApiServer.ensureStarted();
		// setDriving on this server makes the car refuse a start in remoteStartAndStop.
		CarControlServer.ensureStarted();
		TestSupport.loginAs(PHONE);
		// the app opens again with the stored login: MyApplication starts the network as the login does
		RuntimeEnvironment.getApplication().onCreate();
		// Each test begins only once the WebSocket connection is up.
		waitFor(() -> WebSocketManager.getSingleInstance().isConnectedWebSocket());
	}

	/** Password rules, the code rule, then a set password opens remote start (runType 0). */
	@Test
	public void setPasswordChecksItsRulesThenOpensRemoteStart() {
		prefs().setStringValue(ConfigValueTag.CNUM, CNUM); // as the home screen stores the default car
		// With runType 0, a successful set opens RomoteControlActivity, which the end of this test
		// checks.
		SetPasswordActivity a = Robolectric.buildActivity(SetPasswordActivity.class,
				new Intent().putExtra("runType", 0)).setup().get();
		View getCode = a.findViewById(R.id.ll_get_identifying_code);
		View confirm = a.findViewById(R.id.btn_changepwd);

		// "abc123" has both digits and letters but only six characters, so the length rule rejects
		// it when a code is requested.
		type(a, R.id.new_pwd, "abc123");
		type(a, R.id.verify_new_pwd, "abc123");
		getCode.performClick();
		assertEquals("密码由8-12位数字字母组成", ShadowToast.getTextOfLatestToast());
		// Eight letters and no digit get the same message.
		type(a, R.id.new_pwd, "abcdefgh");
		type(a, R.id.verify_new_pwd, "abcdefgh");
		getCode.performClick();
		assertEquals("密码由8-12位数字字母组成", ShadowToast.getTextOfLatestToast());
		// Only new_pwd changes, so the two fields now differ and the mismatch message comes
		// instead.
		type(a, R.id.new_pwd, "abcd1234");
		getCode.performClick();
		assertEquals("输入的密码不一致", ShadowToast.getTextOfLatestToast());

		// Refills both fields with a valid password and returns the code ApiServer sent.
		String code = requestCode(a, "abcd1234");
		// A two-character code is refused at once, with no waiting, by the format check.
		type(a, R.id.verifycode, "12");
		confirm.performClick();
		assertEquals("您输入的验证码格式有误！", ShadowToast.getTextOfLatestToast());
		type(a, R.id.verifycode, code);
		confirm.performClick();
		waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
		// Once a password exists, the flag is stored as the string "1".
		assertEquals("1", prefs().getStringValue(ConfigValueTag.HASREMOTECTRLPWD));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(RomoteControlActivity.class.getName(), next.getComponent().getClassName());
		// The cnum extra comes from the CNUM preference set at the start of this test.
		assertEquals(CNUM, next.getStringExtra("cnum"));
	}

	/**
	 * The password prompt from the home circle's centre opens remote start; within 60 s a new
	 * home screen skips it (top-left opens the lock screen); five wrong tries lock it for the day
	 * until the password is reset through 找回密码.
	 */
	@Test
	public void homeCirclePromptsForPasswordAndLocksAfterFiveTries() {
		setPassword("abcd1234", -1);
		// inputnum is static, so it is reset to 0 to clear wrong tries left by other tests in the
		// same JVM.
		HomeActivity.inputnum = 0;
		// A CTRLPWDTIME of 0 puts the last correct entry far in the past, so the prompt appears.
		prefs().setLongValue(ConfigValueTag.CTRLPWDTIME, 0);

		Activity main = openHome();
		tapCircle(main, 0.5f, 0.5f);
		assertEquals("请输入远程控制密码", text(ShadowDialog.getLatestDialog(), R.id.tv_title));
		enterControlPassword("abcd1234");
		waitFor(() -> started(main, RomoteControlActivity.class));

		// This main screen is a new one, still within 60 s of the correct entry.
		Activity homeWithinMinute = openHome();
		tapCircle(homeWithinMinute, 0.2f, 0.2f);
		assertTrue("within 60 s no prompt", started(homeWithinMinute, RomoteLockActivity.class));

		// Moving the stored time 61 s back passes the 60 s window, so the prompt returns.
		prefs().setLongValue(ConfigValueTag.CTRLPWDTIME, System.currentTimeMillis() - 61000);
		Activity homeAfterMinute = openHome();
		for (int i = 1; i <= 5; i++) {
			tapCircle(homeAfterMinute, 0.5f, 0.5f);
			// In the first round an empty entry is tried as well. It does not use up a try,
			// because the count left after that round's wrong entry is still 4.
			if (i == 1) {
				enterControlPassword("");
				assertEquals("密码不能为空！", text(ShadowDialog.getLatestDialog(), R.id.tv_text));
				// The empty-password message took the prompt's place, so the circle is tapped
				// again to get a new prompt.
				tapCircle(homeAfterMinute, 0.5f, 0.5f);
			}
			enterControlPassword("wrong000" + i);
			// Tries left run 5 minus i: 4 after the first wrong entry, 1 after the fourth, and the
			// fifth locks.
			final String expected = i < 5 ? "远程控制密码输入不正确，您还可以输入" + (5 - i) + "次" : "远程控制密码已被锁定，请明日再试";
			waitFor(() -> expected.equals(text(ShadowDialog.getLatestDialog(), R.id.tv_text)));
		}
		// Once locked, opening the prompt gives only the locked message, and nothing starts.
		tapCircle(homeAfterMinute, 0.5f, 0.5f);
		Dialog locked = ShadowDialog.getLatestDialog();
		assertEquals("远程控制密码已被锁定，请明日再试", text(locked, R.id.tv_text));
		assertFalse(started(homeAfterMinute, RomoteControlActivity.class));

		// The locked dialog's right button opens SetPasswordActivity to reset the password.
		locked.findViewById(R.id.btn_right).performClick();
		Intent reset = shadowOf(homeAfterMinute).getNextStartedActivity();
		assertEquals(SetPasswordActivity.class.getName(), reset.getComponent().getClassName());
		setPasswordThrough(Robolectric.buildActivity(SetPasswordActivity.class, reset).setup().get(), "efgh5678");
		// Resetting the password puts the wrong-try count back to 0.
		assertEquals(0, HomeActivity.inputnum);
	}

	/**
	 * Connect shows the car off; the help icon opens the help page; safe start shows
	 * "starting", a second press while the order is pending only warns, the start result shows the
	 * run time; stopping returns to "off"; quick start asks for confirmation; a car being driven
	 * refuses ignition; the history lists each of them.
	 */
	@Test
	public void remoteStartAndStop() {
		ActivityController<RomoteControlActivity> c = Robolectric.buildActivity(RomoteControlActivity.class,
				new Intent().putExtra("cnum", CNUM)).setup();
		RomoteControlActivity a = c.get();
		TextView status = a.findViewById(R.id.tv_autofired_status);
		View start = a.findViewById(R.id.iv_autofired_bun);
		SeekBar bar = a.findViewById(R.id.sb_set_date);
		// The status is polled until the car's state has arrived and shows the car is off.
		waitFor(() -> "车辆未启动".equals(status.getText().toString()));
		a.findViewById(R.id.iv_autofired_icon2).performClick();
		Intent help = shadowOf(a).getNextStartedActivity();
		assertEquals(RomoteRunHelpActivity.class.getName(), help.getComponent().getClassName());
		// The help screen is built only to show that it opens.
		Robolectric.buildActivity(RomoteRunHelpActivity.class, help).setup();

		start.performClick();
		// idle() is enough to show the starting status, with no wait for a server reply.
		idle();
		assertEquals("安全点火启动中", status.getText().toString());
		// A second press while the order is pending shows a warning dialog and sends nothing.
		start.performClick();
		assertEquals("车辆启动中，请稍候!", text(ShadowDialog.getLatestDialog(), R.id.tv_text));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
		waitFor(() -> "车辆已启动".equals(status.getText().toString()));
		// The seek bar reads 15 after a start.
		assertEquals(15, bar.getProgress());
		assertEquals("车辆启动成功", ShadowToast.getTextOfLatestToast());

		// Pressing start on a running car asks whether to switch it off, and btn_left agrees.
		start.performClick();
		Dialog stop = ShadowDialog.getLatestDialog();
		assertEquals("车辆已经启动，是否将车辆熄火？", text(stop, R.id.tv_text));
		stop.findViewById(R.id.btn_left).performClick();
		idle();
		assertEquals("车辆熄火中", status.getText().toString());
		waitFor(() -> "车辆未启动".equals(status.getText().toString()));

		// The right arrow switches to quick start, which asks for confirmation before sending.
		a.findViewById(R.id.iv_autofired_arrow_right).performClick();
		start.performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("请确保爱车在您的可视范围内，并且档位处于P档状态！", text(confirm, R.id.tv_text));
		confirm.findViewById(R.id.btn_left).performClick();
		idle();
		assertEquals("快速点火启动中", status.getText().toString());
		waitFor(() -> "车辆已启动".equals(status.getText().toString()));
		assertEquals("车辆快速启动成功", ShadowToast.getTextOfLatestToast());
		start.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
		waitFor(() -> "车辆未启动".equals(status.getText().toString()));

		// The finally block puts the car back to not driving so that later tests can start it.
		CarControlServer.setDriving(CNUM, true);
		try {
			// The left arrow goes back to the first start mode, so the refusal is logged as that
			// mode's failure.
			a.findViewById(R.id.iv_autofired_arrow_left).performClick();
			start.performClick();
			waitFor(() -> "车辆行驶中，无法进行远程点火操作！".equals(ShadowToast.getTextOfLatestToast()));
			idle();
			// After the refusal, the status stays off.
			assertEquals("车辆未启动", status.getText().toString());
		} finally {
			CarControlServer.setDriving(CNUM, false);
		}
		// The screen is torn down before the history screen is opened.
		c.pause().stop().destroy();

		// The ignition history lists these starts and stops, newest first
		FiredHistoryActivity h = Robolectric.buildActivity(FiredHistoryActivity.class,
				new Intent().putExtra("cnum", CNUM)).setup().get();
		ListView list = h.findViewById(R.id.ListView01);
		waitFor(() -> list.getAdapter() != null);
		// Newest first, these are this test's five orders: the refused start, stop, quick start,
		// stop and first start. A failed row has its reason after four spaces, and startsWith
		// leaves room for older rows from other tests.
		assertTrue(rowTexts(list).startsWith("安全启动失败    车辆行驶中，无法进行远程点火操作！\n手动熄火成功    \n"
				+ "快速启动成功    \n手动熄火成功    \n安全启动成功    \n"));
	}

	/** A start result that arrives while the remote-start screen is not in front becomes notification 333. */
	@Test
	public void startResultBecomesNotificationWhenScreenIsLeft() {
		ActivityController<RomoteControlActivity> c = Robolectric.buildActivity(RomoteControlActivity.class,
				new Intent().putExtra("cnum", CNUM)).setup();
		RomoteControlActivity a = c.get();
		TextView status = a.findViewById(R.id.tv_autofired_status);
		waitFor(() -> "车辆未启动".equals(status.getText().toString()));
		a.findViewById(R.id.iv_autofired_bun).performClick();
		// Pausing right after the press puts the screen in the background before the result
		// arrives, so the result becomes a notification.
		c.pause();
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> shadowOf(nm).getNotification(333) != null);
		assertNotNull(shadowOf(nm).getNotification(333).contentView);
		// The notification's content intent reopens the remote-start screen.
		assertEquals(RomoteControlActivity.class.getName(), shadowOf(shadowOf(nm).getNotification(333).contentIntent)
				.getSavedIntent().getComponent().getClassName());

		// After resume the status still reaches started; the car is then switched off so that
		// other tests find it off.
		c.resume();
		waitFor(() -> "车辆已启动".equals(status.getText().toString()));
		a.findViewById(R.id.iv_autofired_bun).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
		waitFor(() -> "车辆未启动".equals(status.getText().toString()));
	}

	/**
	 * The last status loads; unlock goes out once (a second press while pending does nothing)
	 * and is retried until done; pressing it again only says it is unlocked; locking restores the
	 * car.
	 */
	@Test
	public void remoteLockAndUnlock() {
		ActivityController<RomoteLockActivity> c = Robolectric.buildActivity(RomoteLockActivity.class,
				new Intent().putExtra("cnum", CNUM)).setup();
		RomoteLockActivity a = c.get();
		// The buttons are pressed only after this toast shows the last status has loaded.
		waitFor(() -> "已获取车辆最近状态".equals(ShadowToast.getTextOfLatestToast()));
		View unlock = a.findViewById(R.id.iv_autofired_bun2);
		View lock = a.findViewById(R.id.iv_autofired_bun3);

		assertTrue(touch(lock));
		// The car begins locked, so lock answers straight away with a message.
		idle();
		assertEquals("当前车门已落锁", ShadowToast.getTextOfLatestToast());

		assertTrue(touch(unlock));
		// A false return means the view did not take the touch while the unlock was pending.
		assertFalse("pending: the second press is not taken", touch(unlock));
		waitFor(() -> "远程解锁成功".equals(ShadowToast.getTextOfLatestToast()));
		// Pressing unlock on an unlocked car gives only the message, after idle.
		assertTrue(touch(unlock));
		idle();
		assertEquals("当前车门已开锁", ShadowToast.getTextOfLatestToast());

		// Locks the car again, which also leaves a lock order for the lock history test.
		assertTrue(touch(lock));
		waitFor(() -> "远程上锁成功".equals(ShadowToast.getTextOfLatestToast()));
		c.pause().stop().destroy();
	}

	/** The lock screen's history icon lists the car's lock and unlock orders; a car without any says so. */
	@Test
	public void lockHistory() {
		RomoteLockActivity a = Robolectric.buildActivity(RomoteLockActivity.class,
				new Intent().putExtra("cnum", CNUM)).setup().get();
		// The history icon starts LockedHistoryActivity, and the test builds that screen from the
		// same intent.
		a.findViewById(R.id.iv_auto_lock).performClick();
		Intent history = shadowOf(a).getNextStartedActivity();
		assertEquals(LockedHistoryActivity.class.getName(), history.getComponent().getClassName());
		LockedHistoryActivity h = Robolectric.buildActivity(LockedHistoryActivity.class, history).setup().get();
		ListView list = h.findViewById(R.id.ListView01);
		waitFor(() -> list.getAdapter() != null);
		assertTrue(rowTexts(list).contains("远程解锁 成功"));
		assertTrue(rowTexts(list).contains("远程上锁 成功"));

		// A car with no orders gets only the toast.
		Robolectric.buildActivity(LockedHistoryActivity.class, new Intent().putExtra("cnum", "LSAMPLE0000000002")).setup();
		waitFor(() -> "无开落锁历史".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The ignition history lists the car's starts; a car without any says so. */
	@Test
	public void ignitionHistory() {
		FiredHistoryActivity a = Robolectric.buildActivity(FiredHistoryActivity.class,
				new Intent().putExtra("cnum", CNUM)).setup().get();
		ListView list = a.findViewById(R.id.ListView01);
		waitFor(() -> list.getAdapter() != null);
		assertEquals("获取成功", ShadowToast.getTextOfLatestToast());
		String rows = rowTexts(list);
		assertTrue(rows, rows.contains("安全启动成功"));
		// A failed row has its reason after four spaces.
		assertTrue(rows, rows.contains("快速启动失败    车门未关闭"));

		Robolectric.buildActivity(FiredHistoryActivity.class, new Intent().putExtra("cnum", "LSAMPLE0000000002")).setup();
		waitFor(() -> "无打火历史".equals(ShadowToast.getTextOfLatestToast()));
	}

	// ------------------------------------------------------------------ helpers

	private static SharedPreferencesHelper prefs() {
		return SharedPreferencesHelper.getInstance();
	}

	/** Sets the remote-control password through SetPasswordActivity. */
	private void setPassword(String pwd, int runType) {
		setPasswordThrough(Robolectric.buildActivity(SetPasswordActivity.class,
				new Intent().putExtra("runType", runType)).setup().get(), pwd);
	}

	/**
	 * Expects an open SetPasswordActivity: it requests a code, types it, confirms, and waits for
	 * success.
	 */
	private void setPasswordThrough(SetPasswordActivity a, String pwd) {
		String code = requestCode(a, pwd);
		type(a, R.id.verifycode, code);
		a.findViewById(R.id.btn_changepwd).performClick();
		waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Fills both password fields and requests a code. Once ApiServer confirms it was sent, the
	 * method reads the last code generated for PHONE.
	 */
	private String requestCode(SetPasswordActivity a, String pwd) {
		type(a, R.id.new_pwd, pwd);
		type(a, R.id.verify_new_pwd, pwd);
		a.findViewById(R.id.ll_get_identifying_code).performClick();
		waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		return ApiServer.lastCode(PHONE);
	}

	private void enterControlPassword(String pwd) {
		// The newest dialog must be the password prompt, whose tv_text is an EditText.
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.tv_text)).setText(pwd);
		d.findViewById(R.id.btn_left).performClick();
		// Runs the work posted by the confirm button.
		idle();
	}

	/** The main screen, whose first tab is the home screen. */
	private Activity openHome() {
		Activity main = Robolectric.buildActivity(ZMcrmActivity.class).setup().get();
		// Lets the first tab's home screen finish setting up.
		idle();
		return main;
	}

	/** Taps the home circle at a point given as fractions of its size (centre 0.5/0.5, top-left 0.2/0.2). */
	private void tapCircle(Activity main, float fx, float fy) {
		View circle = main.findViewById(R.id.homecv_home_top);
		// the circle takes its centre when first drawn
		circle.draw(new Canvas(Bitmap.createBitmap(circle.getWidth(), circle.getHeight(), Bitmap.Config.ARGB_8888)));
		// Fractions become pixels of the view's own size: 0.2 of a 500-pixel circle is 100.
		float x = circle.getWidth() * fx, y = circle.getHeight() * fy;
		long t = SystemClock.uptimeMillis();
		circle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The up event comes 10 ms after the down event, so the pair counts as a tap.
		circle.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
		// Advancing the clock 50 ms runs work posted after the tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	private static boolean started(Activity from, Class<?> cls) {
		// peek leaves the intent queued, so later checks and getNextStartedActivity still see it.
		Intent i = shadowOf(from).peekNextStartedActivity();
		return i != null && cls.getName().equals(i.getComponent().getClassName());
	}

	private static boolean touch(View v) {
		long t = SystemClock.uptimeMillis();
		// Only ACTION_DOWN is sent at (2, 2); the result tells whether the view consumed it.
		return v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
	}

	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/**
	 * Joins each row's tev1 text with newlines, using rows inflated fresh by getView.
	 */
	private static String rowTexts(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			sb.append(((TextView) row.findViewById(R.id.tev1)).getText()).append('\n');
		}
		return sb.toString();
	}

	private static void idle() {
		// Runs what is due on the main looper now, without moving its clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper (advancing its clock) until the condition holds, for up to 15 s. */
	private static void waitFor(BooleanSupplier condition) {
		// The 15 s limit is real time, while idleFor moves the looper's own clock forward 100 ms
		// each round.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met within 15 s");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				// The short real sleep gives replies from other threads time to arrive between
				// rounds.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
