/*
 * Holds one candidate route offered during passenger route selection: its length, estimated time,
 * label, id, toll cost and traffic light count, all set and read through plain accessors.
 */
package belvivo.sdk.map.adapter.sctx.model;

/**
 * 乘客选路中的一条路线
 */
public class CaocaoNaviPathInfo {

    /**
     * 长度，米
     */
    private int distance;
    /**
     * 预计耗时，秒
     */
    private int estimatedTime;
    private String label;
    /**
     * A string id of the same kind that selectRoute and setRouteFocus of the passenger select
     * route manager take.
     */
    private String routeId;
    /**
     * 过路费，元
     */
    private int tollCost;
    /**
     * Number of traffic lights along the route; it is zero when never set.
     */
    private int trafficLightCount;

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getEstimatedTime() {
        return estimatedTime;
    }

    public void setEstimatedTime(int estimatedTime) {
        this.estimatedTime = estimatedTime;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public int getTollCost() {
        return tollCost;
    }

    public void setTollCost(int tollCost) {
        this.tollCost = tollCost;
    }

    public int getTrafficLightCount() {
        return trafficLightCount;
    }

    public void setTrafficLightCount(int trafficLightCount) {
        this.trafficLightCount = trafficLightCount;
    }
}
