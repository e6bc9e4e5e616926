/*
 * Holds a fee estimate for a trip: the original total, the total at current price with its
 * discount amount, the total after a coupon with that coupon's id and kind, reduction values,
 * distance, duration, a fee breakdown text, and the share type and status. It only stores values.
 * It computes nothing and does not check that the totals agree, for example that a discounted
 * total is not above originTotalFee. It is Serializable and kept by @Keep, and setDistance and
 * setDuration return this for chaining.
 */
package cn.belvivo.rideshare.trip.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 费用预估详情
 *
 */
@Keep
public class RouteFeeDetail implements Serializable {

    /**
     * 优惠券计算订单费用总数
     */
    private int couponCalcTotalFee;

    /**
     * 优惠券id
     */
    private long couponId;

    /**
     * 优惠券类型
     */
    private int couponKind;

    /**
     * 折扣
     */
    private int derateDiscount;

    /**
     * 立减费用
     */
    private int derateFee;

    /**
     * 按现价计算优惠的总金额
     */
    private int discountAmount;

    /**
     * 按现价计算的订单费用总数
     */
    private int discountTotalFee;

    /**
     * 行程距离
     */
    private int distance;

    /**
     * 行程时间
     */
    private int duration;

    /**
     * 费用计价明细详情
     */
    private String feeDetail;

    /**
     * 原价
     */
    private int originTotalFee;

    /**
     * 拼车类型
     */
    private int shareFlag;

    /**
     * 拼车状态
     */
    private int shareStatus;

    public int getCouponCalcTotalFee() {
        return couponCalcTotalFee;
    }

    /**
     * A long, the same type as Coupon's couponId, so the two ids can be compared directly.
     */
    public long getCouponId() {
        return couponId;
    }

    public int getCouponKind() {
        return couponKind;
    }

    public int getDerateDiscount() {
        return derateDiscount;
    }

    public int getDerateFee() {
        return derateFee;
    }

    /**
     * An int amount, while Coupon holds its discount amount as text.
     */
    public int getDiscountAmount() {
        return discountAmount;
    }

    public int getDiscountTotalFee() {
        return discountTotalFee;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * The breakdown is kept as a single string and returned unchanged.
     */
    public String getFeeDetail() {
        return feeDetail;
    }

    public int getOriginTotalFee() {
        return originTotalFee;
    }

    public int getShareFlag() {
        return shareFlag;
    }

    public int getShareStatus() {
        return shareStatus;
    }

    public void setCouponCalcTotalFee(int couponCalcTotalFee) {
        this.couponCalcTotalFee = couponCalcTotalFee;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public void setCouponKind(int couponKind) {
        this.couponKind = couponKind;
    }

    public void setDerateDiscount(int derateDiscount) {
        this.derateDiscount = derateDiscount;
    }

    public void setDerateFee(int derateFee) {
        this.derateFee = derateFee;
    }

    public void setDiscountAmount(int discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setDiscountTotalFee(int discountTotalFee) {
        this.discountTotalFee = discountTotalFee;
    }

    /**
     * Returns this, so distance and duration can be set in one chain, such as
     * detail.setDistance(d).setDuration(t); the other setters return void and end a chain.
     */
    public RouteFeeDetail setDistance(int distance) {
        this.distance = distance;
        return this;
    }

    public RouteFeeDetail setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public void setFeeDetail(String feeDetail) {
        this.feeDetail = feeDetail;
    }

    public void setOriginTotalFee(int originTotalFee) {
        this.originTotalFee = originTotalFee;
    }

    public void setShareFlag(int shareFlag) {
        this.shareFlag = shareFlag;
    }

    public void setShareStatus(int shareStatus) {
        this.shareStatus = shareStatus;
    }

}
