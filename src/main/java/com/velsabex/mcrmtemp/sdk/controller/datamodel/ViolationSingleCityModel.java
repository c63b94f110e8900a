/*
 * One city entry with city_code, city_name and abbr Strings, the element type of
 * ViolationCitysModel's list; abbr has a setter only.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

public class ViolationSingleCityModel {
	private String city_code;
	private String city_name;
	private String abbr;

	public String getCity_code() {
		return city_code;
	}

	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public void setAbbr(String abbr) {
		this.abbr = abbr;
	}
}
