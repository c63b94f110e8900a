/*
 * Holds one entry of a driving-habit list. It carries three plain string values for the trip and
 * six DrivingHabbitDetail sub-records, all filled through setters and read back through getters.
 * hasDetail reports whether every sub-record was set, so callers can check it before they read any
 * detail.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

/**
 * @ClassName: DrivingHabbitListItem
 * @Description: 驾驶习惯列表项
 */

public class DrivingHabbitListItem {
    /**
     * 驾驶行程的日期
     */
    private String date;
    /**
     * 驾驶里程
     */
    private String mileage;
    /**
     * 驾驶评分
     */
    private String score;
    /**
     * 速度
     */
    private DrivingHabbitDetail speed;
    /**
     * 刹车
     */
    private DrivingHabbitDetail brake;
    /**
     * 拐弯
     */
    private DrivingHabbitDetail round;
    /**
     * 平均车速
     */
    private DrivingHabbitDetail avgspeed;
    /**
     * 驾驶时间
     */
    private DrivingHabbitDetail time;
    /**
     * 最高行驶车速
     */
    private DrivingHabbitDetail maxspeed;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    /**
     * The score is kept as text, so any numeric comparison or sorting needs the caller to parse it
     * first.
     */
    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public DrivingHabbitDetail getSpeed() {
        return speed;
    }

    public void setSpeed(DrivingHabbitDetail speed) {
        this.speed = speed;
    }

    public DrivingHabbitDetail getBrake() {
        return brake;
    }

    public void setBrake(DrivingHabbitDetail brake) {
        this.brake = brake;
    }

    public DrivingHabbitDetail getRound() {
        return round;
    }

    public void setRound(DrivingHabbitDetail round) {
        this.round = round;
    }

    public DrivingHabbitDetail getAvgspeed() {
        return avgspeed;
    }

    public void setAvgspeed(DrivingHabbitDetail avgspeed) {
        this.avgspeed = avgspeed;
    }

    public DrivingHabbitDetail getTime() {
        return time;
    }

    public void setTime(DrivingHabbitDetail time) {
        this.time = time;
    }

    public DrivingHabbitDetail getMaxspeed() {
        return maxspeed;
    }

    public void setMaxspeed(DrivingHabbitDetail maxspeed) {
        this.maxspeed = maxspeed;
    }

    /**
     * @Title: hasDetail
     * @Description: 判断解析数据是否完整
     * @return: boolean true=解析数据完整 false=解析数据不完整
     */
    public boolean hasDetail() {
        // Returns true only when all six detail fields are non-null. date, mileage and score are
        // not checked, so an item with those unset still passes. For example, an item whose
        // maxspeed was never set returns false even when the other five details are present.
        if (speed != null && brake != null && round != null && avgspeed != null && maxspeed != null && time != null) {
            return true;
        } else {
            return false;
        }
    }
}
