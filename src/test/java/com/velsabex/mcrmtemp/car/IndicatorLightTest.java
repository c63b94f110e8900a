/*
 * Checks, with no server, that the indicator-light grid fills its 52 cells with bitmaps and that
 * touching a cell's image starts the detail screen for that light. The shadow captures the intent
 * the grid activity starts. Robolectric then builds IndicatorLightDetailAct from that intent, and
 * the test checks its name, icon and attention label. Only the first two cells are tried: one
 * shows the attention label and the other hides it.
 */
package com.velsabex.mcrmtemp.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.activity.IndicatorLightAct;
import com.velsabex.mcrmtemp.activity.IndicatorLightDetailAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The dashboard lights grid (images from assets) and a light's detail, offline. */
@RunWith(RobolectricTestRunner.class)
public class IndicatorLightTest {

	/** Touching a cell opens its detail; an entry without attention text hides the attention label. */
	@Test
	public void gridOpensDetailOfTouchedLight() throws Exception {
		IndicatorLightAct act = Robolectric.buildActivity(IndicatorLightAct.class).setup().get();
		GridView grid = (GridView) act.findViewById(R.id.gv_indicator_light_gridview);
		ListAdapter adapter = grid.getAdapter();
		assertEquals(52, adapter.getCount());

		// cell 0 "制动系统" has attention text, cell 1 "驻车制动器" has none
		int[] expectedAttention = { View.VISIBLE, View.GONE };
		String[] expectedName = { "制动系统", "驻车制动器" };
		for (int i = 0; i < 2; i++) {
			View cell = adapter.getView(i, null, grid);
			ImageView image = (ImageView) cell.findViewById(R.id.iv_indicator_light);
			// The cast fails unless the cell holds a BitmapDrawable, and the non-null bitmap shows
			// an image was actually loaded.
			assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
			// A down event and an up event at point (1,1), 10 ms apart, form a tap dispatched
			// straight to the image view rather than to the cell.
			image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
			image.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
			// getNextStartedActivity removes the intent it returns, so each loop pass sees only
			// the intent from its own tap.
			Intent next = shadowOf(act).getNextStartedActivity();
			assertEquals(IndicatorLightDetailAct.class.getName(), next.getComponent().getClassName());

			// Robolectric does not run a started intent by itself, so the detail activity is built
			// from it here, carrying whatever extras the grid put in.
			IndicatorLightDetailAct detail = Robolectric.buildActivity(IndicatorLightDetailAct.class, next)
					.setup().get();
			assertEquals(expectedName[i],
					((TextView) detail.findViewById(R.id.tv_indicator_light_name)).getText().toString());
			ImageView icon = (ImageView) detail.findViewById(R.id.iv_indicator_light_detail);
			assertNotNull(icon.getDrawable());
			assertEquals(expectedAttention[i], detail.findViewById(R.id.tv_show_attention).getVisibility());
		}
	}
}
