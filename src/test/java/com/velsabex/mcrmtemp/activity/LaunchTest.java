package com.velsabex.mcrmtemp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TabHost;

import com.velsabex.mcrmtemp.TestSupport;
import com.velsabex.mcrmtemp.fragment.ZMyServiceFragment;
import com.velsabex.standin.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The launcher's splash, the guide step with the cached start-page ad, then the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Before
	public void setUp() throws Exception {
		ApiServer.ensureStarted();
		HomeScreens.asGuest();
	}

	@Test
	public void launcherReachesMainTabsAndShowsTheCachedStartAdForItsTime() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(StartPageActivity.class.getName(), launch.getComponent().getClassName());

		// First start: splash for 2 s, no ad cached yet, so the guide step goes straight on.
		StartPageActivity splash = Robolectric.buildActivity(StartPageActivity.class, launch).setup().get();
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		GuidePageActivity guide = HomeScreens.follow(splash, GuidePageActivity.class);
		assertTrue(splash.isFinishing());
		ZMcrmActivity main = HomeScreens.follow(guide, ZMcrmActivity.class);
		// Four tabs; the home tab shows first, the service tab hosts its fragment, "me" asks a guest to log in.
		TabHost tabHost = (TabHost) main.findViewById(android.R.id.tabhost);
		for (String tab : new String[] { "home", "car", "service", "me" })
			assertNotNull(tab, shadowOf(tabHost).getSpecByTag(tab));
		assertNotNull(HomeScreens.homeTab(main));
		tabHost.setCurrentTabByTag("service");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("service") instanceof ZMyServiceFragment);
		tabHost.setCurrentTabByTag("me");
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals("service", tabHost.getCurrentTabTag());

		// The home tab fetched the start-page ad (osad.do) and caches it once its picture loaded.
		final SharedPreferences ad = app.getSharedPreferences("guide_ad", 0);
		HomeScreens.waitFor("start-page ad cached", () -> !ad.getString("pic_url", "").isEmpty());
		assertEquals("3", ad.getString("pic_dis_time", ""));

		// Next start: the guide step shows the ad for its 3 s, then the main screen.
		GuidePageActivity adGuide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(shadowOf(adGuide).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(ZMcrmActivity.class.getName(),
				shadowOf(adGuide).getNextStartedActivity().getComponent().getClassName());

		// A display time that is not a number falls back to 2 s.
		ad.edit().putString("pic_dis_time", "x").commit();
		GuidePageActivity badTime = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNotNull(shadowOf(badTime).getNextStartedActivity());

		// An owner gets the start-page ad of the car's dealer.
		TestSupport.loginAs("13800000001");
		Robolectric.buildActivity(ZMcrmActivity.class).setup();
		HomeScreens.waitFor("dealer's start-page ad cached", () -> ad.getString("pic_url", "").endsWith("/start-d001.png"));
		assertEquals("4", ad.getString("pic_dis_time", ""));
		TestSupport.requestsEnded();
	}

	@Test
	public void leavingTheSplashOrTheStartAdStopsItsTimedJump() throws Exception {
		// A pause stops the splash's jump; the next resume starts it again, once.
		ActivityController<StartPageActivity> splash = Robolectric.buildActivity(StartPageActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		splash.pause();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
		splash.resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(GuidePageActivity.class.getName(),
				shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(splash.get()).getNextStartedActivity());

		// Back on the start-page ad: the main screen does not open after the ad's time.
		RuntimeEnvironment.getApplication().getSharedPreferences("guide_ad", 0).edit()
				.putString("pic_url", "http://api.example/img/start.png").putString("pic_dis_time", "3").commit();
		ActivityController<GuidePageActivity> guide = Robolectric.buildActivity(GuidePageActivity.class).setup();
		guide.get().onBackPressed();
		guide.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(guide.get()).getNextStartedActivity());
	}
}
