/*
 * Carries the result of a recharge: cashier and pay numbers, an attachment string, a callback URL,
 * pay info, a time, a type and a result code. Every field is public and also has a getter and
 * setter. toString prints the values for logging.
 */
package cn.belvivo.common.DTO;

public class RechargeResultDTO {
    public String bizAttach;
    public String payCashierNo;
    public String cashierPayNo;
    /**
     * Stored as a long with no unit stated here.
     */
    public long rechargeTime;
    public String callbackUrl;
    public String payInfo;
    /**
     * An integer type code with no values defined in this class.
     */
    public int rechargeType;
    public int rechargeResult;

    public String getBizAttach() {
        return bizAttach;
    }

    public void setBizAttach(String bizAttach) {
        this.bizAttach = bizAttach;
    }

    public String getPayCashierNo() {
        return payCashierNo;
    }

    public void setPayCashierNo(String payCashierNo) {
        this.payCashierNo = payCashierNo;
    }

    public String getCashierPayNo() {
        return cashierPayNo;
    }

    public void setCashierPayNo(String cashierPayNo) {
        this.cashierPayNo = cashierPayNo;
    }

    public long getRechargeTime() {
        return rechargeTime;
    }

    public void setRechargeTime(long rechargeTime) {
        this.rechargeTime = rechargeTime;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    /**
     * 100 paid, 99 failed, 1 still in progress.
     */
    public int getRechargeResult() {
        return rechargeResult;
    }

    public void setRechargeResult(int rechargeResult) {
        this.rechargeResult = rechargeResult;
    }

    public int getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(int rechargeType) {
        this.rechargeType = rechargeType;
    }

    @Override
    public String toString() {
        // Builds a one-line text form with string fields quoted and numeric fields bare.
        return "RechargeResultDTO{" +
                "bizAttach='" + bizAttach + '\'' +
                ", payCashierNo='" + payCashierNo + '\'' +
                ", cashierPayNo='" + cashierPayNo + '\'' +
                ", rechargeTime=" + rechargeTime +
                ", callbackUrl='" + callbackUrl + '\'' +
                ", payInfo='" + payInfo + '\'' +
                ", rechargeType=" + rechargeType +
                '}';
    }
}
