/*
 * Snapshot of a vehicle's position for an order: direction, lg/lt coordinates, a timestamp, and
 * two pairs of remaining distance and time. It also holds the pay amount, price type, percentage,
 * order status and route change time. Every field has a getter and setter that pass the value
 * through untouched, so any unit or meaning conversion falls to the caller. OrderRoute in this
 * package repeats the same field set and adds rerouting, waypoint and unpressedType data.
 */
package cn.belvivo.autodrive.module.order.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * @Description: 车辆位置
 */
@Keep
public class OrderVehicleLocation implements Serializable {

    /**
     * 司机方向
     */
    private float direction;

    /**
     * 行程开始后的剩余里程
     */
    private long onTripRemainingDistance;

    /**
     * 行程开始后的剩余时间
     */
    private long onTripRemainingTime;

    /**
     * 到达乘客上车点的剩余里程
     */
    private long enRouteRemainingDistance;

    /**
     * 到达乘客上车点的剩余时间
     */
    private long enRouteRemainingTime;

    /**
     * 时间戳
     */
    private long time;

    /**
     * 小车图标
     */
    private String smallCarIcon;

    /**
     * 经度
     */
    private double lg;

    /**
     * 纬度
     */
    private double lt;

    /**
     * 支付总金额
     */
    private long payAmount;

    /**
     * 价格类型
     */
    private int priceType;

    /**
     * Stored as a plain int with no comment or derived getter, so getPercentage returns it exactly
     * as set, or 0 by default.
     */
    private int percentage;

    /**
     * 订单业务状态
     */
    private int orderBizStatus;

    /**
     * 路线变更时间
     */
    private long routeChangeTime;

    public float getDirection() {
        return direction;
    }

    /**
     * The onTrip pair covers the trip after it starts and the enRoute pair covers the way to the
     * pickup point. Both pairs are stored together and setting one never clears the other, so a
     * reader chooses which pair applies.
     */
    public long getOnTripRemainingDistance() {
        return onTripRemainingDistance;
    }

    public long getOnTripRemainingTime() {
        return onTripRemainingTime;
    }

    public long getEnRouteRemainingDistance() {
        return enRouteRemainingDistance;
    }

    public long getEnRouteRemainingTime() {
        return enRouteRemainingTime;
    }

    public long getTime() {
        return time;
    }

    public String getSmallCarIcon() {
        return smallCarIcon;
    }

    /**
     * lg is the longitude and lt the latitude, per the field comments. They have separate setters,
     * so a position update has to set both to keep them paired.
     */
    public double getLg() {
        return lg;
    }

    public double getLt() {
        return lt;
    }

    /**
     * payAmount is a long with no scale or formatting applied by this getter.
     */
    public long getPayAmount() {
        return payAmount;
    }

    public int getPriceType() {
        return priceType;
    }

    public int getPercentage() {
        return percentage;
    }

    public int getOrderBizStatus() {
        return orderBizStatus;
    }

    public long getRouteChangeTime() {
        return routeChangeTime;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public void setOnTripRemainingDistance(long onTripRemainingDistance) {
        this.onTripRemainingDistance = onTripRemainingDistance;
    }

    public void setOnTripRemainingTime(long onTripRemainingTime) {
        this.onTripRemainingTime = onTripRemainingTime;
    }

    public void setEnRouteRemainingDistance(long enRouteRemainingDistance) {
        this.enRouteRemainingDistance = enRouteRemainingDistance;
    }

    public void setEnRouteRemainingTime(long enRouteRemainingTime) {
        this.enRouteRemainingTime = enRouteRemainingTime;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setSmallCarIcon(String smallCarIcon) {
        this.smallCarIcon = smallCarIcon;
    }

    public void setLg(double lg) {
        this.lg = lg;
    }

    public void setLt(double lt) {
        this.lt = lt;
    }

    public void setPayAmount(long payAmount) {
        this.payAmount = payAmount;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public void setOrderBizStatus(int orderBizStatus) {
        this.orderBizStatus = orderBizStatus;
    }

    public void setRouteChangeTime(long routeChangeTime) {
        this.routeChangeTime = routeChangeTime;
    }
}
