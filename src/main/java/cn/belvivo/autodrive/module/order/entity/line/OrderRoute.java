/*
 * Carries one planned-route update for an order. It holds a rerouting flag with its start and
 * finish times, waypoint data, and an unpressedType value. It also holds the same vehicle
 * position, remaining distance and time, payment and status fields as OrderVehicleLocation. Each
 * field is private and is read or written only through a matching getter and setter that apply no
 * conversion or check. Unset fields keep Java's 0 or null, so callers cannot tell an unset value
 * from a real zero.
 */
package cn.belvivo.autodrive.module.order.entity.line;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * @Description: 规划路线 返回的路径点
 */
@Keep
public class OrderRoute implements Serializable {
    /**
     * 是否重新规划中
     */
    private int reRouting;
    /**
     * 途经点
     */
    private String midPoint;
    /**
     * Passed through unchanged by getUnpressedType and setUnpressedType; this class gives its
     * values no meaning.
     */
    private int unpressedType;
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
     * 开始重新规划的时间
     */
    private long reRoutingTime;
    /**
     * 重新规划完成的时间
     */
    private long reRoutedTime;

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
     * Same uncommented int as in OrderVehicleLocation, returned exactly as set.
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

    public int getUnpressedType() {
        return unpressedType;
    }

    public void setUnpressedType(int unpressedType) {
        this.unpressedType = unpressedType;
    }

    /**
     * reRouting is an int with no boolean helper, unlike OrderEvaluate.isEvaluateTimeout, so each
     * caller decides which values mean rerouting is in progress.
     */
    public int getReRouting() {
        return reRouting;
    }

    public void setReRouting(int reRouting) {
        this.reRouting = reRouting;
    }

    /**
     * Returns the waypoint text exactly as stored. This class does not parse it into MidPoint
     * objects, so any parsing is up to the caller.
     */
    public String getMidPoint() {
        return midPoint;
    }

    public void setMidPoint(String midPoint) {
        this.midPoint = midPoint;
    }

    public float getDirection() {
        return direction;
    }

    public long getOnTripRemainingDistance() {
        return onTripRemainingDistance;
    }

    public long getOnTripRemainingTime() {
        return onTripRemainingTime;
    }

    /**
     * Per the field comments, the enRoute pair applies before pickup and the onTrip pair after the
     * trip starts. Both pairs are held at once, and no getter chooses between them.
     */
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

    public double getLg() {
        return lg;
    }

    public double getLt() {
        return lt;
    }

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

    /**
     * reRoutingTime and reRoutedTime have separate setters and no check relates them, so each is
     * returned exactly as set, or 0 if never set.
     */
    public long getReRoutingTime() {
        return reRoutingTime;
    }

    public void setReRoutingTime(long reRoutingTime) {
        this.reRoutingTime = reRoutingTime;
    }

    public long getReRoutedTime() {
        return reRoutedTime;
    }

    public void setReRoutedTime(long reRoutedTime) {
        this.reRoutedTime = reRoutedTime;
    }
}
