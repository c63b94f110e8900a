/*
 * Holds a dealer's names and its three hotline numbers, with the same field and getter names as
 * DealerInfoModel but without the ID, address, coordinates or signed flag. It does not extend
 * DealerInfoModel, so DealerDetail.copy cannot take it and values must be moved field by field.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

public class DealerInfoResModel {
	private String dealershortname;//经销商简称
	private String dealername;//经销商名称
	private String emergencytel; //事故救援热线电话
	private String servicetel;//非事故救援热线电话
	private String insurancetel;//保险热线电话
	
	public String getDealershortname() {
		return dealershortname;
	}
	public void setDealershortname(String dealershortname) {
		this.dealershortname = dealershortname;
	}
	public String getDealername() {
		return dealername;
	}
	public void setDealername(String dealername) {
		this.dealername = dealername;
	}
	public String getEmergencytel() {
		return emergencytel;
	}
	public void setEmergencytel(String emergencytel) {
		this.emergencytel = emergencytel;
	}
	public String getServicetel() {
		return servicetel;
	}
	public void setServicetel(String servicetel) {
		this.servicetel = servicetel;
	}
	public String getInsurancetel() {
		return insurancetel;
	}
	public void setInsurancetel(String insurancetel) {
		this.insurancetel = insurancetel;
	}
}
