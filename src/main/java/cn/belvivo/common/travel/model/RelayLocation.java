/*
 * Holds data for an order linked to a previous one: the previous order number, a reminder text and
 * an int flag for showing it, a wait time in seconds, and a list of route mid-points. Each Point
 * holds a longitude, a latitude and a point type.
 */
package cn.belvivo.common.travel.model;

import java.util.List;

public class RelayLocation {
    private int needReminder;
    private String previousOrderNo;
    private String relayOrderReminder;
    private List<Point> routeMidPoints;
    private int waitSeconds;

    /**
     * The flag is an int rather than a boolean, its value is not checked here, and it is 0 when
     * unset.
     */
    public int getNeedReminder() {
        return this.needReminder;
    }

    public String getPreviousOrderNo() {
        return this.previousOrderNo;
    }

    public String getRelayOrderReminder() {
        return this.relayOrderReminder;
    }

    /**
     * Null until setRouteMidPoints is called; the stored list is returned as is, so changes a
     * caller makes to it show through this object.
     */
    public List<Point> getRouteMidPoints() {
        return this.routeMidPoints;
    }

    public int getWaitSeconds() {
        return this.waitSeconds;
    }

    public void setNeedReminder(int needReminder) {
        this.needReminder = needReminder;
    }

    public void setPreviousOrderNo(String previousOrderNo) {
        this.previousOrderNo = previousOrderNo;
    }

    public void setRelayOrderReminder(String relayOrderReminder) {
        this.relayOrderReminder = relayOrderReminder;
    }

    public void setRouteMidPoints(List<Point> routeMidPoints) {
        this.routeMidPoints = routeMidPoints;
    }

    public void setWaitSeconds(int waitSeconds) {
        this.waitSeconds = waitSeconds;
    }

    public static class Point {
        private double lg;
        private double lt;
        private int pointType;

        public double getLg() {
            return this.lg;
        }

        public double getLt() {
            return this.lt;
        }

        public int getPointType() {
            return this.pointType;
        }

        public void setLg(double lg) {
            this.lg = lg;
        }

        public void setLt(double lt) {
            this.lt = lt;
        }

        public void setPointType(int pointType) {
            this.pointType = pointType;
        }
    }
}
