/*
 * One piece of a drawn route: a sequence number, a congestion value, and an estimated distance in
 * kilometres and time in minutes, each behind a plain getter and setter.
 */
package cn.belvivo.aide.entity;

public class PolyPath {

    private int polylineNo; //自增

    private int trafficNum;   //拥堵状态

    public int getPolylineNo() {
        return polylineNo;
    }

    public int getTrafficNum() {
        return trafficNum;
    }

    public void setPolylineNo(int polylineNo) {
        this.polylineNo = polylineNo;
    }

    public void setTrafficNum(int trafficNum) {
        this.trafficNum = trafficNum;
    }

    /**
     * Both estimates default to 0.0 until set, so an unset segment reads as zero length and zero
     * time.
     */
    private double estimateDistance; // km

    private double estimateTime; // minutes

    public double getEstimateDistance() {
        return estimateDistance;
    }

    public double getEstimateTime() {
        return estimateTime;
    }

    public void setEstimateDistance(double distance){
        this.estimateDistance = distance;
    }

    public void setEstimateTime(double time){
        this.estimateTime = time;
    }
}
