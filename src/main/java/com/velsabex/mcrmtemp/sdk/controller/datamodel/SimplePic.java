/*
 * A serializable pair of picture addresses, a full one and a zipped one, held as plain strings
 * that are set independently. Neither address is derived from the other.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

import java.io.Serializable;

public class SimplePic implements Serializable{
	/**
	 * Changing this id makes instances serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 376355115235739502L;
	private String url;
	private String zippedUrl;
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getZippedUrl() {
		return zippedUrl;
	}

	public void setZippedUrl(String zippedUrl) {
		this.zippedUrl = zippedUrl;
	}
}
