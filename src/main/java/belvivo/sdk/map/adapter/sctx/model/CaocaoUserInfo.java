/*
 * Describes one passenger in a shared-route order: the user id, that passenger's own pick-up and
 * drop-off points, where those points sit in the way point list, and an order status, all through
 * plain accessors.
 */
package belvivo.sdk.map.adapter.sctx.model;

import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * 司乘同显中的乘客信息
 */
public class CaocaoUserInfo {

    private String userId;
    private CaocaoLatLng startPoint;
    private CaocaoLatLng endPoint;
    /**
     * 上车点、下车点在途经点中的序号
     */
    private int startWayPointIndex;
    /**
     * Pairs with startWayPointIndex. Both default to zero, which is also a valid list position, so
     * an unset index cannot be told apart from the first way point.
     */
    private int endWayPointIndex;
    /**
     * Held per passenger, apart from the order state that is set on the route managers.
     */
    private int orderStatus;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public CaocaoLatLng getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(CaocaoLatLng startPoint) {
        this.startPoint = startPoint;
    }

    public CaocaoLatLng getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(CaocaoLatLng endPoint) {
        this.endPoint = endPoint;
    }

    public int getStartWayPointIndex() {
        return startWayPointIndex;
    }

    public void setStartWayPointIndex(int startWayPointIndex) {
        this.startWayPointIndex = startWayPointIndex;
    }

    public int getEndWayPointIndex() {
        return endWayPointIndex;
    }

    public void setEndWayPointIndex(int endWayPointIndex) {
        this.endWayPointIndex = endWayPointIndex;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }
}
