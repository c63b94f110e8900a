/*
 * Name and price Strings; price can be set, but only name has a getter.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

public class PartListInfo {
	private String name;
	private String price;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
