/*
 * Represents an order record: number, creation time, business line, two status codes, and start
 * and end locations. These are held as mutable fields with straight-through accessors. The class
 * is Serializable and @Keep. Serialization also writes both OrderStationLocation objects, so that
 * class must be serializable whenever either location is non-null.
 */
package cn.belvivo.autodrive.module.confirm.entity;

import androidx.annotation.Keep;

import cn.belvivo.autodrive.module.order.entity.OrderStationLocation;

import java.io.Serializable;

@Keep
public class UnFinishOrderV2 implements Serializable {
    private String bizLine;
    private long createTime;
    /**
     * Both location fields hold object references that the accessors store and return without
     * copying, so changing a returned location changes this order's data too.
     */
    private OrderStationLocation endLocation;
    private int orderBizStatus;
    private long orderNo;
    private int orderStatus;
    private OrderStationLocation startLocation;

    public String getBizLine() {
        return this.bizLine;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public OrderStationLocation getEndLocation() {
        return this.endLocation;
    }

    public int getOrderBizStatus() {
        return this.orderBizStatus;
    }

    public long getOrderNo() {
        return this.orderNo;
    }

    public int getOrderStatus() {
        return this.orderStatus;
    }

    public OrderStationLocation getStartLocation() {
        return this.startLocation;
    }

    public void setBizLine(String bizLine) {
        this.bizLine = bizLine;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEndLocation(OrderStationLocation endLocation) {
        this.endLocation = endLocation;
    }

    public void setOrderBizStatus(int orderBizStatus) {
        this.orderBizStatus = orderBizStatus;
    }

    public void setOrderNo(long orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setStartLocation(OrderStationLocation startLocation) {
        this.startLocation = startLocation;
    }
}
