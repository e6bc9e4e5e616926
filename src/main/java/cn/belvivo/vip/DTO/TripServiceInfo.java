/*
 * Holds trip service figures: a start string, a float distance, a long current time, int minute
 * and price, and an array of fastjson JSONObject mid points. Every value is set and read without
 * checks.
 */
package cn.belvivo.vip.DTO;

import com.alibaba.fastjson.JSONObject;

public class TripServiceInfo {
    private String startMp;
    private float distance;
    private long currentTime;
    private int minute;
    private int price;
    private JSONObject[] midPoints;

    public long getCurrentTime() {
        return currentTime;
    }

    public float getDistance() {
        return distance;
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

    public String getStartMp() {
        return startMp;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    /**
     * Keeps the given array and its JSONObject elements by reference, so later edits by the caller
     * show up here. Null is accepted.
     */
    public void setMidPoints(JSONObject[] midPoints) {
        this.midPoints = midPoints;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setStartMp(String startMp) {
        this.startMp = startMp;
    }
}
