/*
 * Holds a service time query result: start and end times and a description as strings, plus an
 * interval as an int. Values are stored and returned unchanged, and the strings are neither parsed
 * nor checked against each other.
 */
package cn.belvivo.rideshare.trip.entity;

import androidx.annotation.Keep;

/**
 * @Description 合乘服务时间查询结果
 */
@Keep
public class ServiceTimeResult {

    /**
     * 间隔时间
     */
    private int intervalTime;

    /**
     * 服务时间描述
     */
    private String serveTimeStr;

    /**
     * 服务结束时间
     */
    private String serviceEndTime;

    /**
     * 服务开始时间
     */
    private String serviceStartTime;

    /**
     * The unit of intervalTime is not fixed by this class; it is returned exactly as set.
     */
    public int getIntervalTime() {
        return intervalTime;
    }

    public String getServeTimeStr() {
        return serveTimeStr;
    }

    public String getServiceEndTime() {
        return serviceEndTime;
    }

    public String getServiceStartTime() {
        return serviceStartTime;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setServeTimeStr(String serveTimeStr) {
        this.serveTimeStr = serveTimeStr;
    }

    public void setServiceEndTime(String serviceEndTime) {
        this.serviceEndTime = serviceEndTime;
    }

    public void setServiceStartTime(String serviceStartTime) {
        this.serviceStartTime = serviceStartTime;
    }

}
