/*
 * One candidate path's summary, serialized by Gson into the recommendation request; polylineNo is
 * the path's index in the planner's list, and the service sends it back to choose a path.
 */
package belvivo.sdk.strategy.base.route;

public class CoacaoRouteParams {
    private long estimateTime;
    private float estimateDistance;
    private int trafficNum;
    private int polylineNo;

    public long getEstimateTime() {
        return estimateTime;
    }

    public void setEstimateTime(long estimateTime) {
        this.estimateTime = estimateTime;
    }

    public float getEstimateDistance() {
        return estimateDistance;
    }

    public void setEstimateDistance(float estimateDistance) {
        this.estimateDistance = estimateDistance;
    }

    public int getTrafficNum() {
        return trafficNum;
    }

    public void setTrafficNum(int trafficNum) {
        this.trafficNum = trafficNum;
    }

    public int getPolylineNo() {
        return polylineNo;
    }

    public void setPolylineNo(int polylineNo) {
        this.polylineNo = polylineNo;
    }
}
