/*
 * Pairs a coupon id with the amount it can take off. Both are plain fields with no checks, so an
 * unset id stays null and an unset amount stays 0.
 */
package cn.belvivo.cccx_rent.dto;

import java.io.Serializable;

/**
 * Description: 优惠券信息
 */
public class CouponInfoBean implements Serializable {
    private String couponId;
    private long   preferentialAmount; // 可优惠金额 分

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public long getPreferentialAmount() {
        return preferentialAmount;
    }

    public void setPreferentialAmount(long preferentialAmount) {
        this.preferentialAmount = preferentialAmount;
    }
}
