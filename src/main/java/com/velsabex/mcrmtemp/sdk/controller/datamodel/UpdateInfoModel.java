/*
 * Holds version, url, updateContent, updateflag, updatetime and packagename as Strings; the first
 * four can be read back, while updatetime and packagename have setters only. version and
 * updateflag are text, so any comparison with an installed version or flag value is left to the
 * caller after parsing.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

public class UpdateInfoModel {
	private String version;
	private String url;
	private String updateContent;
	private String updateflag;
	private String updatetime;
	private String packagename;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUpdateContent() {
		return updateContent;
	}

	public void setUpdateContent(String updateContent) {
		this.updateContent = updateContent;
	}

	public String getUpdateflag() {
		return updateflag;
	}

	public void setUpdateflag(String updateflag) {
		this.updateflag = updateflag;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}
}
