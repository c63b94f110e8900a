/*
 * Pairs an update time with a list of CarStatus entries.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

import java.util.List;

public class CarStatusModel {
	
	private String updateTime;//更新时间
	/**
	 * Stays null until setCarStatusList is called. Its getter is getCarStatusLis, spelled as is,
	 * and it returns the field itself.
	 */
	private List<CarStatus> carStatusList = null;//车辆状态列表
	
	public CarStatusModel() {
		super();
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public List<CarStatus> getCarStatusLis() {
		return carStatusList;
	}
	public void setCarStatusList(List<CarStatus> carStatusList) {
		this.carStatusList = carStatusList;
	}



}
