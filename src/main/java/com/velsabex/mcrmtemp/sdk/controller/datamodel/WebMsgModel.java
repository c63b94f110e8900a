/*
 * Holds one message: id, cnum, type, content, date, dealer, dealerid and read, each a String. cnum
 * has a setter only; the rest have getters too. read is text rather than a boolean, so callers
 * compare its string value, and nothing here keeps dealer and dealerid consistent with each other.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

public class WebMsgModel {
	private String id;
	private String cnum;
	private String type;
	private String content;
	private String date;
	private String dealer;
	private String dealerid;
	private String read;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setCnum(String cnum) {
		this.cnum = cnum;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDealer() {
		return dealer;
	}

	public void setDealer(String dealer) {
		this.dealer = dealer;
	}

	public String getDealerid() {
		return dealerid;
	}

	public void setDealerid(String dealerid) {
		this.dealerid = dealerid;
	}

	public String getRead() {
		return read;
	}

	public void setRead(String read) {
		this.read = read;
	}
}
