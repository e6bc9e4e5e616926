/*
 * Holds route and price values as plain fields with getters and setters and no logic. Distance and
 * time limits are kept as Strings beside the measured distance (float) and minute (int), next to a
 * current time, a price and a fastjson JSONObject array of midpoints. Values are stored and
 * returned as given, and the array is returned as the same object rather than a copy.
 */
package cn.belvivo.common.travel.model;

import com.alibaba.fastjson.JSONObject;

public class TripServiceInfo {

    /**
     * These are declared static but not final, so they can be reassigned at runtime and are not
     * constant expressions; they cannot serve as case labels in a switch on pricingValuationType.
     */
    public static int PRICE_TYPE_DEFAULT = 1;
    public static int PRICE_TYPE_FIXED = 2;

    private String startMp;
    private JSONObject[] midPoints;
    private String limitDistance;
    private String limitMinute;
    private float distance;
    private int minute;
    private long currentTime;
    private int price;
    private int pricingValuationType;

    public long getCurrentTime() {
        return currentTime;
    }

    public float getDistance() {
        return distance;
    }

    public String getLimitDistance() {
        return limitDistance;
    }

    public String getLimitMinute() {
        return limitMinute;
    }

    public JSONObject[] getMidPoints() {
        return midPoints;
    }

    public int getMinute() {
        return minute;
    }

    public int getPrice() {
        return price;
    }

    public int getPricingValuationType() {
        return pricingValuationType;
    }

    public String getStartMp() {
        return startMp;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setLimitDistance(String limitDistance) {
        this.limitDistance = limitDistance;
    }

    public void setLimitMinute(String limitMinute) {
        this.limitMinute = limitMinute;
    }

    public void setMidPoints(JSONObject[] midPoints) {
        this.midPoints = midPoints;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setPricingValuationType(int pricingValuationType) {
        this.pricingValuationType = pricingValuationType;
    }

    public void setStartMp(String startMp) {
        this.startMp = startMp;
    }

}
