/*
 * A serializable dealer record: identifier, names, address, coordinates as strings, three hotline
 * numbers and a signed flag. DealerDetail extends it, and its copy method duplicates every field
 * listed here. CarListResModel nests it as the dealer of a car.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

import java.io.Serializable;

public class DealerInfoModel implements Serializable {

	/**
	 * This is a fixed serialization ID; DealerDetail declares its own.
	 */
	private static final long serialVersionUID = 5862490649352167060L;
	
	private String dealerid;//4易购车系统经销商ID
	private String dealershortname;//经销商简称
	private String dealername;//经销商名称
	private String dealeraddr;//经销商地址
	/**
	 * The coordinates are kept as strings; nothing here parses them or checks their range.
	 */
	private String lng;//地址经度
	private String lat;//地址纬度
	private String insurancetel;//保险热线电话
	private String servicetel;//非事故救援热线电话
	private String emergencytel; //事故救援热线电话
	/**
	 * A string, not a boolean; its value is not checked here.
	 */
	private String isSign; //是否签约
	
	public String getDealerid() {
		return dealerid;
	}
	public void setDealerid(String dealerid) {
		this.dealerid = dealerid;
	}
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
	public String getDealeraddr() {
		return dealeraddr;
	}
	public void setDealeraddr(String dealeraddr) {
		this.dealeraddr = dealeraddr;
	}
	public String getLng() {
		return lng;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getInsurancetel() {
		return insurancetel;
	}
	public void setInsurancetel(String insurancetel) {
		this.insurancetel = insurancetel;
	}
	public String getServicetel() {
		return servicetel;
	}
	public void setServicetel(String servicetel) {
		this.servicetel = servicetel;
	}
	public String getEmergencytel() {
		return emergencytel;
	}
	public void setEmergencytel(String emergencytel) {
		this.emergencytel = emergencytel;
	}
	
	@Override
	public String toString() {
		// Prints only the ID and the short name, so two records that differ elsewhere print alike.
		return "(id=" + dealerid + ", name=" + dealershortname + ")";
	}
	public String getIsSign() {
		return isSign;
	}
	public void setIsSign(String isSign) {
		this.isSign = isSign;
	}
	
}
