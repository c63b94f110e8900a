/*
 * Holds one advertisement entry as strings (click flag, priority, image and target URLs, display
 * time), with two equality checks that differ in which fields they compare.
 */
package com.velsabex.mcrmtemp.sdk.controller.datamodel;

public class AdvertisementModel {    
    private String isClick; //是否支持点击
    private String priority;//优先级
    private String imageurl;        //图片地址
    private String clickurl;        //点击后跳转地址
    private String displayTime;//展示时间
    
    @Override
    public boolean equals(Object o) {
    	AdvertisementModel newAd = (AdvertisementModel)o;
        return isClick.equals(newAd.isClick)
        		&& priority.equals(newAd.priority)
        		&& imageurl.equals(newAd.imageurl)
        		&& clickurl.equals(newAd.clickurl);
    }
    
    /**
     * Like equals, but compares displayTime instead of priority, so two ads that differ only in
     * priority are equal here but not under equals.
     */
    public boolean equals2(AdvertisementModel newAd) {
        return isClick.equals(newAd.isClick)
        		&& displayTime.equals(newAd.displayTime)
        		&& imageurl.equals(newAd.imageurl)
        		&& clickurl.equals(newAd.clickurl);
    }

    public String getIsClick() {
        return isClick;
    }

    public void setIsClick(String isClick) {
        this.isClick = isClick;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getClickurl() {
        return clickurl;
    }

    public void setClickurl(String clickurl) {
        this.clickurl = clickurl;
    }
   
    @Override
    public String toString() {
        // Shows only the priority.
        return "prop=" + priority + "; ";
        
    }

	public String getDisplayTime() {
		return displayTime;
	}

	public void setDisplayTime(String displayTime) {
		this.displayTime = displayTime;
	}
    
}
