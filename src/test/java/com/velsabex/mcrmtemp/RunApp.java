/*
 * Boots the app under Robolectric as a user would see it. The API and car-control servers start
 * first, and an account is logged in when the app.login property is set. The launcher activity is
 * then built, and each activity it starts by itself is built in turn, up to six hops; each one
 * gets the looper time to start the next. Afterwards the front activity's window is measured, laid
 * out and drawn into a 360×640 bitmap, and its visible texts are printed.
 */
package com.velsabex.mcrmtemp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsabex.mcrmtemp.sdk.controller.BoDelegate;
import com.velsabex.mcrmtemp.sdk.controller.LoginController;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ControllerResult;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.NetRequestType;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.velsabex.standin.ApiServer;
import com.velsabex.standin.CarControlServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start here: `mvn -B test -Dtest=RunApp` starts the stand-in servers, boots the
 * manifest's launcher, follows the screens it opens by itself, and writes the screen in front to
 * target/run-app.png with its visible texts. -Dapp.login=PHONE logs that account in first, through the
 * app's own LoginController.
 * (Not a test: surefire's default includes skip the name.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class RunApp {

	/**
	 * The activity chain ends when an activity starts nothing within its wait, or after the sixth
	 * hop; `front` is the last activity built.
	 */
	@Test
	public void run() throws Exception {
		ApiServer.ensureStarted();
		CarControlServer.ensureStarted();
		// The login happens before any activity is built, so the launcher already finds the stored
		// login.
		if (System.getProperty("app.login") != null) {
			logIn(System.getProperty("app.login"));
		}
		Context ctx = RuntimeEnvironment.getApplication();
		Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
		Activity front = null;
		// At most six activities are built; a start intent from the sixth is read but not
		// followed.
		for (int hop = 0; intent != null && hop < 6; hop++) {
			System.out.println("[app] started: " + intent.getComponent().getClassName());
			front = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().visible().get();
			// Up to 40 rounds, each advancing the looper clock by 250 ms and sleeping 50 ms of
			// real time so background threads can post their results. That is up to 10 s of looper
			// time per screen. The wait stops early once a start intent is queued; peek leaves it
			// in place so the get below can take it.
			for (int i = 0; i < 40 && shadowOf(front).peekNextStartedActivity() == null; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
				Thread.sleep(50);
			}
			// This is null when nothing was started, which ends the loop.
			intent = shadowOf(front).getNextStartedActivity();
		}
		View root = front.getWindow().getDecorView();
		// Sizes are given as exact pixels: at mdpi, 1 dp is 1 px, so 360×640 matches the
		// configured w360dp-h640dp screen and the bitmap below.
		root.measure(MeasureSpec.makeMeasureSpec(360, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(640, MeasureSpec.EXACTLY));
		root.layout(0, 0, 360, 640);
		Bitmap bmp = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		// The target directory must already exist relative to the working directory, or opening
		// the stream throws.
		try (FileOutputStream out = new FileOutputStream(new File("target", "run-app.png"))) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("[app] in front: " + front.getClass().getName() + " (target/run-app.png)");
		printTexts(root);
	}

	/** Logs in through the app's own LoginController, with the code that the API stand-in issues. */
	private static void logIn(String phone) throws Exception {
		// The callbacks do nothing. Completion is detected instead through ApiServer's recorded
		// code and the stored user type.
		LoginController login = new LoginController(new BoDelegate() {
			public void OnNetRequestFinished(NetRequestType type, ControllerResult ret) {
			}

			public void OnNetRequestError(NetRequestType type, int errCode) {
			}
		});
		login.getPassword(phone);
		// The login can only proceed once ApiServer has issued a code for this phone. waitUntil
		// runs the looper and fails after 10 s.
		TestSupport.waitUntil(() -> ApiServer.lastCode(phone) != null);
		login.login(phone, ApiServer.lastCode(phone));
		// A nonzero USERTYPE in the preferences marks the login reply as stored.
		TestSupport.waitUntil(() -> SharedPreferencesHelper.getInstance().getIntValue(ConfigValueTag.USERTYPE) != 0);
	}

	/**
	 * Walks the tree depth-first. A view that is not VISIBLE is skipped together with its whole
	 * subtree. Each TextView with non-empty text is printed, including subclasses such as buttons
	 * and edit fields.
	 */
	private static void printTexts(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("[app] text: " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				printTexts(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
