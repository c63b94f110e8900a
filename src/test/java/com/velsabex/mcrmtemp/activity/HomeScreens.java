package com.velsabex.mcrmtemp.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.fragment.HomeActivity;
import com.velsabex.mcrmtemp.sdk.db.AppConstant;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared steps of the home-area tests: the main screen as the launcher reaches it, waiting for replies. */
final class HomeScreens {

	private HomeScreens() {
	}

	/** A guest: no login stored. */
	static void asGuest() {
		AppConstant.setIsLoginer(false, null, null, null, null);
	}

	/**
	 * Runs the main looper, its clock moving with real time, until the condition holds (HTTP replies
	 * come from the executor; polls wait on timers), at most 20 s.
	 */
	static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The main screen with its home tab showing. */
	static ZMcrmActivity startMain() {
		ZMcrmActivity main = Robolectric.buildActivity(ZMcrmActivity.class).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	static HomeActivity homeTab(ZMcrmActivity main) {
		return (HomeActivity) main.getSupportFragmentManager().findFragmentByTag("home");
	}

	/** Starts the activity the given one asked for, from its intent. */
	static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertTrue("no activity started", next != null);
		assertTrue("started " + next.getComponent(), next.getComponent().getClassName().equals(expected.getName()));
		return Robolectric.buildActivity(expected, next).setup().visible().get();
	}

	/** Clicks a button of the latest dialog. */
	static void clickDialogButton(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Text of the latest dialog's my_dialog content (title + "|" + text). */
	static String latestDialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d == null || !d.isShowing())
			return "";
		TextView title = (TextView) d.findViewById(R.id.tv_title);
		TextView text = (TextView) d.findViewById(R.id.tv_text);
		return (title == null ? "" : title.getText()) + "|" + (text == null ? "" : text.getText());
	}
}
