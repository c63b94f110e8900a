/*
 * Holds hphm, hpzl, province, city, violationurl and a list of ViolationSingleInfoModel entries.
 * hpzl and province have setters only; the rest, including the list, can be read back. The list is
 * kept by reference, so a null list means none was set.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

import java.util.List;

public class ViolationInfoModel {
	private String hphm;
	private String hpzl;
	private String province;
	private String city;
	private String violationurl;
	private List<ViolationSingleInfoModel> violationInfos;

	public String getHphm() {
		return hphm;
	}

	public void setHphm(String hphm) {
		this.hphm = hphm;
	}

	public void setHpzl(String hpzl) {
		this.hpzl = hpzl;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getViolationurl() {
		return violationurl;
	}

	public void setViolationurl(String violationurl) {
		this.violationurl = violationurl;
	}

	public List<ViolationSingleInfoModel> getViolationInfos() {
		return violationInfos;
	}

	public void setViolationInfos(List<ViolationSingleInfoModel> violationInfos) {
		this.violationInfos = violationInfos;
	}
}
