/*
 * Describes a route broken into steps, with totals for tolls, distance and duration plus a list of
 * waypoint strings. Each step carries its own distance, duration, toll text, waypoints and a list
 * of segments. Each segment has a distance, an encoded polyline string and a status string. The
 * nested types are kept from shrinking as well.
 */
package cn.belvivo.common.travel.module.service.relay.tencent.entity;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class TencentRelayCurrentRouterInfoSteps {
    private List<RelayRouterStepItem> steps;
    /**
     * 路费
     */
    private int tolls;
    private int totalDistance;
    private int totalDuration;
    /**
     * Every list field here is null until its setter is called, so check it before iterating.
     */
    private List<String> totalWayPoints;

    public List<RelayRouterStepItem> getSteps() {
        return steps;
    }

    public int getTolls() {
        return tolls;
    }

    public int getTotalDistance() {
        return totalDistance;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public List<String> getTotalWayPoints() {
        return totalWayPoints;
    }

    public void setSteps(List<RelayRouterStepItem> steps) {
        this.steps = steps;
    }

    public void setTolls(int tolls) {
        this.tolls = tolls;
    }

    public void setTotalDistance(int totalDistance) {
        this.totalDistance = totalDistance;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public void setTotalWayPoints(List<String> totalWayPoints) {
        this.totalWayPoints = totalWayPoints;
    }

    @Keep
    public static class RelayRouterStepItem{
        /**
         * The step distance is a float and the duration a double, unlike the int totals on the
         * outer type. Compare them with care.
         */
        private float distance;
        private double duration;

        /**
         * Per-step segment list. Nothing here checks that segment distances add up to the step
         * distance.
         */
        private List<RelayStepItemTmcs> tmcs;
        private String tolls ;
        private List<String> wayPoints;

        public float getDistance() {
            return distance;
        }

        public double getDuration() {
            return duration;
        }

        public List<RelayStepItemTmcs> getTmcs() {
            return tmcs;
        }

        public String getTolls() {
            return tolls;
        }

        public List<String> getWayPoints() {
            return wayPoints;
        }

        public void setDistance(float distance) {
            this.distance = distance;
        }

        public void setDuration(double duration) {
            this.duration = duration;
        }

        public void setTmcs(List<RelayStepItemTmcs> tmcs) {
            this.tmcs = tmcs;
        }

        public void setTolls(String tolls) {
            this.tolls = tolls;
        }

        public void setWayPoints(List<String> wayPoints) {
            this.wayPoints = wayPoints;
        }
    }

    @Keep
    public static class RelayStepItemTmcs{
        private int distance;
        /**
         * Polyline and status are kept as raw strings; this class does not decode them.
         */
        private String polyline;
        private String status;

        public int getDistance() {
            return distance;
        }

        public String getPolyline() {
            return polyline;
        }

        public String getStatus() {
            return status;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public void setPolyline(String polyline) {
            this.polyline = polyline;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
