/*
 * Carries a driver position report: an order status, longitude and latitude as strings, a bearing
 * string, and a remaining time. The coordinates keep their raw text, and two extra getters turn
 * them into doubles, falling back to 0 when the text is missing or cannot be parsed.
 */
package cn.belvivo.intercity.module.confirm.entity;

import android.text.TextUtils;

import androidx.annotation.Keep;

@Keep
public class DriverLocationInfo {
    private int orderStatus;
    private String driverCurrentLon; //司机当前经度
    private String driverCurrentLat;//司机当前纬度

    /**
     * Only stored and returned as text. No numeric getter exists for the bearing, unlike the
     * coordinates.
     */
    private String bearing; //司机当前位置方向角
    private long remainTime;//剩余时间


    public String getDriverCurrentLon() {
        return driverCurrentLon;
    }

    /**
     * Parses the stored longitude text. Null or "" skips parsing and returns 0. Text that
     * Double.parseDouble rejects, such as "abc", is caught, its stack trace is printed, and 0 is
     * returned, so a result of 0 may mean either a missing value or a real zero.
     */
    public double getDoubleDriverCurrentLon() {
        double result = 0d;
        if (!TextUtils.isEmpty(driverCurrentLon)) {
            try {
                result = Double.parseDouble(driverCurrentLon);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return result;
    }


    public void setDriverCurrentLon(String driverCurrentLon) {
        this.driverCurrentLon = driverCurrentLon;
    }

    public String getDriverCurrentLat() {
        return driverCurrentLat;
    }

    /**
     * Follows the same rule as the longitude getter. "31.2" yields 31.2, while null, "" or
     * unparsable text all yield 0.
     */
    public double getDoubleDriverCurrentLat() {
        double result = 0d;
        if (!TextUtils.isEmpty(driverCurrentLat)) {
            try {
                result = Double.parseDouble(driverCurrentLat);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return result;
    }

    public void setDriverCurrentLat(String driverCurrentLat) {
        this.driverCurrentLat = driverCurrentLat;
    }

    public String getBearing() {
        return bearing;
    }

    public void setBearing(String bearing) {
        this.bearing = bearing;
    }

    public long getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }
}
