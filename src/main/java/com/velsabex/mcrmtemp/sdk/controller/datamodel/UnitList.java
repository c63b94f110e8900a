/*
 * Groups vehicle model data into five lists of name/value UnitInfo items and one list of
 * SconfigInfo entries that pair a name with an int flag. Every list starts as an empty ArrayList,
 * so the getters return a non-null list until a setter replaces it. A setter can replace it with
 * null. The two item types are non-static inner classes, so each item needs an enclosing UnitList.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

import java.util.ArrayList;
import java.util.List;

public class UnitList {
    /**
     * 表头列表
     */
    private List<UnitInfo> mainInfoList = new ArrayList<UnitInfo>();
    /**
     * 基本信息列表
     */
    private List<UnitInfo> bodyInfoList = new ArrayList<UnitInfo>();

    /**
     * 发动机参数列表
     */
    private List<UnitInfo> engineInfoList = new ArrayList<UnitInfo>();

    /**
     * 底盘参数列表
     */
    private List<UnitInfo> chassisInfoList = new ArrayList<UnitInfo>();

    /**
     * 行驶相关参数列表
     */
    private List<UnitInfo> drivingInfoList = new ArrayList<UnitInfo>();
    /**
     * 标准配置信息
     */
    private List<SconfigInfo> sconfigInfoList = new ArrayList<SconfigInfo>();

    /**
     * Returns the live list, not a copy, so a caller can add items to it directly without calling
     * the setter. The other list getters behave the same way.
     */
    public List<UnitInfo> getMainInfoList() {
        return mainInfoList;
    }

    /**
     * Replaces the list outright. Passing null removes the empty-list guarantee for later readers.
     */
    public void setMainInfoList(List<UnitInfo> mainInfoList) {
        this.mainInfoList = mainInfoList;
    }

    public List<UnitInfo> getBodyInfoList() {
        return bodyInfoList;
    }

    public void setBodyInfoList(List<UnitInfo> bodyInfoList) {
        this.bodyInfoList = bodyInfoList;
    }

    public List<UnitInfo> getEngineInfoList() {
        return engineInfoList;
    }

    public void setEngineInfoList(List<UnitInfo> engineInfoList) {
        this.engineInfoList = engineInfoList;
    }

    public List<UnitInfo> getChassisInfoList() {
        return chassisInfoList;
    }

    public void setChassisInfoList(List<UnitInfo> chassisInfoList) {
        this.chassisInfoList = chassisInfoList;
    }

    public List<UnitInfo> getDrivingInfoList() {
        return drivingInfoList;
    }

    public void setDrivingInfoList(List<UnitInfo> drivingInfoList) {
        this.drivingInfoList = drivingInfoList;
    }

    public List<SconfigInfo> getSconfigInfoList() {
        return sconfigInfoList;
    }

    public void setSconfigInfoList(List<SconfigInfo> sconfigInfoList) {
        this.sconfigInfoList = sconfigInfoList;
    }

    /**
     * 车型信息单元
     */
    public class UnitInfo {
        /**
         * 项目值
         */
        private String value = "";

        /**
         * 项目名称
         */
        private String name = "";


        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

    /**
     * 标准配置信息单元
     */
    public class SconfigInfo {
        /**
         * 项目名称
         */
        private String name = "";
        /**
         * An int defaults to 0 when it is never set. This class gives no meaning to any particular
         * flag value.
         */
        private int flag;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }
    }
}
