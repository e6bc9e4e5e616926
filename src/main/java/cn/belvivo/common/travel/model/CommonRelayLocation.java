/*
 * Holds a relay route as a plain mutable bean: an int reminder setting, a reminder text, a list of
 * nested Point entries and a wait count. Each field is read and written only through its own
 * getter and setter, with no checks or other logic.
 */
package cn.belvivo.common.travel.model;

import java.util.List;

/**
 * 接力线路实体
 */
public class CommonRelayLocation {
    /**
     * As a primitive int it defaults to 0, so an unset value reads as 0, the same as an explicit
     * 0.
     */
    private int needReminder;
    private String relayOrderReminder;
    /**
     * The getter and setter pass this list reference through unchanged, so callers share it with
     * this object; it is null until set.
     */
    private List<Point> routeMidPoints;
    private int waitSeconds;

    public int getNeedReminder() {
        return this.needReminder;
    }

    public String getRelayOrderReminder() {
        return this.relayOrderReminder;
    }

    public List<Point> getRouteMidPoints() {
        return this.routeMidPoints;
    }

    public int getWaitSeconds() {
        return this.waitSeconds;
    }

    public void setNeedReminder(int needReminder) {
        this.needReminder = needReminder;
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

    /**
     * Static, so a Point can be created without an enclosing route; its two doubles and int all
     * default to zero.
     */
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
