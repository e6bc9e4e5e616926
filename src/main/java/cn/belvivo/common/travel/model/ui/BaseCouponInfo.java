/*
 * Mutable holder for one coupon's display data: business-type and coupon-type titles, a type
 * description, a coupon number, label strings, time and use limits, and an int disable flag. Each
 * field is read and written only through its plain getter and setter. There are no checks or
 * derived values, so every field starts as null, or 0 for disable, until set.
 */
package cn.belvivo.common.travel.model.ui;

public class BaseCouponInfo {

    private String bizTypeTitle;
    /**
     * The setter stores the caller's array reference, so later changes to that array show through
     * the getter.
     */
    private String[] couponLabels;
    private String couponNo;
    private String couponTypeDesc;
    private String couponTypeTitle;
    /**
     * Kept as a raw int; nothing in this class limits its values.
     */
    private int disable;
    private String timeLimit;
    private String useLimit;

    public BaseCouponInfo() {
    }

    public String getBizTypeTitle() {
        return bizTypeTitle;
    }

    public String[] getCouponLabels() {
        return couponLabels;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public String getCouponTypeDesc() {
        return couponTypeDesc;
    }

    public String getCouponTypeTitle() {
        return couponTypeTitle;
    }

    public int getDisable() {
        return disable;
    }

    public String getTimeLimit() {
        return timeLimit;
    }

    public String getUseLimit() {
        return useLimit;
    }

    public void setBizTypeTitle(String bizTypeTitle) {
        this.bizTypeTitle = bizTypeTitle;
    }

    public void setCouponLabels(String[] couponLabels) {
        this.couponLabels = couponLabels;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public void setCouponTypeDesc(String couponTypeDesc) {
        this.couponTypeDesc = couponTypeDesc;
    }

    public void setCouponTypeTitle(String couponTypeTitle) {
        this.couponTypeTitle = couponTypeTitle;
    }

    public void setDisable(int disable) {
        this.disable = disable;
    }

    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }

    public void setUseLimit(String useLimit) {
        this.useLimit = useLimit;
    }
}
