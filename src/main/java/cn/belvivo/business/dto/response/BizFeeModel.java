/*
 * Carries the amounts of a bill: online payment amount, payment method code with its text, the
 * total fee, and the bizFee, personalFee and personalBalanceFee parts. Accessors only read and
 * write.
 */
package cn.belvivo.business.dto.response;

import java.io.Serializable;

public class BizFeeModel implements Serializable {
    /**
     * Amounts are whole ints with no unit in this code. Nothing checks that the parts add up to
     * fee.
     */
    private int onlinePayAmount;
    /**
     * Stored as a byte, so a method code must fit in -128 to 127. onlinePayMethodDesc holds its
     * readable form.
     */
    private byte onlinePayMethod;
    private String onlinePayMethodDesc;
    private int fee;
    private int bizFee;
    private int personalFee;
    private int personalBalanceFee;

    public int getOnlinePayAmount() {
        return onlinePayAmount;
    }

    public void setOnlinePayAmount(int onlinePayAmount) {
        this.onlinePayAmount = onlinePayAmount;
    }

    public byte getOnlinePayMethod() {
        return onlinePayMethod;
    }

    public void setOnlinePayMethod(byte onlinePayMethod) {
        this.onlinePayMethod = onlinePayMethod;
    }

    public String getOnlinePayMethodDesc() {
        return onlinePayMethodDesc;
    }

    public void setOnlinePayMethodDesc(String onlinePayMethodDesc) {
        this.onlinePayMethodDesc = onlinePayMethodDesc;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public int getBizFee() {
        return bizFee;
    }

    public void setBizFee(int bizFee) {
        this.bizFee = bizFee;
    }

    public int getPersonalFee() {
        return personalFee;
    }

    public void setPersonalFee(int personalFee) {
        this.personalFee = personalFee;
    }

    public int getPersonalBalanceFee() {
        return personalBalanceFee;
    }

    public void setPersonalBalanceFee(int personalBalanceFee) {
        this.personalBalanceFee = personalBalanceFee;
    }
}
