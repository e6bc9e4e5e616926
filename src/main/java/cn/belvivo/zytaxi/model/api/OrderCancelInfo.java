/*
 * Serializable holder for the values the client needs to decide on and show a cancellation: timing
 * flags, fees, group and nanny settings, and text blocks. It has no behaviour beyond field access.
 * Every field has exactly one getter and one setter, and nothing validates the fields or relates
 * them to each other. No serialVersionUID is declared, so the JVM computes one from the class
 * shape. Adding or removing a field therefore changes it and stops older serialized instances from
 * being read back.
 */
package cn.belvivo.zytaxi.model.api;

import java.io.Serializable;

/**
 * 当前可以撤销时可取消单需要的数据
 */

public class OrderCancelInfo implements Serializable {
    /**
     * afterUseTime : false
     * cancelMinute : 900000
     * driverLate:false
     * isFreeRevoke : 1
     * isOpen : 1
     * revokeFee : 0
     */

    private boolean afterUseTime;
    private boolean driverLate;
    /**
     * Stored and returned as an unchanged long; this class does no unit conversion, so whatever
     * unit the payload uses reaches the caller as is.
     */
    private long cancelMinute;
    /**
     * isFreeRevoke and isOpen are Strings rather than booleans. Callers compare text (the sample
     * shows 1), and an absent value is null rather than false.
     */
    private String isFreeRevoke;
    private String isOpen;
    /**
     * The amount fields mix types: revokeFee and cancelFee are long, while refundAmount and the
     * nanny amounts are int, so arithmetic combining them widens to long.
     */
    private long revokeFee;
    /**
     * 司机空开时间进行服务
     */
    private long revokeOutTime;
    //空开是否是拼车单
    private String groupCancel;
    private String nannyNeedRefund;
    private int nannyDeductionFee;
    private int nannyFrozenAmount;
    private int nannyCancelMinutes;
    private int nannyMinConsumeTimes;
    private String waitCompensateDoc;
    private long cancelFee;
    /**
     * Primitive long, so an order without a group reads as 0, not null.
     */
    private long groupNo;
    private int refundAmount;
    private String revokeContent;
    private long cdiamondMin;

    public long getRevokeOutTime() {
        return revokeOutTime;
    }

    public void setRevokeOutTime(long revokeOutTime) {
        this.revokeOutTime = revokeOutTime;
    }

    public long getRevokeFee() {
        return revokeFee;
    }

    public void setRevokeFee(long revokeFee) {
        this.revokeFee = revokeFee;
    }

    public long getCancelFee() {
        return cancelFee;
    }

    public void setCancelFee(long cancelFee) {
        this.cancelFee = cancelFee;
    }

    public long getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(long groupNo) {
        this.groupNo = groupNo;
    }

    public int getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(int refundAmount) {
        this.refundAmount = refundAmount;
    }

    public String getRevokeContent() {
        return revokeContent;
    }

    public void setRevokeContent(String revokeContent) {
        this.revokeContent = revokeContent;
    }

    public String getGroupCancel() {
        return groupCancel;
    }

    public void setGroupCancel(String groupCancel) {
        this.groupCancel = groupCancel;
    }

    /**
     * The boolean getters use the is prefix, so bean-based tools see properties named afterUseTime
     * and driverLate.
     */
    public boolean isAfterUseTime() {
        return afterUseTime;
    }

    public void setAfterUseTime(boolean afterUseTime) {
        this.afterUseTime = afterUseTime;
    }

    public long getCancelMinute() {
        return cancelMinute;
    }

    public void setCancelMinute(long cancelMinute) {
        this.cancelMinute = cancelMinute;
    }

    /**
     * Under bean naming, getIsFreeRevoke and getIsOpen expose properties named isFreeRevoke and
     * isOpen, unlike the boolean is-getters above.
     */
    public String getIsFreeRevoke() {
        return isFreeRevoke;
    }

    public void setIsFreeRevoke(String isFreeRevoke) {
        this.isFreeRevoke = isFreeRevoke;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public boolean isDriverLate() {
        return driverLate;
    }

    public void setDriverLate(boolean driverLate) {
        this.driverLate = driverLate;
    }

    public String getNannyNeedRefund() {
        return nannyNeedRefund;
    }

    public void setNannyNeedRefund(String nannyNeedRefund) {
        this.nannyNeedRefund = nannyNeedRefund;
    }

    public int getNannyDeductionFee() {
        return nannyDeductionFee;
    }

    public void setNannyDeductionFee(int nannyDeductionFee) {
        this.nannyDeductionFee = nannyDeductionFee;
    }

    public int getNannyFrozenAmount() {
        return nannyFrozenAmount;
    }

    public void setNannyFrozenAmount(int nannyFrozenAmount) {
        this.nannyFrozenAmount = nannyFrozenAmount;
    }

    public int getNannyCancelMinutes() {
        return nannyCancelMinutes;
    }

    public void setNannyCancelMinutes(int nannyCancelMinutes) {
        this.nannyCancelMinutes = nannyCancelMinutes;
    }

    public int getNannyMinConsumeTimes() {
        return nannyMinConsumeTimes;
    }

    public void setNannyMinConsumeTimes(int nannyMinConsumeTimes) {
        this.nannyMinConsumeTimes = nannyMinConsumeTimes;
    }

    public String getWaitCompensateDoc() {
        return waitCompensateDoc;
    }

    public void setWaitCompensateDoc(String waitCompensateDoc) {
        this.waitCompensateDoc = waitCompensateDoc;
    }

    public String getFeeDetails() {
        return feeDetails;
    }

    public void setFeeDetails(String feeDetails) {
        this.feeDetails = feeDetails;
    }

    /**
     * This field and nannyCancelRate are declared among the accessors instead of with the other
     * fields. In Java the placement has no effect, so they behave like the fields declared at the
     * top.
     */
    private String feeDetails;

    public int getNannyCancelRate() {
        return nannyCancelRate;
    }

    public void setNannyCancelRate(int nannyCancelRate) {
        this.nannyCancelRate = nannyCancelRate;
    }

    private int nannyCancelRate;

    public long getCdiamondMin() {
        return cdiamondMin;
    }

    public void setCdiamondMin(long cdiamondMin) {
        this.cdiamondMin = cdiamondMin;
    }
}
