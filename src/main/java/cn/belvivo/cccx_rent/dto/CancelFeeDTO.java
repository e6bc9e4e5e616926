/*
 * Describes an order's cancellation-fee state with three flags, a fee and a text message. It is
 * Serializable, so Java serialization copies all five fields.
 */
package cn.belvivo.cccx_rent.dto;

import java.io.Serializable;

public class CancelFeeDTO implements Serializable{
    //需要支付 可以取消订单
    private boolean isNeedPay;
    //是否在需要支付的时间范围
    private boolean isLtIrresponsibilityTime;
    //是否订单前一个小时
    private boolean isLgPickCatTime;
    //当前取消的费用 以最小单位分为单位
    private int lateFee;
    //描述语
    private String cancelDesc;

    /**
     * The fee is an int in fen, the smallest unit, so a lateFee of 1500 is 15.00 yuan; an unset
     * value reads as 0.
     */
    public int getLateFee() {
        return lateFee;
    }

    public void setLateFee(int lateFee) {
        this.lateFee = lateFee;
    }

    /**
     * The accessors repeat the is prefix because each boolean field already begins with is, so the
     * field isNeedPay gets the getter isIsNeedPay.
     */
    public boolean isIsNeedPay() {
        return isNeedPay;
    }

    public void setIsNeedPay(boolean isNeedPay) {
        this.isNeedPay = isNeedPay;
    }

    public boolean isIsLtIrresponsibilityTime() {
        return isLtIrresponsibilityTime;
    }

    public void setIsLtIrresponsibilityTime(boolean isLtIrresponsibilityTime) {
        this.isLtIrresponsibilityTime = isLtIrresponsibilityTime;
    }

    public boolean isIsLgPickCatTime() {
        return isLgPickCatTime;
    }

    public void setIsLgPickCatTime(boolean isLgPickCatTime) {
        this.isLgPickCatTime = isLgPickCatTime;
    }

    public String getCancelDesc() {
        return cancelDesc;
    }

    public void setCancelDesc(String cancelDesc) {
        this.cancelDesc = cancelDesc;
    }
}
