/*
 * Holds billing values for one order as a mutable bean: four real route coordinates, fee and
 * coupon amounts, a coupon number, an order status and an auto-payment tip. Each getter and setter
 * passes its field through unchanged, and no fee is computed from another.
 */
package cn.belvivo.common.travel.model.ui;

public class BasePayBillInfo {
    /**
     * The four real coordinate doubles are set one by one and default to 0.0. Nothing checks that
     * all of them were filled before use.
     */
    private double realStartLg;

    private double realStartLt;
    private double realEndLg;
    private double realEndLt;
    /**
     * totalFee, realFee and couponMoney are plain ints stored as given. The class neither computes
     * realFee from the other two nor enforces any relation among them, so keeping them consistent
     * is up to the code that fills them.
     */
    private int totalFee;
    private String orderNo;
    private int realFee;

    /**
     * These accessors appear above the autoPaymentTips declaration. Java permits this, and the
     * order has no effect on behaviour.
     */
    public String getAutoPaymentTips() {
        return autoPaymentTips;
    }

    public void setAutoPaymentTips(String autoPaymentTips) {
        this.autoPaymentTips = autoPaymentTips;
    }

    /**
     * 一键支付显示
     **/
    private String autoPaymentTips;
    private int couponMoney;
    private String couponNo;
    /**
     * A plain int. This class defines no status constants, so the values it is compared against
     * come from elsewhere.
     */
    private int orderStatus;

    public double getRealStartLg() {
        return realStartLg;
    }

    public double getRealStartLt() {
        return realStartLt;
    }

    public double getRealEndLg() {
        return realEndLg;
    }

    public double getRealEndLt() {
        return realEndLt;
    }

    public int getTotalFee() {
        return totalFee;
    }

    public String getOrderNo() {
        return orderNo;
    }



    public int getRealFee() {
        return realFee;
    }

    public int getCouponMoney() {
        return couponMoney;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setRealStartLg(double realStartLg) {
        this.realStartLg = realStartLg;
    }

    public void setRealStartLt(double realStartLt) {
        this.realStartLt = realStartLt;
    }

    public void setRealEndLg(double realEndLg) {
        this.realEndLg = realEndLg;
    }

    public void setRealEndLt(double realEndLt) {
        this.realEndLt = realEndLt;
    }

    public void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }



    public void setRealFee(int realFee) {
        this.realFee = realFee;
    }

    public void setCouponMoney(int couponMoney) {
        this.couponMoney = couponMoney;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }
}
