/*
 * Extends the dealer record with a summary, trading time, pictures and consultants. It offers copy
 * to turn a plain DealerInfoModel into this type.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

import java.util.List;

public class DealerDetail extends DealerInfoModel {

	/**
	 * This is a fixed serialization ID, so a stream written with a different ID fails to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 7565802142347369525L;

	private String dealersummary;
	private String tradetime;
	private List<SimplePic> pictures;
	private List<Consultant> consultants;

	public String getDealersummary() {
		return dealersummary;
	}

	public void setDealersummary(String dealersummary) {
		this.dealersummary = dealersummary;
	}

	public String getTradetime() {
		return tradetime;
	}

	public void setTradetime(String tradetime) {
		this.tradetime = tradetime;
	}

	public List<SimplePic> getPictures() {
		return pictures;
	}

	public void setPictures(List<SimplePic> pictures) {
		this.pictures = pictures;
	}

	/***
	 * 从父类对象转换到子类, 如果father是DealerDetail, 将直接强转, 如果是DealerInfo,
	 * 将复制字段到DealerDetail, 其中未复制到字段使用默认值
	 */
	public static DealerDetail copy(DealerInfoModel father) {
		DealerDetail detail;
		// When father is already a DealerDetail, the same object is returned rather than a copy,
		// so later changes through either reference show in both.
		if (father instanceof DealerDetail) {
			detail = (DealerDetail) father;
		} else {
			// A null argument fails here with NullPointerException. The summary, tradetime,
			// pictures and consultants are not copied and stay null.
			detail = new DealerDetail();
			// All ten DealerInfoModel fields are copied. A new field in DealerInfoModel must also
			// be added here, or it stays null in the copy.
			detail.setDealerid(father.getDealerid());
			detail.setDealershortname(father.getDealershortname());
			detail.setDealername(father.getDealername());
			detail.setDealeraddr(father.getDealeraddr());
			detail.setLng(father.getLng());
			detail.setLat(father.getLat());
			detail.setInsurancetel(father.getInsurancetel());
			detail.setServicetel(father.getServicetel());
			detail.setEmergencytel(father.getEmergencytel());
			detail.setIsSign(father.getIsSign());
		}
		return detail;
	}

	public List<Consultant> getConsultants() {
		return consultants;
	}

	public void setConsultants(List<Consultant> consultants) {
		this.consultants = consultants;
	}

}
