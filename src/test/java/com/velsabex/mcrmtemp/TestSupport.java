package com.velsabex.mcrmtemp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velsabex.mcrmtemp.sdk.controller.datamodel.LoginResModel;
import com.velsabex.mcrmtemp.sdk.controller.datamodel.ResultInfo;
import com.velsabex.mcrmtemp.sdk.db.AppConstant;
import com.velsabex.mcrmtemp.sdk.http.HttpAPI;
import com.velsabex.mcrmtemp.sdk.http.HttpJsonParse;
import com.velsabex.mcrmtemp.sdk.http.HttpURLAndAPIId;
import com.velsabex.mcrmtemp.utils.MD5Util;
import com.velsabex.standin.ApiServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/** Shared test steps: a login against the API stand-in, and waiting for replies. */
public final class TestSupport {

	private TestSupport() {
	}

	/**
	 * Puts the stand-in back to its seed data, asks it for a code, logs in with it and stores the
	 * login as LoginController does.
	 */
	public static void loginAs(String phone) throws Exception {
		ApiServer.ensureStarted();
		ApiServer.reset();
		post("getpwd.do", "phonenum=" + phone);
		String reply = post("login.do", "phonenum=" + phone + "&pwd="
				+ MD5Util.MD5Encode(ApiServer.lastCode(phone)) + "&version=2");
		ResultInfo info = HttpJsonParse.parseJson(HttpURLAndAPIId.LOGIN.apiId, reply);
		LoginResModel login = (LoginResModel) info.getResultObject();
		AppConstant.setIsLoginer(true, phone, login.getUuid(), login.getType(), login.getControlpwdflag());
	}

	/** Runs the main looper until the condition holds; fails after 10 s. */
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met within 10 s");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/**
	 * Waits until the app's HTTP requests have ended, so that none writes its reply into the next
	 * test's database while that is being copied.
	 */
	public static void requestsEnded() throws InterruptedException {
		ThreadPoolExecutor http = (ThreadPoolExecutor) HttpAPI.executorService;
		waitUntil(() -> http.getActiveCount() == 0 && http.getQueue().isEmpty());
	}

	private static String post(String name, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://api.example/service/" + name).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write((body + "&v=a1.0&appname=mcrmtemp").getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
