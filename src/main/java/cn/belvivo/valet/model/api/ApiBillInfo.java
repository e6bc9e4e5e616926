package cn.belvivo.valet.model.api;

/**
 * The bill of a finished valet order (driving-order/queryCalculateBill): what is to pay after the
 * coupon, the total before it, and the coupon applied. Amounts in fen.
 */
public class ApiBillInfo {

    private int totalFee;
    private int originalTotalFee;
    private int couponDiscountAmount;
    /** "0" when no coupon is applied. */
    private String couponId;
    private int couponNum;
    private String refundOrExtraPayNotice;

    public int getTotalFee() { return totalFee; }
    public void setTotalFee(int totalFee) { this.totalFee = totalFee; }
    public int getOriginalTotalFee() { return originalTotalFee; }
    public void setOriginalTotalFee(int originalTotalFee) { this.originalTotalFee = originalTotalFee; }
    public int getCouponDiscountAmount() { return couponDiscountAmount; }
    public void setCouponDiscountAmount(int couponDiscountAmount) { this.couponDiscountAmount = couponDiscountAmount; }
    public String getCouponId() { return couponId; }
    public void setCouponId(String couponId) { this.couponId = couponId; }
    public int getCouponNum() { return couponNum; }
    public void setCouponNum(int couponNum) { this.couponNum = couponNum; }
    public String getRefundOrExtraPayNotice() { return refundOrExtraPayNotice; }
    public void setRefundOrExtraPayNotice(String refundOrExtraPayNotice) { this.refundOrExtraPayNotice = refundOrExtraPayNotice; }
}
