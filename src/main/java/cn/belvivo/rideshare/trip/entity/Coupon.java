/*
 * Holds one coupon for display: its id and kind, a disabled flag, the discount amount and several
 * caption strings. The fields are plain read/write properties, and only disable is also
 * interpreted, through isDisable. @Keep keeps the class and its members from being removed or
 * renamed by code shrinking, so field names stay as written.
 */
package cn.belvivo.rideshare.trip.entity;

import androidx.annotation.Keep;

/**
 * @Description 优惠券
 */
@Keep
public class Coupon {

    /**
     * 优惠券id
     */
    private long couponId;

    /**
     * 优惠券类型
     */
    private int couponKind;

    /**
     * 是否不可用（1：不可用）
     */
    private int disable;

    /**
     * 优惠券的优惠额度
     */
    private String discountAmount;

    /**
     * 额度限制文案
     */
    private String limitCopyWriter;

    /**
     * 优惠券icon上显示的文案
     */
    private String title;

    /**
     * 优惠券右侧的一级抬头
     */
    private String titleOne;

    /**
     * 优惠券右侧的二级抬头
     */
    private String titleTwo;

    /**
     * 优惠券有效期描述
     */
    private String useTimeDesc;

    public long getCouponId() {
        return couponId;
    }

    public int getCouponKind() {
        return couponKind;
    }

    public int getDisable() {
        return disable;
    }

    /**
     * The discount amount is text here, unlike the int discountAmount in RouteFeeDetail, so no
     * arithmetic is done on it.
     */
    public String getDiscountAmount() {
        return discountAmount;
    }

    public String getLimitCopyWriter() {
        return limitCopyWriter;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleOne() {
        return titleOne;
    }

    public String getTitleTwo() {
        return titleTwo;
    }

    public String getUseTimeDesc() {
        return useTimeDesc;
    }

    /**
     * Only the exact value 1 means disabled; 0, 2 or any other value returns false, even though
     * getDisable returns the raw number.
     */
    public boolean isDisable() {
        return disable == 1;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public void setCouponKind(int couponKind) {
        this.couponKind = couponKind;
    }

    public void setDisable(int disable) {
        this.disable = disable;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setLimitCopyWriter(String limitCopyWriter) {
        this.limitCopyWriter = limitCopyWriter;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleOne(String titleOne) {
        this.titleOne = titleOne;
    }

    public void setTitleTwo(String titleTwo) {
        this.titleTwo = titleTwo;
    }

    public void setUseTimeDesc(String useTimeDesc) {
        this.useTimeDesc = useTimeDesc;
    }

}
