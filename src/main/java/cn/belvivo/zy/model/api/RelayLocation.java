/*
 * Mutable holder for a relay location's reminder flag, reminder text, wait in seconds and list of
 * route mid points, each point holding two doubles and an int type. Fields are reached only
 * through plain getters and setters, with no checks and Java's zero or null defaults.
 */
package cn.belvivo.zy.model.api;

import java.util.List;

public class RelayLocation {

    /**
     * 是否有赶时间提醒点
     */
    private int needReminder;               //接驾关键点是否需要赶时间提醒乘客
    /**
     * 接赶时间提醒点,需要在该点告诉乘客
     */
    private String relayOrderReminder;
    /**
     * 等待时间(秒)
     */
    private int waitSeconds;

    /**
     * Returns the stored list itself, so a caller's changes show up here; it is null until the
     * setter runs.
     */
    public List<Point> getRouteMidPoints() {
        return routeMidPoints;
    }

    /**
     * Keeps the caller's list reference without copying it, and accepts null.
     */
    public void setRouteMidPoints(List<Point> routeMidPoints) {
        this.routeMidPoints = routeMidPoints;
    }

    /**
     * 接驾关键点 途径关键点
     */
    private List<Point> routeMidPoints;

    /**
     * Unset coordinates stay 0.0 and the type stays 0.
     */
    public static class Point {

        private double lg;
        private double lt;
        private int pointType;          // 点类型

        public double getLg() {
            return lg;
        }

        public double getLt() {
            return lt;
        }

        public int getPointType() {
            return pointType;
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

    public int getNeedReminder() {
        return needReminder;
    }

    public String getRelayOrderReminder() {
        return relayOrderReminder;
    }

    public int getWaitSeconds() {
        return waitSeconds;
    }

    /**
     * Any int is stored, because nothing limits the flag to particular values.
     */
    public void setNeedReminder(int needReminder) {
        this.needReminder = needReminder;
    }

    public void setRelayOrderReminder(String relayOrderReminder) {
        this.relayOrderReminder = relayOrderReminder;
    }

    /**
     * Nothing checks the value, so zero or a negative number is kept as given.
     */
    public void setWaitSeconds(int waitSeconds) {
        this.waitSeconds = waitSeconds;
    }
}
