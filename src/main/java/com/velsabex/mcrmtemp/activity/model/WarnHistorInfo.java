/*
 * Carries, for each of six vehicle systems (engine, gearbox, ESP, battery, tyre pressure and
 * fuel), the largest history fault id and a new-fault marker. It is a plain data holder of twelve
 * int fields with one getter and one setter each. Nothing links the fields, and the class does no
 * validation or derivation.
 */
package com.velsabex.mcrmtemp.activity.model;

/**
 * 车辆健康检测，历史故障记录数据封装类
 */
public class WarnHistorInfo {
	private int maxengineid;// 发动机最大历史故障ID
	private int maxgearboxid;// 变速箱 最大历史故障ID
	private int maxespid;// ESP 最大历史故障ID
	private int maxvoltageid;// 电瓶状态 最大历史故障ID
	private int maxtrailid;// 胎压状态 最大历史故障ID
	private int maxoilid;// 油量状态 最大历史故障ID
	/**
	 * The new-fault markers are plain ints rather than booleans, and the setters accept any value,
	 * so the meaning of each value rests with the code that fills and reads them.
	 */
	private int enginenew;// 发动机有无新故障
	private int gearboxnew;// 变速箱 有无新故障
	private int espnew;// ESP 有无新故障
	private int voltagenew;// 电瓶状态有无新故障
	private int trailnew;// 胎压状态有无新故障
	private int oilnew;// 油量状态有无新故障

	public int getMaxengineid() {
		return maxengineid;
	}

	public void setMaxengineid(int maxengineid) {
		this.maxengineid = maxengineid;
	}

	public int getMaxgearboxid() {
		return maxgearboxid;
	}

	public void setMaxgearboxid(int maxgearboxid) {
		this.maxgearboxid = maxgearboxid;
	}

	public int getMaxespid() {
		return maxespid;
	}

	public void setMaxespid(int maxespid) {
		this.maxespid = maxespid;
	}

	public int getMaxvoltageid() {
		return maxvoltageid;
	}

	public void setMaxvoltageid(int maxvoltageid) {
		this.maxvoltageid = maxvoltageid;
	}

	public int getMaxtrailid() {
		return maxtrailid;
	}

	public void setMaxtrailid(int maxtrailid) {
		this.maxtrailid = maxtrailid;
	}

	public int getMaxoilid() {
		return maxoilid;
	}

	public void setMaxoilid(int maxoilid) {
		this.maxoilid = maxoilid;
	}

	public int getEnginenew() {
		return enginenew;
	}

	public void setEnginenew(int enginenew) {
		this.enginenew = enginenew;
	}

	public int getGearboxnew() {
		return gearboxnew;
	}

	public void setGearboxnew(int gearboxnew) {
		this.gearboxnew = gearboxnew;
	}

	public int getEspnew() {
		return espnew;
	}

	public void setEspnew(int espnew) {
		this.espnew = espnew;
	}

	public int getVoltagenew() {
		return voltagenew;
	}

	public void setVoltagenew(int voltagenew) {
		this.voltagenew = voltagenew;
	}

	public int getTrailnew() {
		return trailnew;
	}

	public void setTrailnew(int trailnew) {
		this.trailnew = trailnew;
	}

	public int getOilnew() {
		return oilnew;
	}

	public void setOilnew(int oilnew) {
		this.oilnew = oilnew;
	}

}
