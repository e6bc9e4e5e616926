/*
 * Carries route-path figures: an estimated distance as a double, an estimated time as a long, a
 * traffic count and a polyline number, all stored and read with no unit conversion.
 */
package cn.belvivo.common.travel.model;

public class RoutePathParams {

    /**
     * estimateDistance : 11
     * estimateTime : 30
     * trafficNum : 0
     */

    private double estimateDistance;
    private long estimateTime;
    private int trafficNum;
    private int polylineNo;

    public double getEstimateDistance() {
        return estimateDistance;
    }

    public long getEstimateTime() {
        return estimateTime;
    }

    /**
     * polylineNo does not appear in the sample above and reads 0 until set.
     */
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
