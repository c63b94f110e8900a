/*
 * Holds one set of trip and fuel figures: stime, etime, mileage, drivingtime, avgspeed, costoil,
 * avgoil, dayavgoil, money and avgmoney, each a String with a getter and setter. Nothing here
 * computes averages or parses numbers; values stay exactly as received, so any sum or ratio a
 * caller builds must parse them first and decide what to do when a field is null or not numeric.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

public class OilSingleInfo {
	private String stime;
	private String etime;
	private String mileage;
	private String drivingtime;
	private String avgspeed;
	private String costoil;
	private String avgoil;
	private String dayavgoil;
	private String money;
	private String avgmoney;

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

	public String getMileage() {
		return mileage;
	}

	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

	public String getDrivingtime() {
		return drivingtime;
	}

	public void setDrivingtime(String drivingtime) {
		this.drivingtime = drivingtime;
	}

	public String getAvgspeed() {
		return avgspeed;
	}

	public void setAvgspeed(String avgspeed) {
		this.avgspeed = avgspeed;
	}

	public String getCostoil() {
		return costoil;
	}

	public void setCostoil(String costoil) {
		this.costoil = costoil;
	}

	public String getAvgoil() {
		return avgoil;
	}

	public void setAvgoil(String avgoil) {
		this.avgoil = avgoil;
	}

	public String getDayavgoil() {
		return dayavgoil;
	}

	public void setDayavgoil(String dayavgoil) {
		this.dayavgoil = dayavgoil;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getAvgmoney() {
		return avgmoney;
	}

	public void setAvgmoney(String avgmoney) {
		this.avgmoney = avgmoney;
	}
}
