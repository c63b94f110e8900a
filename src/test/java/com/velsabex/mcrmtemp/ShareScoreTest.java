/*
 * Opens the share board from the day's score screen that DrivingHabitTest.ownersScore provides. It
 * then clicks grid items by position: Moments under a set wx.support.api property gives a toast,
 * WeChat chat leaves the board open, and Sina finishes it.
 */
package com.velsabex.mcrmtemp;

import static com.velsabex.mcrmtemp.ServiceScreens.next;
import static com.velsabex.mcrmtemp.ServiceScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;

import com.velsabex.mcrmtemp.activity.DrivingHabbitActivity;
import com.velsabex.standin.ApiServer;
import com.velsabex.zshare.ZShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The day's score goes to the share board; Moments needs a recent WeChat, Sina closes the board. */
@RunWith(RobolectricTestRunner.class)
public class ShareScoreTest {

	@Test
	public void shareTheDayScore() throws Exception {
		ApiServer.ensureStarted();
		DrivingHabbitActivity a = DrivingHabitTest.ownersScore();
		a.findViewById(R.id.llayout_drivinghabbit_share).performClick();
		ZShareActivity board = next(a, ZShareActivity.class);
		GridView grid = (GridView) board.findViewById(R.id.z_gridv_share);
		assertEquals(3, grid.getAdapter().getCount());

		// grid order: Sina, Moments, WeChat chat
		System.setProperty("wx.support.api", String.valueOf(0x21020000));
		try {
			// The item is clicked with a null view; only the position selects the target.
			grid.performItemClick(null, 1, 1);
		} finally {
			System.clearProperty("wx.support.api");
		}
		assertEquals("对不起，您的微信版本过低，不能分享到朋友圈哦！", toast());
		// The looper is idled after the click, so any finish it posts would already show.
		grid.performItemClick(null, 2, 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(board.isFinishing());
		grid.performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(board.isFinishing());
	}
}
