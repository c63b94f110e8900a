/*
 * Describes one car in a list: identifiers, score, capability flags and its dealer. Every value is
 * a string except dealer, which nests a DealerInfoModel. dealerId is a separate field, so this
 * class does not keep it in step with the nested dealer.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

public class CarListResModel {
    private String cnum;
    private String score; 
    private String plate; 
    private String dealerId;
    private String isRemoteCtrl;
	private DealerInfoModel dealer;
	private String flag;
	private String isSupportDrivingHabbit;
	
	public String getFlag(){
		return flag;
	}
	
	public void setFlag(String flag){
		this.flag = flag;
	}
	
	public String getCnum() {
		return cnum;
	}
	public void setCnum(String cnum) {
		this.cnum = cnum;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public String getPlate() {
		return plate;
	}
	public void setPlate(String plate) {
		this.plate = plate;
	}
	public String getDealerId() {
		return dealerId;
	}
	public void setDealerId(String dealerId) {
		this.dealerId = dealerId;
	}
	public String getIsRemoteCtrl() {
		return isRemoteCtrl;
	}
	public void setIsRemoteCtrl(String isRemoteCtrl) {
		this.isRemoteCtrl = isRemoteCtrl;
	}
	public String getIsSupportDrivingHabbit() {
		return isSupportDrivingHabbit;
	}
	public void setIsSupportDrivingHabbit(String isSupportDrivingHabbit) {
		this.isSupportDrivingHabbit = isSupportDrivingHabbit;
	}
	public DealerInfoModel getDealer() {
		return dealer;
	}
	public void setDealer(DealerInfoModel dealer) {
		this.dealer = dealer;
	} 
	
	@Override
	public String toString() {
		// The debug text covers plate, cnum and the remote and driving flags only; score, flag,
		// dealerId and the dealer are left out.
		return "(plate=" + plate + ", cnum= " + cnum + ", remote=" + isRemoteCtrl + ", driving=" + isSupportDrivingHabbit + ") ";
	}
}
