/*
 * Holds eight reminder-related strings: seven vehicle areas plus a push message. Each one is set
 * and read on its own. None has a default value, so every getter returns null until its setter is
 * called.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

public class RemindInfoModel {
	/**
	 * The value is kept as raw text. Any on/off or level meaning has to be read by the caller,
	 * because no conversion happens in this class.
	 */
	private String violation;// 违章信息
	private String engine;// 发动机
	private String gearbox;// 变速箱
	private String esp;// 电子制动系统
	private String voltage;// 电压
	private String trailer;// 拖车
	private String engineoil;// 机油液位
	private String pushMessage;//推送消息

	public String getViolation() {
		return violation;
	}

	public void setViolation(String violation) {
		this.violation = violation;
	}

	public String getEngine() {
		return engine;
	}

	public void setEngine(String engine) {
		this.engine = engine;
	}

	public String getGearbox() {
		return gearbox;
	}

	public void setGearbox(String gearbox) {
		this.gearbox = gearbox;
	}

	public String getEsp() {
		return esp;
	}

	public void setEsp(String esp) {
		this.esp = esp;
	}

	public String getVoltage() {
		return voltage;
	}

	public void setVoltage(String voltage) {
		this.voltage = voltage;
	}

	public String getTrailer() {
		return trailer;
	}

	public void setTrailer(String trailer) {
		this.trailer = trailer;
	}

	public String getEngineoil() {
		return engineoil;
	}

	public void setEngineoil(String engineoil) {
		this.engineoil = engineoil;
	}

	public String getPushMessage() {
		return pushMessage;
	}

	/**
	 * The message is stored exactly as given, with no trimming or length check.
	 */
	public void setPushMessage(String pushMessage) {
		this.pushMessage = pushMessage;
	}
	
	
}
