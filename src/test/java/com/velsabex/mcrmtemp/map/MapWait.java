package com.velsabex.mcrmtemp.map;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.velsabex.mcrmtemp.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The map search worker, the location setting and the dialogs of the map screens. */
final class MapWait {

	/** Idles the main looper for the given time. */
	static void idle(long millis) throws Exception {
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	/**
	 * Waits until the app's map search worker has ended (it ends once its queue is empty; a search
	 * with no result is tried again every 10 s, up to its 5 tries or until its screen cancels it),
	 * so the next test starts with an empty queue.
	 */
	static void searchesEnded() throws Exception {
		for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end && searching();) {
			idle(50);
		}
	}

	private static boolean searching() {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				if (frame.getClassName().equals(MyMKSearch.class.getName())) {
					return true;
				}
			}
		}
		return false;
	}

	/** The location setting the screens read (empty means off). */
	static void setLocationOn(boolean on) {
		Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.System.LOCATION_PROVIDERS_ALLOWED, on ? "gps,network" : "");
	}

	/** The texts of the my_dialog dialogs shown so far. */
	static List<String> dialogTexts() {
		List<String> texts = new ArrayList<String>();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			TextView text = (TextView) dialog.findViewById(R.id.tv_text);
			if (text != null) {
				texts.add(text.getText().toString());
			}
		}
		return texts;
	}

	private MapWait() {
	}
}
