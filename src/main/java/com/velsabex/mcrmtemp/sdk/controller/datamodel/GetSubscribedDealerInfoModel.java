/*
 * Holds dealerId, dealerShortName and isSign as Strings; isSign is text rather than a boolean, so
 * callers compare its string value, and each field is null until set.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

public class GetSubscribedDealerInfoModel {
	private String dealerId;
	private String dealerShortName;
	private String isSign;

	public String getDealerId() {
		return dealerId;
	}

	public void setDealerId(String dealerId) {
		this.dealerId = dealerId;
	}

	public String getDealerShortName() {
		return dealerShortName;
	}

	public void setDealerShortName(String dealerShortName) {
		this.dealerShortName = dealerShortName;
	}

	public String getIsSign() {
		return isSign;
	}

	public void setIsSign(String isSign) {
		this.isSign = isSign;
	}
}
