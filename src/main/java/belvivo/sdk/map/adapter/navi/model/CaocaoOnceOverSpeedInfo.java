/*
 * Mutable record of one speeding episode: start time, duration, average speed and start and end
 * points. With only the default constructor, each field is 0 or null until its setter runs. Units
 * differ, start in milliseconds and duration in seconds, so the end time is startOverSpeedTime +
 * overSpeedDuration * 1000, e.g. 1000000 + 30 * 1000 = 1030000.
 */
package belvivo.sdk.map.adapter.navi.model;

import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * 一次超速的信息
 */
public class CaocaoOnceOverSpeedInfo {

    /**
     * 超速持续时间，秒
     */
    private long overSpeedDuration;
    /**
     * 开始超速的时间，毫秒时间戳
     */
    private long startOverSpeedTime;
    /**
     * 平均速度，公里/小时
     */
    private float averageSpeed;
    private CaocaoLatLng startLatlng;
    private CaocaoLatLng endLatlng;

    public long getOverSpeedDuration() {
        return overSpeedDuration;
    }

    public void setOverSpeedDuration(long overSpeedDuration) {
        this.overSpeedDuration = overSpeedDuration;
    }

    public long getStartOverSpeedTime() {
        return startOverSpeedTime;
    }

    public void setStartOverSpeedTime(long startOverSpeedTime) {
        this.startOverSpeedTime = startOverSpeedTime;
    }

    public float getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(float averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public CaocaoLatLng getStartLatlng() {
        return startLatlng;
    }

    public void setStartLatlng(CaocaoLatLng startLatlng) {
        this.startLatlng = startLatlng;
    }

    public CaocaoLatLng getEndLatlng() {
        return endLatlng;
    }

    public void setEndLatlng(CaocaoLatLng endLatlng) {
        this.endLatlng = endLatlng;
    }
}
