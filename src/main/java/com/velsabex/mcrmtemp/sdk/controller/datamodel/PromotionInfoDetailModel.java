/*
 * Holds the full detail of one entry: title, content, detailcontent, stime, etime, tel,
 * activitytype, joinnum, isjoin and mejoin, all Strings. Title and joinnum have setters only,
 * while the rest can be read back; isjoin and mejoin are text, not booleans, so callers compare
 * their string values, and every field reads null until set.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

public class PromotionInfoDetailModel {
	private String title;
	private String content;
	private String detailcontent;
	private String stime;
	private String etime;
	private String tel;
	private String activitytype;
	private String joinnum;
	private String isjoin;
	private String mejoin;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDetailcontent() {
		return detailcontent;
	}

	public void setDetailcontent(String detailcontent) {
		this.detailcontent = detailcontent;
	}

	public String getStime() {
		return stime;
	}

	public void setStime(String stime) {
		this.stime = stime;
	}

	public String getEtime() {
		return etime;
	}

	public void setEtime(String etime) {
		this.etime = etime;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getActivitytype() {
		return activitytype;
	}

	public void setActivitytype(String activitytype) {
		this.activitytype = activitytype;
	}

	/**
	 * joinnum can only be written here; PromotionListModel has its own readable joinnum.
	 */
	public void setJoinnum(String joinnum) {
		this.joinnum = joinnum;
	}

	public String getIsjoin() {
		return isjoin;
	}

	public void setIsjoin(String isjoin) {
		this.isjoin = isjoin;
	}

	public String getMejoin() {
		return mejoin;
	}

	public void setMejoin(String mejoin) {
		this.mejoin = mejoin;
	}
}
