/*
 * Holds one order's route data for the map: start and end points with their address text, an
 * optional waypoint list, a remark, a cancelled flag and a driver number. It is a plain mutable
 * bean whose setters each store the value and return this, so values can be set in one chained
 * expression. References are kept as passed, so a caller that later edits its waypoint list
 * changes what getWaypoints returns.
 */
package belvivo.sdk.sctx;

import java.util.List;

public class OrderInfo2 {

    private RoutePoint startPoint;
    private RoutePoint endPoint;
    private String startAddress;
    private String endAddress;
    /**
     * SctxPresenter passes this value as the first argument of every CaocaoMapElement it builds
     * for the driver trail.
     */
    private String remark;
    private boolean cancelled;
    private String driverNo;
    private List<RoutePoint> waypoints;


    public String getRemark() {
        return remark;
    }

    /**
     * @return 目的地
     */
    public RoutePoint getEndPoint() {
        return endPoint;
    }

    public String getEndAddress() {
        return endAddress;
    }


    public String getStartAddress() {
        return startAddress;
    }


    /**
     * SctxPresenter builds the pickup target for drive and walk routes and the camera fit from
     * this point.
     */
    public RoutePoint getStartPoint() {
        return startPoint;
    }

    /**
     * @return 途径点
     */
    public List<RoutePoint> getWaypoints() {
        return waypoints;
    }

    /**
     * @return 是否取消
     */
    public boolean isCancelled() {
        return cancelled;
    }

    public OrderInfo2 setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
        return this;
    }

    /**
     * @param remark 备注
     */
    public OrderInfo2 setRemark(String remark) {
        this.remark = remark;
        return this;
    }


    public OrderInfo2 setEndPoint(RoutePoint endPoint) {
        this.endPoint = endPoint;
        return this;
    }

    public OrderInfo2 setEndAddress(String endAddress) {
        this.endAddress = endAddress;
        return this;
    }

    public OrderInfo2 setStartAddress(String startAddress) {
        this.startAddress = startAddress;
        return this;
    }

    public OrderInfo2 setStartPoint(RoutePoint startPoint) {
        this.startPoint = startPoint;
        return this;

    }

    public OrderInfo2 setWaypoints(List<RoutePoint> waypoints) {
        this.waypoints = waypoints;
        return this;

    }



    public String getDriverNo() {
        return driverNo;
    }

    public OrderInfo2 setDriverNo(String driverNo) {
        this.driverNo = driverNo;
        return this;
    }
}
