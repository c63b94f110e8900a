package com.velsabex.mcrmtemp.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.velsabex.mcrmtemp.utils.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the manifest's MyApplication runs and copies the bundled demo database. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

	@Test
	public void startCopiesTheDemoDatabase() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		assertSame(RuntimeEnvironment.getApplication(), MyApplication.mAppContext);
		SQLiteDatabase db = SQLiteDatabase.openDatabase(FileUtil.getInternalDBDir() + "vistor.db", null,
				SQLiteDatabase.OPEN_READONLY);
		try {
			assertEquals(3, db.getVersion());
			// the demo rows guests read are stored under the fixed phone number
			assertTrue(android.database.DatabaseUtils.longForQuery(db,
					"select count(*) from json where phoneNum = ?", new String[] { "1300000000x" }) > 0);
		} finally {
			db.close();
		}
	}
}
