// Stand-in for the closed AMap SCTX (ride-sharing route display) SDK: the order properties the
// app's SCTX adapters hand to the route managers. It only holds what it is given.
package com.amap.sctx;

public class OrderProperty {

    private final int orderType;
    private final String orderId;
    private final UserInfo userInfo;
    private String serviceId;

    public OrderProperty(int orderType, String orderId) {
        this(orderType, orderId, null);
    }

    public OrderProperty(int orderType, String orderId, UserInfo userInfo) {
        this.orderType = orderType;
        this.orderId = orderId;
        this.userInfo = userInfo;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getOrderId() {
        return orderId;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
