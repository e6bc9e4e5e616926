// Stand-in for the closed AMap SCTX SDK: the passenger of a shared order. It only holds what it is
// given.
package com.amap.sctx;

import com.amap.api.maps.model.LatLng;

public class UserInfo {

    private final String userId;
    private final LatLng startPoint;
    private final LatLng endPoint;
    private final int startWayPointIndex;
    private final int endWayPointIndex;
    private int orderStatus;

    public UserInfo(String userId, LatLng startPoint, LatLng endPoint, int startWayPointIndex, int endWayPointIndex) {
        this.userId = userId;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.startWayPointIndex = startWayPointIndex;
        this.endWayPointIndex = endWayPointIndex;
    }

    public String getUserId() {
        return userId;
    }

    public LatLng getStartPoint() {
        return startPoint;
    }

    public LatLng getEndPoint() {
        return endPoint;
    }

    public int getStartWayPointIndex() {
        return startWayPointIndex;
    }

    public int getEndWayPointIndex() {
        return endWayPointIndex;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }
}
