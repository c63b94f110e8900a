/*
 * Groups warning entries under one type; the setter stores the list reference as given, so it can
 * be null and later changes to that list show through.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

import java.util.List;

public class CarWarnHistoryModel {
	private String type;
	private List<CarWarnSingleHistoryModel> carWarnHistoryList;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<CarWarnSingleHistoryModel> getCarWarnHistoryList() {
		return carWarnHistoryList;
	}

	public void setCarWarnHistoryList(List<CarWarnSingleHistoryModel> carWarnHistoryList) {
		this.carWarnHistoryList = carWarnHistoryList;
	}
}
