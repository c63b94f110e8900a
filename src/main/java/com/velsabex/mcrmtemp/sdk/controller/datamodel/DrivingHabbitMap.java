/*
 * Holds the map view of one drive: three summary values as strings and four GPS point lists, one
 * each for speed, braking, turning and the driving track. Fields are filled through setters and
 * read through getters, and nothing here checks or derives one value from another.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

import java.util.List;

/**
 * @ClassName: DrivingHabbitMap
 * @Description: 驾驶习惯地图实体
 */

public class DrivingHabbitMap {
    /**
     * 里程数
     */
    private String mileAge;
    /**
     * 平均车速
     */
    private String avgSpeed;
    /**
     * 驾驶时间
     */
    private String drivingTime;
    /**
     * 速度Gps列表
     */
    private List<GpsPoint> speedGps;
    /**
     * 刹车Gps列表
     */
    private List<GpsPoint> brakeGps;
    /**
     * 驾驶行程Gps列表
     */
    private List<GpsPoint> drivingGps;
    /**
     * 拐弯Gps列表
     */
    private List<GpsPoint> roundGps;

    public String getMileAge() {
        return mileAge;
    }

    public void setMileAge(String mileAge) {
        this.mileAge = mileAge;
    }

    public String getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(String avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public String getDrivingTime() {
        return drivingTime;
    }

    public void setDrivingTime(String drivingTime) {
        this.drivingTime = drivingTime;
    }

    public List<GpsPoint> getSpeedGps() {
        return speedGps;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show through
     * getSpeedGps; the other list setters behave the same way.
     */
    public void setSpeedGps(List<GpsPoint> speedGps) {
        this.speedGps = speedGps;
    }

    public List<GpsPoint> getBrakeGps() {
        return brakeGps;
    }

    public void setBrakeGps(List<GpsPoint> brakeGps) {
        this.brakeGps = brakeGps;
    }

    public List<GpsPoint> getDrivingGps() {
        return drivingGps;
    }

    public void setDrivingGps(List<GpsPoint> drivingGps) {
        this.drivingGps = drivingGps;
    }

    public List<GpsPoint> getRoundGps() {
        return roundGps;
    }

    public void setRoundGps(List<GpsPoint> roundGps) {
        this.roundGps = roundGps;
    }

    /**
     * Prints only the three summary strings; the four GPS lists are left out. String concatenation
     * turns an unset field into the text "null". For example, mileAge "12.5", avgSpeed unset and
     * drivingTime "30" give "GPS Item:::Mileage=12.5, AvgSpeed=null, DrivingTime=30".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("GPS Item:::");
        sb.append("Mileage=" + mileAge + ", ");
        sb.append("AvgSpeed=" + avgSpeed + ", ");
        sb.append("DrivingTime=" + drivingTime);
        return sb.toString();
    }
}
