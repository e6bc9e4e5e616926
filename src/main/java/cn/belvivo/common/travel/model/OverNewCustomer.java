/*
 * Carries the fields of a new-user benefit popup as a Serializable bean: main and sub titles, a
 * coupon amount, limit, unit and type, and a remaining time. Its accessors only store and return
 * values.
 */
package cn.belvivo.common.travel.model;

import java.io.Serializable;

/**
 * 弹窗新用户权益
 */
public class OverNewCustomer implements Serializable {

    /**
     * Unlike the other fields this one is public, so it can be read or assigned directly as well
     * as through getMainTitle and setMainTitle; both routes reach the same field.
     */
    public String mainTitle ;
    /**
     * 权益金额
     */
    private String couponAmount ;

    /**
     * Like couponAmount this is kept as a String, so any number formatting is left to whoever
     * fills or reads it.
     */
    private String couponLimit ;
    /**
     * 券类型
     */
    private int couponType ;
    /**
     * 券金额单位
     */
    private String couponUnit ;
    /**
     * 剩余使用时间
     */
    private long leftTime ;
    /**
     * 副标题
     */
    private String subTitle ;

    public String getCouponAmount() {
        return couponAmount;
    }

    public String getCouponLimit() {
        return couponLimit;
    }

    public int getCouponType() {
        return couponType;
    }

    public String getCouponUnit() {
        return couponUnit;
    }

    public long getLeftTime() {
        return leftTime;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setCouponLimit(String couponLimit) {
        this.couponLimit = couponLimit;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public void setCouponUnit(String couponUnit) {
        this.couponUnit = couponUnit;
    }

    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
