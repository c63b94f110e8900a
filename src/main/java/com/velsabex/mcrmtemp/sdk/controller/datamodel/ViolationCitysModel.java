/*
 * Groups ViolationSingleCityModel entries under one province; the city list reference is stored as
 * given and may be null.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

import java.util.List;

public class ViolationCitysModel {
	private String province;
	private List<ViolationSingleCityModel> citys;

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public List<ViolationSingleCityModel> getCitys() {
		return citys;
	}

	public void setCitys(List<ViolationSingleCityModel> citys) {
		this.citys = citys;
	}
}
