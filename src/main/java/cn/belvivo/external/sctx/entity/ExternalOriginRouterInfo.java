package cn.belvivo.external.sctx.entity;

/**
 * The partner driver's route as aggrcall-order/queryRouteInfo answers it: its length and time left
 * and its points, compressed (ExternalBehaviorHelper unpacks them into ExternalCurrentRouterInfo).
 */
public class ExternalOriginRouterInfo {
    private double distance;
    private int duration;
    private String routeCoordinateArray;

    public double getDistance() { return distance; }
    public void setDistance(double distance) { this.distance = distance; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public String getRouteCoordinateArray() { return routeCoordinateArray; }
    public void setRouteCoordinateArray(String routeCoordinateArray) { this.routeCoordinateArray = routeCoordinateArray; }
}
