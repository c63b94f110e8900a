/*
 * Holds one set of driving figures: date, beforeDate, score, fun, speed, brake, round and
 * shareHint, each a String exactly as received. Nothing is converted or validated here, so numeric
 * values such as score need parsing by the caller, and any field left unset reads back as null.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

public class DrivingHabbit {
	private String date;
	private String beforeDate;
	private String score;
	private String fun;
	private String speed;
	private String brake;
	private String round;
	private String shareHint;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getBeforeDate() {
		return beforeDate;
	}

	public void setBeforeDate(String beforeDate) {
		this.beforeDate = beforeDate;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getFun() {
		return fun;
	}

	public void setFun(String fun) {
		this.fun = fun;
	}

	public String getSpeed() {
		return speed;
	}

	public void setSpeed(String speed) {
		this.speed = speed;
	}

	public String getBrake() {
		return brake;
	}

	public void setBrake(String brake) {
		this.brake = brake;
	}

	public String getRound() {
		return round;
	}

	public void setRound(String round) {
		this.round = round;
	}

	public String getShareHint() {
		return shareHint;
	}

	public void setShareHint(String shareHint) {
		this.shareHint = shareHint;
	}
}
