/*
 * Carries one store's coupon pricing result: a store code, the discount and discounted total as
 * doubles, a tag text, and a daily price that is kept separately.
 */
package cn.belvivo.cccx_rent.dto;

public class BestCouponInfoListBean {
    /**
     * The double fields default to 0.0 when never set, whereas dailyPrice stays null.
     */
    private String storeCode;
    /**
     * 该门店优惠金额
     */
    private double discountAmount;

    /**
     * 优惠标签
     */
    private String couponTagDesc;
    /**
     * 折后总价
     */
    private double totalAmount;

    /***
     * 页面不传值，保存日租金
     *
     */
    private Long dailyPrice;

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getCouponTagDesc() {
        return couponTagDesc;
    }

    public void setCouponTagDesc(String couponTagDesc) {
        this.couponTagDesc = couponTagDesc;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Returns a boxed Long that is null until setDailyPrice is called; assigning that null to a
     * long throws NullPointerException.
     */
    public Long getDailyPrice() {
        return dailyPrice;
    }

    public void setDailyPrice(Long dailyPrice) {
        this.dailyPrice = dailyPrice;
    }
}
