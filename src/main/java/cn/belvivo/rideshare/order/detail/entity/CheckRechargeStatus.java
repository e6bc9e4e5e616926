/*
 * Holds the result of a recharge check as four private fields with plain getters and setters. The
 * Keep annotation stops code shrinking from removing or renaming the class or its members.
 */
package cn.belvivo.rideshare.order.detail.entity;

import androidx.annotation.Keep;

@Keep
public class CheckRechargeStatus {
    private String cashierBillNo;
    private String payToken;
    /**
     * needPay and success are independent flags, and each stays false until its setter is called.
     */
    private boolean needPay;
    private boolean success;

    public String getCashierBillNo() {
        return cashierBillNo;
    }

    public String getPayToken() {
        return payToken;
    }

    public boolean isNeedPay() {
        return needPay;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCashierBillNo(String cashierBillNo) {
        this.cashierBillNo = cashierBillNo;
    }

    public void setNeedPay(boolean needPay) {
        this.needPay = needPay;
    }

    public void setPayToken(String payToken) {
        this.payToken = payToken;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
