/*
 * Holds one diagnosis result: update time, score, comment, maintenance mileage, part and item
 * lists with their totals, and reported error entries. A nested DiagnosisResult4UI holds the same
 * kind of EstimateInfo entries, regrouped for display into a warning list and a map of groups.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DiagnosisInfo {
	/**
	 * The text fields start as empty strings rather than null, except maintenancemileage, which
	 * stays null until set; the lists and the UI result also start null.
	 */
	private String updateTime = "";//小e的更新时间
	private String scores = "";//小E的评分
	private String message = "";//评语
	private String maintenancemileage;//保养里程
	private List<PartListInfo> partList = null;//配件列表
	private List<PartListInfo> itemList = null;//项目列表
	/**
	 * The totals are strings. Nothing here sums partList or itemList to produce them, so they hold
	 * whatever value is set.
	 */
	private String partprice = "";//配件总价
	private String itemprice = "";//项目总价
	private List<EstimateInfo> errorCodeList = null;//报修信息列表
	//页面需要展示的
	private DiagnosisResult4UI mDiagnosisResult4UI = null;
	
	/**
	 * The accessor names use PartPrice and ItemPrice, while the fields are partprice and
	 * itemprice.
	 */
	public String getPartPrice() {
		return partprice;
	}
	public void setPartPrice(String partprice) {
		this.partprice = partprice;
	}
	public String getItemPrice() {
		return itemprice;
	}
	public void setItemPrice(String itemprice) {
		this.itemprice = itemprice;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public String getScores() {
		return scores;
	}
	public void setScores(String scores) {
		this.scores = scores;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getMaintenancemileage() {
		return maintenancemileage;
	}
	public void setMaintenancemileage(String maintenancemileage) {
		this.maintenancemileage = maintenancemileage;
	}
	public List<PartListInfo> getPartList() {
		return partList;
	}
	public void setPartList(List<PartListInfo> partList) {
		this.partList = partList;
	}
	public List<PartListInfo> getItemList() {
		return itemList;
	}
	public void setItemList(List<PartListInfo> itemList) {
		this.itemList = itemList;
	}
	public List<EstimateInfo> getErrorCodeList() {
		return errorCodeList;
	}
	public void setErrorCodeList(List<EstimateInfo> errorCodeList) {
		this.errorCodeList = errorCodeList;
	}
	public DiagnosisResult4UI getmDiagnosisResult4UI() {
		return mDiagnosisResult4UI;
	}
	public void setmDiagnosisResult4UI(DiagnosisResult4UI mDiagnosisResult4UI) {
		this.mDiagnosisResult4UI = mDiagnosisResult4UI;
	}

	/*
	 * 页面展示使用的诊断信息
	 */
	public class DiagnosisResult4UI{
		/*
		 * 不正常列表，需要展示到页面
		 * */
		private List<EstimateInfo> mEstimateInfo4UI_Warning;
		/*
		 * 按分组整理的诊断信息，需要展示到页面
		 * */
		private HashMap<String, ArrayList<EstimateInfo>> mEstimateInfo4UI_Normal;
		
		/**
		 * DiagnosisResult4UI is an inner, non-static class, so each instance needs an enclosing
		 * DiagnosisInfo and is created as info.new DiagnosisResult4UI().
		 */
		public List<EstimateInfo> getmEstimateInfo4UI_Warning() {
			return mEstimateInfo4UI_Warning;
		}
		public void setmEstimateInfo4UI_Warning(
				List<EstimateInfo> mEstimateInfo4UI_Warning) {
			this.mEstimateInfo4UI_Warning = mEstimateInfo4UI_Warning;
		}
		/**
		 * The keys are group names, each mapped to an ArrayList of entries. The map is returned as
		 * stored, so callers that edit it change this object.
		 */
		public HashMap<String, ArrayList<EstimateInfo>> getmEstimateInfo4UI_Normal() {
			return mEstimateInfo4UI_Normal;
		}
		public void setmEstimateInfo4UI_Normal(
				HashMap<String, ArrayList<EstimateInfo>> mEstimateInfo4UI_Normal) {
			this.mEstimateInfo4UI_Normal = mEstimateInfo4UI_Normal;
		}
	}
}
