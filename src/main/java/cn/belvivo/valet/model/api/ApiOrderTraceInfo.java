/*
 * Holds a trip's trace data: the running fare estimate, the driven distance as text, a time cost,
 * a last timestamp and a growing list of driver positions. addPosList appends batches to the list
 * while setPosList replaces it outright, and getPrice and getRealtimeAmount read the same field.
 */
package cn.belvivo.valet.model.api;

import android.text.TextUtils;

import cn.belvivo.common.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 行程详情
 */

public class ApiOrderTraceInfo {

    private double realtimeAmount; //预估费用
    private String driveDistance;//驾驶距离
    private int timeCost;
    private long lastTime;


    private List<ApiDriverLocation> posList;


    /**
     * Null or empty batches are ignored, so posList stays null until the first non-empty batch
     * arrives or setPosList is called, and getPosList can return null.
     */
    public void addPosList(List<ApiDriverLocation> poss) {
        if (CollectionUtils.isEmpty(poss)) {
            return;
        }
        if (posList == null) {
            posList = new ArrayList<>();
        }
        posList.addAll(poss);
    }

    public String getDistance() {
        // A null or empty distance is reported as "0" rather than passed through.
        return TextUtils.isEmpty(driveDistance) ? "0" : driveDistance;
    }

    public long getLastTime() {
        return lastTime;
    }

    public int getMinute() {
        return timeCost;
    }

    public List<ApiDriverLocation> getPosList() {
        return posList;
    }

    public double getPrice() {
        return realtimeAmount;
    }

    public double getRealtimeAmount() {
        return realtimeAmount;
    }

    public void setDriveDistance(String distance) {
        this.driveDistance = distance;
    }

    public void setLastTime(long time) {
        this.lastTime = time;
    }

    public void setPosList(List<ApiDriverLocation> posList) {
        this.posList = posList;
    }

    public void setRealtimeAmount(double realtimeAmount) {
        this.realtimeAmount = realtimeAmount;
    }

    public void setTimeCost(int timeCost) {
        this.timeCost = timeCost;
    }
}
