/*
 * Carries the order a shared route belongs to: its type and id, fixed at construction, a service
 * id set later, and, with the three-argument constructor only, the passenger's details.
 */
package belvivo.sdk.map.adapter.sctx.model;

/**
 * 司乘同显订单属性
 */
public class CaocaoOrderProperty {

    /**
     * 订单类型，0 普通订单，1 带乘客信息的订单
     */
    private int orderType;
    private String orderId;
    private String serviceId;
    private CaocaoUserInfo caocaoUserInfo;

    /**
     * Leaves the user info null, so getCaocaoUserInfo returns null for orders built this way.
     */
    public CaocaoOrderProperty(int orderType, String orderId) {
        this.orderType = orderType;
        this.orderId = orderId;
    }

    public CaocaoOrderProperty(int orderType, String orderId, CaocaoUserInfo userInfo) {
        this.orderType = orderType;
        this.orderId = orderId;
        this.caocaoUserInfo = userInfo;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public CaocaoUserInfo getCaocaoUserInfo() {
        return caocaoUserInfo;
    }
}
