/*
 * Wraps a list of route midpoints. Each entry is a static nested Point with two double coordinates
 * and an int pointType.
 */
package cn.belvivo.zytaxi.model.api;

import java.util.List;

public class RelayLocation {
    /**
     * Returns the list itself, which is null until set, so changes made through the returned list
     * affect this object.
     */
    public List<Point> getRouteMidPoints() {
        return routeMidPoints;
    }

    public void setRouteMidPoints(List<Point> routeMidPoints) {
        this.routeMidPoints = routeMidPoints;
    }

    /**
     * routeMidPoints : []
     */

    private List<Point> routeMidPoints;
    /**
     * Static nested, so a Point can be created without a RelayLocation instance, unlike the inner
     * classes of ApiOverJourney.
     */
    public static class Point{
        /**
         * lg : 121.87879
         * lt : 31.03255
         * pointType : 1
         */

        private double lg;
        private double lt;
        /**
         * Stored raw; no constants here name the pointType values.
         */
        private int pointType;

        public double getLg() {
            return lg;
        }

        public void setLg(double lg) {
            this.lg = lg;
        }

        public double getLt() {
            return lt;
        }

        public void setLt(double lt) {
            this.lt = lt;
        }

        public int getPointType() {
            return pointType;
        }

        public void setPointType(int pointType) {
            this.pointType = pointType;
        }
    }
}
