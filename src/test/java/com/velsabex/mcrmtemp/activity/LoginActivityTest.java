/*
 * Runs the login flow end to end under Robolectric against ApiServer. The helper
 * logInThroughTheScreen requests a code, types the code the server recorded and returns the intent
 * of the next screen. The tests check that intent and the values left in SharedPreferencesHelper.
 * Other tests cover the phone and code format checks, the terms page reached from two places, a
 * user without a device subscribing a dealer through the city picker, and the dialogs that send a
 * user back to login. Clicks go through click, and asynchronous replies are awaited with
 * TestSupport.waitUntil.
 */
package com.velsabex.mcrmtemp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.TestSupport;
import com.velsabex.mcrmtemp.dialog.MyDialog;
import com.velsabex.mcrmtemp.fragment.HomeActivity;
import com.velsabex.mcrmtemp.sdk.controller.CarController;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.velsabex.mcrmtemp.service.McrmService;
import com.velsabex.standin.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Log in, terms page, subscribe to a dealer. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	/**
	 * Runs before every test, so each test can rely on ApiServer having been started, whichever
	 * test runs first.
	 */
	@Before
	public void setUp() {
		ApiServer.ensureStarted();
	}


	/** LoginActivity ignores a click within 500 ms of the previous one (DoubleClickUtils). */
	static void click(View v) {
		try {
			// 520 ms clears the 500 ms guard by 20 ms, so two click calls in a row both register.
			// An interrupt is swallowed and the click goes ahead at once.
			Thread.sleep(520);
		} catch (InterruptedException e) {
		}
		v.performClick();
		// Runs what the click posted to the main looper, so toasts and started activities can be
		// checked as soon as click returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Requests a code for the phone, types it in and taps log in; returns the screen opened next. */
	static Intent logInThroughTheScreen(String phone) throws Exception {
		// setup takes the activity through create, start and resume, so its views exist before the
		// test reads them.
		ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
		LoginActivity a = screen.get();
		((EditText) a.findViewById(R.id.edt_tellphone_number)).setText(phone);
		// The phone must pass the format check, or the request toast below never appears and
		// waitUntil has nothing to match.
		click(a.findViewById(R.id.ll_get_identifying_code));
		TestSupport.waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		// the countdown runs, and a second request is refused meanwhile
		TestSupport.waitUntil(() -> a.findViewById(R.id.timeclocktip).getVisibility() == View.VISIBLE);
		// A second tap while the countdown tip is visible must give the retry-later toast instead
		// of a new code.
		click(a.findViewById(R.id.ll_get_identifying_code));
		assertEquals("请稍后再尝试获取验证码", ShadowToast.getTextOfLatestToast());

		((EditText) a.findViewById(R.id.edt_login_password)).setText(ApiServer.lastCode(phone));
		click(a.findViewById(R.id.btn_login));
		// peekNextStartedActivity leaves the intent in place, so the same intent can still be
		// taken after the screen is destroyed.
		TestSupport.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		// closing the screen stops its countdown timer, which would post into the next test
		screen.destroy();
		// getNextStartedActivity removes the intent from the queue, so a later check on this
		// activity would not see it again.
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void ownerLogsInAndReachesTheMainScreen() throws Exception {
		// Phone 13800000001 is the owner account: it ends on ZMcrmActivity with USERTYPE 1, while
		// 13800000002 below ends on the subscribe screen with USERTYPE 2.
		Intent next = logInThroughTheScreen("13800000001");
		assertEquals(ZMcrmActivity.class.getName(), next.getComponent().getClassName());
		SharedPreferencesHelper sp = SharedPreferencesHelper.getInstance();
		assertEquals(1, sp.getIntValue(ConfigValueTag.USERTYPE));
		assertEquals("13800000001", sp.getStringValue(ConfigValueTag.ACCOUNT_PHONENUM));
		// A non-empty UUID shows the login reply was stored.
		assertTrue(sp.getStringValue(ConfigValueTag.UUID).length() > 0);
		// the background service (network watch, remote-start results) runs from the login on
		assertEquals(McrmService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void wrongPhoneOrCodeFormatIsRefused() throws Exception {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		EditText phone = a.findViewById(R.id.edt_tellphone_number);
		EditText code = a.findViewById(R.id.edt_login_password);
		// Ten digits are refused before any code request is made.
		phone.setText("1380000000");
		click(a.findViewById(R.id.ll_get_identifying_code));
		assertEquals("您输入的手机号码有误！", ShadowToast.getTextOfLatestToast());
		// Eleven digits with a leading 2 are still refused, and the phone is checked before the
		// four-digit code.
		phone.setText("23800000001");
		code.setText("1234");
		click(a.findViewById(R.id.btn_login));
		assertEquals("您输入的手机号码有误！", ShadowToast.getTextOfLatestToast());
		phone.setText("13800000001");
		// A valid phone with a three-digit code fails on the code format check.
		code.setText("123");
		click(a.findViewById(R.id.btn_login));
		assertEquals("您输入的验证码格式有误！", ShadowToast.getTextOfLatestToast());
		// None of the three attempts started another screen.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void termsOpenFromTheLoginHintAndFromAbout() throws Exception {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		WebView hint = a.findViewById(R.id.webView1);
		// Calls the hint's WebViewClient as a tapped link would; true means the client handled the
		// URL by opening the terms activity rather than loading it in the WebView.
		assertTrue(shadowOf(hint).getWebViewClient().shouldOverrideUrlLoading(hint, "http://terms.example/"));
		assertEquals(IndividualCenterProfileActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		IndividualCenterAboutActivity about = Robolectric.buildActivity(IndividualCenterAboutActivity.class).setup().get();
		about.findViewById(R.id.tvjoin).performClick();
		Intent terms = shadowOf(about).getNextStartedActivity();
		assertEquals(IndividualCenterProfileActivity.class.getName(), terms.getComponent().getClassName());
		// Builds the terms page from the intent the about screen sent, so the page gets the same
		// extras it would get there.
		Activity page = Robolectric.buildActivity(IndividualCenterProfileActivity.class, terms).setup().get();
		page.findViewById(R.id.back).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void userWithoutDeviceSubscribesADealerAfterLogin() throws Exception {
		Intent next = logInThroughTheScreen("13800000002");
		assertEquals(IndividualCenterSubScribeDealerActivity.class.getName(), next.getComponent().getClassName());
		// This extra tells the subscribe screen it was opened from login; in that case its back
		// button is hidden, as checked below.
		assertEquals("LoginActivity", next.getStringExtra(CityActivity.ExtraKey));
		assertEquals(2, SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE));

		IndividualCenterSubScribeDealerActivity sub = Robolectric
				.buildActivity(IndividualCenterSubScribeDealerActivity.class, next).setup().get();
		assertEquals(View.INVISIBLE, sub.findViewById(R.id.btn_back).getVisibility());
		// the located city (the location stand-in is in 大连) lists its dealers
		ListView dealers = sub.findViewById(R.id.lv_dealers);
		// The dealer list loads asynchronously, so the test waits until the adapter has at least
		// one row.
		TestSupport.waitUntil(() -> dealers.getAdapter() != null && dealers.getAdapter().getCount() > 0);
		assertEquals("大连", ((TextView) sub.findViewById(R.id.addr_city)).getText().toString());

		// a city picked by hand lists that city's dealers
		sub.findViewById(R.id.addr).performClick();
		Intent pick = shadowOf(sub).getNextStartedActivityForResult().intent;
		CityActivity city = Robolectric.buildActivity(CityActivity.class, pick).setup().get();
		ListView provinces = city.findViewById(R.id.lv_province);
		// Each province row is built with getView and checked by its name; the last match wins,
		// and -1 stays if no row matches.
		int liaoning = -1;
		for (int i = 0; i < provinces.getAdapter().getCount(); i++) {
			View row = provinces.getAdapter().getView(i, null, provinces);
			if ("辽宁".equals(((TextView) row.findViewById(R.id.tv_province_name)).getText().toString())) {
				liaoning = i;
			}
		}
		// A province click shows the city list for that province in the same activity.
		provinces.performItemClick(null, liaoning, 0);
		assertEquals(View.VISIBLE, city.findViewById(R.id.ll_city).getVisibility());
		ListView cities = city.findViewById(R.id.lv_city);
		// Row 1 of that city list is expected to be the city with code LN_SY. Clicking the row
		// view itself sets the result and finishes the picker.
		cities.getAdapter().getView(1, null, cities).performClick();
		assertTrue(city.isFinishing());
		Intent picked = shadowOf(city).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(city).getResultCode());
		assertEquals("沈阳", picked.getStringExtra("cityName"));
		assertEquals("LN_SY", picked.getStringExtra("cityCode"));
		// The current adapter is kept so the wait below can tell when a new adapter for the picked
		// city has replaced it.
		ListAdapter dalian = dealers.getAdapter();
		// Hands the picker's result to the subscribe screen through the same request intent, as
		// returning from the picker would.
		shadowOf(sub).receiveResult(pick, Activity.RESULT_OK, picked);
		TestSupport.waitUntil(() -> dealers.getAdapter() != dalian);
		assertTrue(dealers.getAdapter().getCount() > 0);

		// subscribing stores the dealer, tells the home tab and opens the main screen
		dealers.performItemClick(null, 0, 0);
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("您是否订阅此经销商？",
				((TextView) confirm.findViewById(R.id.tv_text)).getText().toString());
		// On this confirm dialog btn_left is the confirm action.
		confirm.findViewById(R.id.btn_left).performClick();
		TestSupport.waitUntil(() -> "成功订阅该经销商".equals(ShadowToast.getTextOfLatestToast()));
		assertNotNull(SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.DEALERID));
		assertTrue(SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.DEALERID).length() > 0);
		// The broadcast may sit among others, so every sent intent is checked for the
		// dealer-changed action.
		boolean told = false;
		for (Intent b : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			told |= HomeActivity.FILTER_DEALER_CHANGED.equals(b.getAction());
		}
		assertTrue(told);
		assertEquals(ZMcrmActivity.class.getName(), shadowOf(sub).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void kickedOffOrChangedCarDataLeadsBackToLogin() throws Exception {
		// loginAs stores a login without going through the screen.
		TestSupport.loginAs("13800000001");
		SharedPreferencesHelper sp = SharedPreferencesHelper.getInstance();
		IndividualCenterNameActivity a = Robolectric.buildActivity(IndividualCenterNameActivity.class,
				new Intent().putExtra("NickName", "车主")).setup().get();
		// the account logged in on another phone: this phone's uuid is no longer known (code 2)
		String uuid = sp.getStringValue(ConfigValueTag.UUID);
		// A UUID the server does not know makes the next request come back as code 2, the
		// signed-in-elsewhere case.
		sp.setStringValue(ConfigValueTag.UUID, "0000stale");
		((EditText) a.findViewById(R.id.tvname)).setText("新昵称");
		// Any server request would do; saving the nickname is used to trigger one.
		a.findViewById(R.id.tvjoin).performClick();
		TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MyDialog);
		Dialog kicked = ShadowDialog.getLatestDialog();
		assertEquals(a.getString(R.string.dialog_hint_eight),
				((TextView) kicked.findViewById(R.id.tv_text)).getText().toString());
		// The app's shadow is checked for the login intent because that intent is recorded on the
		// application, not on this activity.
		kicked.findViewById(R.id.btn_right).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

		// a car that is no longer on the account (code 10)
		sp.setStringValue(ConfigValueTag.UUID, uuid);
		// A car number the account does not have brings back code 10.
		new CarController(a).getCarStatus("LUNKNOWN000000009");
		// The kicked-off dialog is still the latest until the new one shows, so the wait compares
		// against it.
		TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != kicked);
		Dialog changed = ShadowDialog.getLatestDialog();
		assertEquals("车辆信息已发生变更，请重新获取", ((TextView) changed.findViewById(R.id.tv_text)).getText().toString());
		// Not cancelable, so the user can only leave through its button, which returns to login.
		assertFalse(shadowOf(changed).isCancelable());
		changed.findViewById(R.id.btn_left).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}
}
