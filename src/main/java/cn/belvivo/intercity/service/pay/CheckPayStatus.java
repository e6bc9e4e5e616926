/*
 * Mutable holder for a pay-status check: a cashier bill number, a pay token, a flag read through
 * isNeedPayFlag and an int trade type. Each field has a plain getter and setter. Under the
 * AndroidX default shrinker rules, @Keep stops the class and its members from being removed or
 * renamed.
 */
package cn.belvivo.intercity.service.pay;

import androidx.annotation.Keep;

@Keep
public class CheckPayStatus {
    private String cashierBillNo;
    private String payToken;
    private boolean needPayFlag;
    private int tradeType;

    public String getCashierBillNo() {
        return cashierBillNo;
    }

    public void setCashierBillNo(String cashierBillNo) {
        this.cashierBillNo = cashierBillNo;
    }

    public String getPayToken() {
        return payToken;
    }

    public void setPayToken(String payToken) {
        this.payToken = payToken;
    }

    public boolean isNeedPayFlag() {
        return needPayFlag;
    }

    public void setNeedPayFlag(boolean needPayFlag) {
        this.needPayFlag = needPayFlag;
    }

    public int getTradeType() {
        return tradeType;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }
}
