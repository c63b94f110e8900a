/*
 * One entry with date, area, act, code, fen, money and handled, all Strings; code and handled have
 * setters only. fen and money are text, so totals need parsing by the caller, and unset fields
 * read null.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

public class ViolationSingleInfoModel {
	private String date;
	private String area;
	private String act;
	private String code;
	private String fen;
	private String money;
	private String handled;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAct() {
		return act;
	}

	public void setAct(String act) {
		this.act = act;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getFen() {
		return fen;
	}

	public void setFen(String fen) {
		this.fen = fen;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setHandled(String handled) {
		this.handled = handled;
	}
}
