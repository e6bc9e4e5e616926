/*
 * Holds the estimated distance, estimated time, polyline number and traffic count of one route
 * through plain getters and setters, with no checks or derived values; any field never set reads
 * as zero.
 */
package cn.belvivo.customer.model;

public class RoutePathParams {

    /**
     * Kept as a double, while the estimated time is a whole long.
     */
    private double estimateDistance;
    private long estimateTime;
    private int polylineNo;
    private int trafficNum;

    public double getEstimateDistance() {
        return estimateDistance;
    }

    public long getEstimateTime() {
        return estimateTime;
    }

    public int getPolylineNo() {
        return polylineNo;
    }

    public int getTrafficNum() {
        return trafficNum;
    }

    public void setEstimateDistance(double estimateDistance) {
        this.estimateDistance = estimateDistance;
    }

    public void setEstimateTime(long estimateTime) {
        this.estimateTime = estimateTime;
    }

    public void setPolylineNo(int polylineNo) {
        this.polylineNo = polylineNo;
    }

    public void setTrafficNum(int trafficNum) {
        this.trafficNum = trafficNum;
    }
}
