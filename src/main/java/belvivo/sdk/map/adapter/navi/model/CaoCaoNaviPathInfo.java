/*
 * Immutable summary of one candidate route, all set in the constructor: length in metres, time in
 * seconds, toll in yuan, traffic-light count, id and display label. Integer units mean a 90 s, 1.5
 * km route is stored as 90 and 1500.
 */
package belvivo.sdk.map.adapter.navi.model;

/**
 * 司机端可选的一条导航路线
 */
public class CaoCaoNaviPathInfo {

    /**
     * 长度，米
     */
    private final int distance;
    /**
     * 预计耗时，秒
     */
    private final int estimatedTime;
    private final String routeId;
    /**
     * 过路费，元
     */
    private final int tollCost;
    private final int trafficLightCount;
    private final String label;

    /**
     * Three ints precede routeId and two follow it, so swapped int arguments compile without
     * error.
     */
    public CaoCaoNaviPathInfo(int distance, int estimatedTime, String routeId, int tollCost, int trafficLightCount, String label) {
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
