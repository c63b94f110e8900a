/*
 * Receives request outcomes by API id: parsed result and raw JSON, or an error code.
 */
package com.velsabex.mcrmtemp.sdk.http;

import com.velsabex.mcrmtemp.sdk.controller.datamodel.ResultInfo;

public interface HttpCallBackIF{
	public static final int HTTP_ERROR = 0;
	
	public void onHttpSuccess(int apiId, ResultInfo result, String json); //json: API返回的JSON串.
	
	public void onHttpError(int apiId, int errorcode);
}
