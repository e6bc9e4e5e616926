/*
 * Holds the final fee figures of an order as four long values: the selected coupon's id, the
 * amount that coupon deducts, and the total fee before and after. Each value is only stored and
 * returned. No method relates one figure to another, so the code that fills this object does any
 * arithmetic between them.
 */
package cn.belvivo.intercity.module.confirm.entity;

import androidx.annotation.Keep;

/**
 * DESC 订单最终费用
 */
@Keep
public class BillFeeResult {
    private long couponId;
    private long couponDeductibleAmount;
    private long originTotalFee;
    /**
     * No setter checks this value against originTotalFee and couponDeductibleAmount, so it keeps
     * whatever the caller stored.
     */
    private long realTotalFee;

    public long getCouponId() {
        return couponId;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public long getCouponDeductibleAmount() {
        return couponDeductibleAmount;
    }

    public void setCouponDeductibleAmount(long couponDeductibleAmount) {
        this.couponDeductibleAmount = couponDeductibleAmount;
    }

    public long getOriginTotalFee() {
        return originTotalFee;
    }

    public void setOriginTotalFee(long originTotalFee) {
        this.originTotalFee = originTotalFee;
    }

    public long getRealTotalFee() {
        return realTotalFee;
    }

    public void setRealTotalFee(long realTotalFee) {
        this.realTotalFee = realTotalFee;
    }
}
