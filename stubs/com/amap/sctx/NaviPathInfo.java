// Stand-in for the closed AMap SCTX SDK: one route offered for selection. It only holds what it is
// given.
package com.amap.sctx;

public class NaviPathInfo {

    private final int distance;
    private final int estimatedTime;
    private final String routeId;
    private final int tollCost;
    private final int trafficLightCount;
    private final String label;

    public NaviPathInfo(int distance, int estimatedTime, String routeId, int tollCost, int trafficLightCount, String label) {
        this.distance = distance;
        this.estimatedTime = estimatedTime;
        this.routeId = routeId;
        this.tollCost = tollCost;
        this.trafficLightCount = trafficLightCount;
        this.label = label;
    }

    public int getDistance() {
        return distance;
    }

    public int getEstimatedTime() {
        return estimatedTime;
    }

    public String getRouteId() {
        return routeId;
    }

    public int getTollCost() {
        return tollCost;
    }

    public int getTrafficLightCount() {
        return trafficLightCount;
    }

    public String getLabel() {
        return label;
    }
}
