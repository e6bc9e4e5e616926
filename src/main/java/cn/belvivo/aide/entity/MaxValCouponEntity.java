/*
 * Carries the money amount of the recommended coupon as a long.
 */
package cn.belvivo.aide.entity;

public class MaxValCouponEntity {
    /**
     * “推荐”优惠券信息
     */
    public long money;
}
