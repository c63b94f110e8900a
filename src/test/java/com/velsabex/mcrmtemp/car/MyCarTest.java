/*
 * Exercises the car tab of ZMcrmActivity, both for an owner with two cars and for users who get
 * the demo car. openCarTab always switches the TabHost to "car" and idles the main looper so the
 * fragment transaction runs. It then fetches the fragment by a tag that shows which fragment the
 * tab chose: "car" for the owner's list, "carDetail" for the demo detail. row inflates a fresh
 * list row through the adapter, and dialogText reads a view in the latest shown dialog. The owner
 * test changes the default car and then restores the first car before it goes on to open a detail.
 */
package com.velsabex.mcrmtemp.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.TestSupport;
import com.velsabex.mcrmtemp.activity.CarDataActivity;
import com.velsabex.mcrmtemp.activity.IndicatorLightAct;
import com.velsabex.mcrmtemp.activity.OilConsumptionAnalysisActivity;
import com.velsabex.mcrmtemp.activity.ZMcrmActivity;
import com.velsabex.mcrmtemp.activity.ZMyLoveCarDetailActivity;
import com.velsabex.mcrmtemp.dialog.MyDialog;
import com.velsabex.mcrmtemp.fragment.HomeActivity;
import com.velsabex.mcrmtemp.fragment.MyCarActivity;
import com.velsabex.mcrmtemp.fragment.MyLoveCarDetailActivityForHome;
import com.velsabex.mcrmtemp.sdk.controller.CarController;
import com.velsabex.mcrmtemp.sdk.controller.DBController;
import com.velsabex.mcrmtemp.sdk.db.AppConstant;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.velsabex.standin.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The car tab of the main screen: the owner's cars and the default car; guests see the demo car. */
@RunWith(RobolectricTestRunner.class)
public class MyCarTest {

	@Before
	public void setUp() throws Exception {
		ApiServer.ensureStarted();
	}

	/**
	 * An owner with several cars gets the list (default checked); a cancelled change keeps the
	 * default, a confirmed one is stored and announced; a row opens that car's detail.
	 */
	@Test
	public void ownerWithTwoCarsChangesTheDefault() throws Exception {
		TestSupport.loginAs("13800000001");
		// the second car's model is stored already, the first car's is asked for
		new CarController(null).getCarModelList("LSAMPLE0000000002");
		// Polls the database until the model list is saved, so the main screen starts with that
		// model already stored.
		TestSupport.waitUntil(() -> new DBController().getCarModelListFromDB("LSAMPLE0000000002") != null);
		final SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance();
		ZMcrmActivity main = Robolectric.buildActivity(ZMcrmActivity.class).setup().get();
		// The main screen saves the bound-car count once the car list arrives, and the tab is
		// opened only after that count reads 2.
		TestSupport.waitUntil(() -> prefs.getIntValue(ConfigValueTag.BINDEDCARNUM) == 2);
		Fragment tab = openCarTab(main, "car");
		assertTrue(tab instanceof MyCarActivity);
		final ListView list = (ListView) tab.getView().findViewById(R.id.ListView01);
		final TextView nickname = (TextView) tab.getView().findViewById(R.id.nickname);
		// All four conditions are polled together because each is filled asynchronously and any of
		// them may come last.
		TestSupport.waitUntil(() -> "车主小王".equals(nickname.getText().toString())
				&& list.getAdapter().getCount() == 2 && text(row(list, 0), R.id.tev2).length() > 0
				&& text(row(list, 1), R.id.tev2).length() > 0);
		assertEquals(View.GONE, tab.getView().findViewById(R.id.sample).getVisibility());
		assertEquals("辽B 12345", text(row(list, 0), R.id.tev));
		assertEquals("辽B 67890", text(row(list, 1), R.id.tev));
		// each car's model against its own plate
		assertEquals("示例轿车 1.8T 豪华型", text(row(list, 0), R.id.tev2));
		assertEquals("示例SUV 2.0L 舒适型", text(row(list, 1), R.id.tev2));

		// The ll_morenguanzhu area of a row, not the whole row, is what asks to change the
		// default.
		row(list, 1).findViewById(R.id.ll_morenguanzhu).performClick();
		assertEquals("改变默认车辆？", dialogText(R.id.tv_text));
		// btn_right dismisses the question without a change, so CNUM still holds the first car.
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.btn_right).performClick();
		assertEquals("LSAMPLE0000000001", prefs.getStringValue(ConfigValueTag.CNUM));
		// Back closes the question too, and the row asks again
		row(list, 1).findViewById(R.id.ll_morenguanzhu).performClick();
		// cancel acts like Back; idling the looper lets the dismissal finish before the same row
		// is tapped again.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();

		row(list, 1).findViewById(R.id.ll_morenguanzhu).performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// btn_left confirms the change; the preferences change only after the server replies,
		// hence the wait.
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.btn_left).performClick();
		TestSupport.waitUntil(() -> "LSAMPLE0000000002".equals(prefs.getStringValue(ConfigValueTag.CNUM)));
		// Besides CNUM, the chosen car's license, dealer id and both feature flags are copied into
		// the preferences.
		assertEquals("辽B 67890", prefs.getStringValue(ConfigValueTag.LICENSE));
		assertEquals("D002", prefs.getStringValue(ConfigValueTag.DEALERID));
		assertEquals("0", prefs.getStringValue(ConfigValueTag.ISSUPPORTEDREMOTECTRL));
		assertEquals("0", prefs.getStringValue(ConfigValueTag.ISSUPPORTEDDRIVINGHABBIT));
		// Searches every broadcast the app sent for the dealer-changed action defined on
		// HomeActivity.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> HomeActivity.FILTER_DEALER_CHANGED.equals(i.getAction())));
		// the stand-in keeps the default: put the first car back
		row(list, 0).findViewById(R.id.ll_morenguanzhu).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.btn_left).performClick();
		TestSupport.waitUntil(() -> "LSAMPLE0000000001".equals(prefs.getStringValue(ConfigValueTag.CNUM)));

		// performItemClick(1) opens the detail of the second car, which is no longer the default
		// here.
		shadowOf(list).performItemClick(1);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(ZMyLoveCarDetailActivity.class.getName(), detail.getComponent().getClassName());
		ZMyLoveCarDetailActivity host = Robolectric.buildActivity(ZMyLoveCarDetailActivity.class, detail).setup().get();
		// The detail activity hosts the page as a fragment in fl_my_love_car_detail, so the test
		// reads the views from the fragment's view.
		View page = host.getSupportFragmentManager().findFragmentById(R.id.fl_my_love_car_detail).getView();
		assertEquals("我的爱车-辽B 67890", text(page, R.id.carplate));
		assertEquals(View.VISIBLE, page.findViewById(R.id.btn_back).getVisibility());
		// Row 0 of the detail list starts the fuel-consumption analysis, passing the same car
		// number.
		shadowOf((ListView) page.findViewById(R.id.ListView01)).performItemClick(0);
		Intent oil = shadowOf(host).getNextStartedActivity();
		assertEquals(OilConsumptionAnalysisActivity.class.getName(), oil.getComponent().getClassName());
		assertEquals("LSAMPLE0000000002", oil.getStringExtra("cnum"));
	}

	/**
	 * Guests and users without a device get the demo car's detail as their car tab: a guest is
	 * asked to log in, a type 2 user is told to order the device and may try car data.
	 */
	@Test
	public void guestAndUserWithoutDeviceSeeTheDemoCar() throws Exception {
		// With no login stored, the tab fetched by the "carDetail" tag is the demo fragment.
		AppConstant.setIsLoginer(false, null, null, null, null); // a guest: no login stored
		ZMcrmActivity main = Robolectric.buildActivity(ZMcrmActivity.class).setup().get();
		Fragment tab = openCarTab(main, "carDetail");
		assertTrue(tab instanceof MyLoveCarDetailActivityForHome);
		assertEquals("我的爱车-辽B XXXXX", text(tab.getView(), R.id.carplate));
		assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.sample).getVisibility());
		ListView rows = (ListView) tab.getView().findViewById(R.id.ListView01);
		// For a guest, row 0 only shows a MyDialog, while row 4 still opens the indicator lights.
		shadowOf(rows).performItemClick(0);
		assertTrue(ShadowDialog.getLatestDialog() instanceof MyDialog);
		shadowOf(rows).performItemClick(4);
		assertEquals(IndicatorLightAct.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// A new main screen is built so that the tab reflects this second login.
		TestSupport.loginAs("13800000002");
		main = Robolectric.buildActivity(ZMcrmActivity.class).setup().get();
		tab = openCarTab(main, "carDetail");
		rows = (ListView) tab.getView().findViewById(R.id.ListView01);
		shadowOf(rows).performItemClick(0);
		// For this user, row 0 shows the dialog_hint_two text instead of asking to log in.
		assertEquals(main.getString(R.string.dialog_hint_two), dialogText(R.id.tv_text));
		shadowOf(rows).performItemClick(1);
		// btn_left in the dialog from row 1 accepts trying car data, which starts CarDataActivity
		// with the demo car number.
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.btn_left).performClick();
		Intent data = shadowOf(main).getNextStartedActivity();
		assertEquals(CarDataActivity.class.getName(), data.getComponent().getClassName());
		assertEquals("LFV2A215183009238", data.getStringExtra("cnum"));
	}

	private static Fragment openCarTab(ZMcrmActivity main, String tag) {
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("car");
		// Idling runs the pending fragment transaction; without it, findFragmentByTag would not
		// yet find the fragment.
		shadowOf(Looper.getMainLooper()).idle();
		return main.getSupportFragmentManager().findFragmentByTag(tag);
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static String dialogText(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return ((TextView) dialog.getWindow().findViewById(id)).getText().toString();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
