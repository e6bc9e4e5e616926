/*
 * Order data for the shared driver-passenger map: the inherited route points plus the order,
 * driver and carpool group numbers, all set through chained setters.
 */
package belvivo.sdk.sctx;

import java.util.List;

/**
 * 司乘同显的订单信息：起终点、途经点（见 {@link OrderInfo2}）和订单号、司机号、拼车单号。
 */
public class SctxOrderInfo extends OrderInfo2 {

    private String orderNo;
    private String driverNo;
    /**
     * 拼车单号，非拼车订单为空
     */
    private String groupNo;
    /**
     * Kept apart from groupNo; nothing here ties the flag to whether groupNo is set.
     */
    private boolean carpool;

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * Setters return this so calls chain, and they store values as given, null included.
     */
    public SctxOrderInfo setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }

    public String getDriverNo() {
        return driverNo;
    }

    public SctxOrderInfo setDriverNo(String driverNo) {
        this.driverNo = driverNo;
        return this;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public SctxOrderInfo setGroupNo(String groupNo) {
        this.groupNo = groupNo;
        return this;
    }

    public boolean isCarpool() {
        return carpool;
    }

    public SctxOrderInfo setCarpool(boolean carpool) {
        this.carpool = carpool;
        return this;
    }

    /** 途经点（same as {@link #setWaypoints}） */
    public SctxOrderInfo setWayPoints(List<RoutePoint> wayPoints) {
        // Forwards to the inherited setWaypoints and returns this for chaining.
        setWaypoints(wayPoints);
        return this;
    }
}
