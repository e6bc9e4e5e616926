/*
 * A plain data holder for a partner order's bill, read field by field by BillAdapter; it has no
 * logic, only a getter and a setter per field.
 */
package cn.belvivo.external.model.api;

/**
 * The bill of a finished partner order as aggrcall-order/pullBill answers it (fees in cents), with
 * the two ends actually driven.
 */
public class ApiBillInfo {
    private String orderNo;
    /**
     * The raw server status code, which BillAdapter copies into the pay bill unchanged rather than
     * passing it through StatusCodeMapper.
     */
    private int orderStatus;
    /**
     * The fee fields are ints and BillAdapter copies them as they are, so a total of 2350 reaches
     * BasePayBillInfo as 2350.
     */
    private int totalFee;
    private int realFee;
    private int couponMoney;
    private String couponNo;
    private String autoPaymentTips;
    /**
     * Primitive doubles default to 0, so a bill whose answer lacks the driven ends reads 0.0 for
     * them, and callers cannot tell that from a real zero coordinate.
     */
    private double realStartLt;
    private double realStartLg;
    private double realEndLt;
    private double realEndLg;

    public String getOrderNo() { return orderNo; }
    public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
    public int getOrderStatus() { return orderStatus; }
    public void setOrderStatus(int orderStatus) { this.orderStatus = orderStatus; }
    public int getTotalFee() { return totalFee; }
    public void setTotalFee(int totalFee) { this.totalFee = totalFee; }
    public int getRealFee() { return realFee; }
    public void setRealFee(int realFee) { this.realFee = realFee; }
    public int getCouponMoney() { return couponMoney; }
    public void setCouponMoney(int couponMoney) { this.couponMoney = couponMoney; }
    public String getCouponNo() { return couponNo; }
    public void setCouponNo(String couponNo) { this.couponNo = couponNo; }
    public String getAutoPaymentTips() { return autoPaymentTips; }
    public void setAutoPaymentTips(String autoPaymentTips) { this.autoPaymentTips = autoPaymentTips; }
    public double getRealStartLt() { return realStartLt; }
    public void setRealStartLt(double realStartLt) { this.realStartLt = realStartLt; }
    public double getRealStartLg() { return realStartLg; }
    public void setRealStartLg(double realStartLg) { this.realStartLg = realStartLg; }
    public double getRealEndLt() { return realEndLt; }
    public void setRealEndLt(double realEndLt) { this.realEndLt = realEndLt; }
    public double getRealEndLg() { return realEndLg; }
    public void setRealEndLg(double realEndLg) { this.realEndLg = realEndLg; }
}
