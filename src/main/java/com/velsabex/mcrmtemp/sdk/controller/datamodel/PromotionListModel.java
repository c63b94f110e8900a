/*
 * Holds one list row: activityno, title, img, initiator, activityaddr, etime, joinnum and
 * goorover, each a String with a getter and setter. Values are stored exactly as received, with no
 * parsing of etime or joinnum, so counts and times need converting by the caller, goorover is
 * compared as text, and unset fields read null.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

public class PromotionListModel {
	private String activityno;
	private String title;
	private String img;
	private String initiator;
	private String activityaddr;
	private String etime;
	private String joinnum;
	private String goorover;

	public String getActivityno() {
		return activityno;
	}

	public void setActivityno(String activityno) {
		this.activityno = activityno;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getInitiator() {
		return initiator;
	}

	public void setInitiator(String initiator) {
		this.initiator = initiator;
	}

	public String getActivityaddr() {
		return activityaddr;
	}

	public void setActivityaddr(String activityaddr) {
		this.activityaddr = activityaddr;
	}

	public String getEtime() {
		return etime;
	}

	public void setEtime(String etime) {
		this.etime = etime;
	}

	public String getJoinnum() {
		return joinnum;
	}

	public void setJoinnum(String joinnum) {
		this.joinnum = joinnum;
	}

	public String getGoorover() {
		return goorover;
	}

	public void setGoorover(String goorover) {
		this.goorover = goorover;
	}
}
