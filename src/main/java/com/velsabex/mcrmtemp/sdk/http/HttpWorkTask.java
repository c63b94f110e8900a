/*
 * Runs one API call on whatever thread executes it and delivers the outcome on the main thread.
 * run builds a UTF-8 form body and a cache key from the ordered parameters, POSTs to the URL found
 * by API id, parses a 200 reply with HttpJsonParse, tags the result with this task's id, and for
 * listed APIs stores the raw reply through JsonDao.
 */
package com.velsabex.mcrmtemp.sdk.http;

import android.os.Handler;
import android.os.Looper;

import com.velsabex.mcrmtemp.sdk.controller.datamodel.ResultInfo;
import com.velsabex.mcrmtemp.sdk.db.database.JsonDao;
import com.velsabex.mcrmtemp.utils.CustomLog;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/*
 * 一次http请求: 参数以表单(UTF-8)POST到接口URL, 返回串交HttpJsonParse解析, 结果在主线程回调.
 * DBController读取的接口, 成功的返回串同时写入json缓存表.
 * */
public class HttpWorkTask implements Runnable {
	private static final String TAG = "HttpWorkTask";
	/**
	 * Milliseconds, applied separately to connecting and to reading.
	 */
	private static final int TIMEOUT = 20000;
	/**
	 * Shared by all tasks; each task takes the next value, starting at 1, which becomes the
	 * result's request id.
	 */
	private static final AtomicInteger sMsgId = new AtomicInteger();

	// DBController按帐号手机号读取的接口; 入口参数为调用者的参数依次拼成"name=value", 不含下列公共参数
	private static final List<Integer> CACHED_APIIDS = Arrays.asList(HttpURLAndAPIId.GETCARLIST.apiId,
			HttpURLAndAPIId.GETDEALERINFO.apiId, HttpURLAndAPIId.GETBASECARSTATUSINFO.apiId,
			HttpURLAndAPIId.GETCARDIAGNOSIS.apiId, HttpURLAndAPIId.GETCARMODELLIST.apiId,
			HttpURLAndAPIId.GETMODELCONFIG.apiId, HttpURLAndAPIId.GETCARSTATUS.apiId,
			HttpURLAndAPIId.GETWARNHISTORY.apiId, HttpURLAndAPIId.GETSERVICEINFOLIST.apiId,
			HttpURLAndAPIId.GETSERVICEINFOS.apiId, HttpURLAndAPIId.GETMAINPAGEAD.apiId,
			HttpURLAndAPIId.GETVIOLATIONCITYS.apiId, HttpURLAndAPIId.GETPROMOTIONLIST.apiId,
			HttpURLAndAPIId.GETPROMOTION.apiId);
	/**
	 * Keys skipped when building the cache key; they still go into the request body.
	 */
	private static final List<String> NOT_IN_ENTRYPARAM = Arrays.asList("v", "appname", "uuid", "version", "updatetime");

	public int msgId;
	private int mApiId;
	private LinkedHashMap<String, Object> mParams;
	private HttpCallBackIF mHttpCallBackIF;

	public HttpWorkTask(int apiId, LinkedHashMap<String, Object> params, Map<String, File> fileParams, HttpCallBackIF callBackIF) {
		msgId = sMsgId.incrementAndGet();
		mApiId = apiId;
		mParams = params;
		mHttpCallBackIF = callBackIF;
	}

	public void clearCallBack() {
		// The posted delivery reads this field when it runs, so clearing it after run finishes but
		// before delivery still suppresses both callbacks.
		mHttpCallBackIF = null;
	}

	@Override
	public void run() {
		String reply = null;
		ResultInfo result = null;
		try {
			StringBuilder body = new StringBuilder();
			StringBuilder entryParam = new StringBuilder();
			for (Map.Entry<String, Object> param : mParams.entrySet()) {
				// Null values are dropped from both the body and the cache key.
				if (param.getValue() == null) {
					continue;
				}
				if (body.length() > 0) {
					body.append("&");
				}
				// Body pairs are URL-encoded and joined with &, key pairs are raw and joined with
				// nothing: {v=1, carId=7, page=2} gives body v=1&carId=7&page=2 and key
				// carId=7page=2.
				body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append("=")
						.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
				if (!NOT_IN_ENTRYPARAM.contains(param.getKey())) {
					entryParam.append(param.getKey()).append("=").append(param.getValue());
				}
			}

			HttpURLConnection conn = (HttpURLConnection) new URL(HttpURLAndAPIId.findUrlByApiId(mApiId)).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// The connection is disconnected even when writing or reading throws.
			try {
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) != -1;) {
					bytes.write(buffer, 0, n);
				}
				in.close();
				reply = bytes.toString("UTF-8");
			} else {
				// A non-200 status is only logged; reply stays null, which leads to the error
				// callback.
				CustomLog.e(TAG, "apiId " + mApiId + ": http " + conn.getResponseCode());
			}
			} finally {
				conn.disconnect();
			}

			if (reply != null) {
				result = HttpJsonParse.parseJson(mApiId, reply);
			}
			if (result != null) {
				result.setRequestID(msgId);
				// Caching needs both a successful result code and a listed API id; the reply is
				// parsed again to read data.updatetime, stored as empty when data is absent.
				if (result.getResultCode() == ResultInfo.RET_OK && CACHED_APIIDS.contains(mApiId)) {
					JSONObject data = new JSONObject(reply).optJSONObject("data");
					new JsonDao().insertJson(String.valueOf(mApiId), entryParam.toString(), reply,
							data == null ? "" : data.optString("updatetime"));
				}
			}
		} catch (Exception e) {
			// Failures are only logged; one thrown by the caching step leaves result set, so the
			// success callback still runs.
			CustomLog.e(TAG, "apiId " + mApiId + ": " + e);
		}

		final ResultInfo resultInfo = result;
		final String json = reply;
		// Both callbacks run on the main thread, whichever thread executed run.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				HttpCallBackIF callBack = mHttpCallBackIF;
				if (callBack == null) {
					return;
				}
				// A null result covers any exception before parsing, a non-200 status, and a reply
				// for which HttpJsonParse returns null.
				if (resultInfo == null) {
					callBack.onHttpError(mApiId, HttpCallBackIF.HTTP_ERROR);
				} else {
					callBack.onHttpSuccess(mApiId, resultInfo, json);
				}
			}
		});
	}
}
