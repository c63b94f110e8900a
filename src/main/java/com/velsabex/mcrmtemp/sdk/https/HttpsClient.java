/*
 * Wraps one HttpWorkTask in a Thread, so that start() carries out the whole request and its
 * callback on a new thread.
 */
package com.velsabex.mcrmtemp.sdk.https;

import com.velsabex.mcrmtemp.sdk.http.HttpCallBackIF;
import com.velsabex.mcrmtemp.sdk.http.HttpWorkTask;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/*
 * 登录请求在自己的线程上发送, 请求与回调同HttpWorkTask.
 * */
public class HttpsClient extends Thread {
	private HttpWorkTask mHttpWorkTask;

	public HttpsClient(int apiId, Map<String, Object> params, Map<String, File> fileParams, HttpCallBackIF callBackIF) {
		// A LinkedHashMap copy keeps the caller's key order and stops later caller changes from
		// reaching the task; a null params throws here.
		mHttpWorkTask = new HttpWorkTask(apiId, new LinkedHashMap<String, Object>(params), fileParams, callBackIF);
	}

	@Override
	public void run() {
		mHttpWorkTask.run();
	}
}
