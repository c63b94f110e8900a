/*
 * The result handed to delegate callbacks: a return code, an optional payload, a request ID and a
 * web reason string.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

public class ControllerResult {
	/**
	 * Starts at 2, which matches neither CTRLRET_ERROR (0) nor CTRLRET_UPDATEOBJ (1), so a result
	 * whose code is never set can be told apart from both.
	 */
	private int retCode = 2;
	private Object obj = null;
	/**
	 * An int field, so it reads 0 until setRequestID is called.
	 */
	private int requestID;
	private String webReason;
	
	public int getRetCode() {
		return retCode;
	}
	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}
	public Object getObj() {
		return obj;
	}
	public void setObj(Object obj) {
		this.obj = obj;
	}
	public int getRequestID() {
		return requestID;
	}
	public void setRequestID(int requestID) {
		this.requestID = requestID;
	}
	public String getWebReason() {
		return webReason;
	}
	public void setWebReason(String webReason) {
		this.webReason = webReason;
	}
}
