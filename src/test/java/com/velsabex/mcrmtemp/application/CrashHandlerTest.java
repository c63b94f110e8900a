package com.velsabex.mcrmtemp.application;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.velsabex.mcrmtemp.utils.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The crash log: MyApplication installs CrashHandler, which writes an uncaught exception to error.log. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

	@Test
	public void anUncaughtExceptionIsWrittenToTheErrorLog() throws Exception {
		// an SD card with room on it, where the app keeps its folder
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		assertTrue(handler instanceof CrashHandler);
		handler.uncaughtException(Thread.currentThread(), new IllegalStateException("crash for the log"));
		File log = new File(FileUtil.getMcrmParentDir() + "log" + File.separator + "error.log");
		String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
		assertTrue(text.contains("crash for the log"));
		assertTrue(text.contains("java.lang.IllegalStateException"));
	}
}
