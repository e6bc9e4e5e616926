/*
 * Adds a coupon count and a refund or extra-payment notice to the shared pay-bill info, both plain
 * fields with getters and setters.
 */
package cn.belvivo.valet.model.ui;

import cn.belvivo.common.travel.model.ui.BasePayBillInfo;

public class PayBillInfo extends BasePayBillInfo {

    private int couponNum;
    private String refundOrExtraPayNotice;

    public int getCouponNum() {
        return couponNum;
    }

    public String getRefundOrExtraPayNotice() {
        return refundOrExtraPayNotice;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public void setRefundOrExtraPayNotice(String refundOrExtraPayNotice) {
        this.refundOrExtraPayNotice = refundOrExtraPayNotice;
    }
}
