/*
 * Carries one ECU record as three strings: an id, a name and a warning flag. Every field starts as
 * the empty string, so the getters return "" rather than null until a setter runs. A setter can
 * still store null.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

/**
 * @ClassName: EstimateInfo
 * @Description: 车辆信息
 */

public class EstimateInfo {
    /**
     * ecuid
     */
    private String ecuid = "";

    /**
     * ecu名称
     */
    private String ecuName = "";

    /**
     * 是否健康
     */
    private String isWarn = "";

    public String getEcuid() {
        return ecuid;
    }

    public void setEcuid(String ecuid) {
        this.ecuid = ecuid;
    }

    public String getEcuName() {
        return ecuName;
    }

    public void setEcuName(String ecuName) {
        this.ecuName = ecuName;
    }

    public String getIsWarn() {
        return isWarn;
    }

    public void setIsWarn(String isWarn) {
        this.isWarn = isWarn;
    }

}
