/*
 * Checks that the installed default handler for uncaught exceptions is a CrashHandler and that it
 * writes the message and exception class to error.log. The handler is called directly, so no
 * thread actually crashes.
 */
package com.velsabex.mcrmtemp.application;

import static org.junit.Assert.assertTrue;

import com.velsabex.mcrmtemp.utils.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The crash log: MyApplication installs CrashHandler, which writes an uncaught exception to error.log. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

	@Test
	public void anUncaughtExceptionIsWrittenToTheErrorLog() throws Exception {
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		assertTrue(handler instanceof CrashHandler);
		handler.uncaughtException(Thread.currentThread(), new IllegalStateException("crash for the log"));
		// The log sits in a log folder under FileUtil.getMcrmParentDir.
		File log = new File(FileUtil.getMcrmParentDir() + "log" + File.separator + "error.log");
		String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
		assertTrue(text.contains("crash for the log"));
		assertTrue(text.contains("java.lang.IllegalStateException"));
	}
}
