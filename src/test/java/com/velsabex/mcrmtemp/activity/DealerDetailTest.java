package com.velsabex.mcrmtemp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.TestSupport;
import com.velsabex.mcrmtemp.fragment.HomeActivity;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.velsabex.standin.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The signed dealer's details from the home header, its consultants (call) and a photo zoomed. */
@RunWith(RobolectricTestRunner.class)
public class DealerDetailTest {

	@Before
	public void setUp() throws Exception {
		ApiServer.ensureStarted();
		HomeScreens.asGuest(); // a fresh login, as after logging out
		TestSupport.loginAs("13800000001");
	}

	@Test
	public void dealerHeaderOpensDetailsConsultantsAndPhoto() throws Exception {
		ZMcrmActivity main = HomeScreens.startMain();
		HomeActivity home = HomeScreens.homeTab(main);
		HomeScreens.waitFor("signed dealer", () -> "1".equals(
				SharedPreferencesHelper.getInstance().getStringValue(ConfigValueTag.SUBSCRIBEDDEALERISSIGNED)));
		Thread.sleep(600); // a second tap within 500 ms counts as a double tap
		home.findViewById(R.id.rlayout_home_dealer_choose).performClick();
		final DealerDetailActivity detail = HomeScreens.follow(main, DealerDetailActivity.class);
		assertEquals("D001", detail.getIntent().getStringExtra("dealer"));

		// getdealerdetail.do fills the page; phone rows dial, the trade-time row does not.
		HomeScreens.waitFor("dealer detail", () -> detail.findViewById(R.id.layout_dealer_detail_root).getVisibility() == View.VISIBLE);
		assertEquals("大连示例汽车销售服务有限公司", ((TextView) detail.findViewById(R.id.tv_dealer_detail_name)).getText().toString());
		LinearLayout tels = (LinearLayout) detail.findViewById(R.id.llayout_dealer_detail_tel);
		assertEquals(4, tels.getChildCount());
		TextView rescue = (TextView) tels.getChildAt(0).findViewById(R.id.tv_list_items_dealer_tel_value);
		assertEquals("0411-88880002", rescue.getText().toString());
		rescue.performClick();
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0411-88880002", call.getData().toString());

		// Consultants: one row each, the call button dials the consultant.
		detail.findViewById(R.id.btn_dealer_detail_tel).performClick();
		DealerConsultantActivity consultants = HomeScreens.follow(detail, DealerConsultantActivity.class);
		ListView list = (ListView) consultants.findViewById(R.id.lv_dealer_consultant);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("张敏", ((TextView) row.findViewById(R.id.tv_list_items_dealer_consultant_name)).getText().toString());
		row.findViewById(R.id.btn_list_items_dealer_consultant_call).performClick();
		assertEquals("tel:13900000011", shadowOf(consultants).getNextStartedActivity().getData().toString());

		// A gallery photo opens the zoom page with its picture.
		LinearLayout gallery = (LinearLayout) detail.findViewById(R.id.llayout_dealer_detail_gallery_container);
		assertEquals(2, gallery.getChildCount());
		gallery.getChildAt(0).findViewById(R.id.iv_list_items_dealer_gallery).performClick();
		ImageScaleActivity zoom = HomeScreens.follow(detail, ImageScaleActivity.class);
		assertEquals("http://api.example/img/dealer1a.png", zoom.getIntent().getStringExtra("url"));

		// Navigation: a position fix first, then the map app's driving route to the dealer.
		detail.findViewById(R.id.btn_dealer_detail_navgation).performClick();
		HomeScreens.waitFor("route", () -> shadowOf(detail).peekNextStartedActivity() != null);
		Intent route = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, route.getAction());
		assertTrue(route.getDataString(), route.getDataString().contains("destination=latlng:38.90461,121.59639"));
	}
}
