package com.velsabex.mcrmtemp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.TestSupport;
import com.velsabex.mcrmtemp.activity.view.SliderAdView;
import com.velsabex.standin.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An ad opens its link in WebViewActivity; a non-clickable ad does nothing. */
@RunWith(RobolectricTestRunner.class)
public class AdLinkTest {

	@Before
	public void setUp() throws Exception {
		ApiServer.ensureStarted();
		HomeScreens.asGuest(); // a fresh login, as after logging out
		TestSupport.loginAs("13800000001");
	}

	@Test
	public void carouselAndStartAdOpenTheirLinks() throws Exception {
		// The default car's dealer has two carousel ads (ad.do): the first is clickable, the second not.
		ZMcrmActivity main = HomeScreens.startMain();
		final SliderAdView slider = (SliderAdView) HomeScreens.homeTab(main).findViewById(R.id.sav_my_service_top_ad);
		HomeScreens.waitFor("dealer's ads", () -> slider.getAllViews() != null && slider.getAllViews().length == 2);
		View[] ads = slider.getAllViews();
		Thread.sleep(600); // a second tap within 500 ms counts as a double tap
		ads[1].performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
		Thread.sleep(600);
		ads[0].performClick();
		WebViewActivity web = HomeScreens.follow(main, WebViewActivity.class);
		assertEquals("http://api.example/page/ad1.html", shadowOf((WebView) web.findViewById(R.id.wv_my_web_view)).getLastLoadedUrl());

		// A clickable start-page ad opens its link; back from there goes to the main screen.
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("guide_ad", 0).edit().putString("pic_url", "http://api.example/img/start.png")
				.putString("pic_is_click", "1").putString("pic_click_url", "api.example/page/start.html").commit();
		GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
		View adView = ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
		adView.performClick();
		Intent open = shadowOf(guide).getNextStartedActivity();
		assertTrue(open.getBooleanExtra("fromStartAd", false));
		WebViewActivity adPage = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
		assertEquals("http://api.example/page/start.html",
				shadowOf((WebView) adPage.findViewById(R.id.wv_my_web_view)).getLastLoadedUrl());
		adPage.onBackPressed();
		assertEquals(ZMcrmActivity.class.getName(),
				shadowOf(adPage).getNextStartedActivity().getComponent().getClassName());
		shadowOf(Looper.getMainLooper()).idle();
	}
}
