/*
 * Carries the outcome of settling an order: codes, a pay token, a cashier bill number, two success
 * flags and a settlement message. It holds plain fields with getters and setters and no logic.
 */
package cn.belvivo.cccx_rent.dto;

public class OrderSettleDto {

    private long orderCode;
    /**
     * billCode is a long here, while the pay bill DTOs and ExtraInfoBean hold bill codes as
     * Strings.
     */
    private long billCode;
    private String payToken;
    private boolean reRechargeSuccess;
    private boolean settleSuccess;
    private String cashierBillNo;
    private String settleSuccessMsg;

    public long getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(long orderCode) {
        this.orderCode = orderCode;
    }

    public long getBillCode() {
        return billCode;
    }

    public void setBillCode(long billCode) {
        this.billCode = billCode;
    }

    public String getPayToken() {
        return payToken;
    }

    public void setPayToken(String payToken) {
        this.payToken = payToken;
    }

    /**
     * These boolean getters use the "get" prefix rather than "is". Code that expects
     * isReRechargeSuccess or isSettleSuccess will not find them.
     */
    public boolean getReRechargeSuccess() {
        return reRechargeSuccess;
    }

    public void setReRechargeSuccess(boolean reRechargeSuccess) {
        this.reRechargeSuccess = reRechargeSuccess;
    }

    public boolean getSettleSuccess() {
        return settleSuccess;
    }

    public void setSettleSuccess(boolean settleSuccess) {
        this.settleSuccess = settleSuccess;
    }

    public String getCashierBillNo() {
        return cashierBillNo;
    }

    public void setCashierBillNo(String cashierBillNo) {
        this.cashierBillNo = cashierBillNo;
    }

    /**
     * settleSuccessMsg is an independent field, and nothing ties it to the value of settleSuccess.
     */
    public String getSettleSuccessMsg() {
        return settleSuccessMsg;
    }

    public void setSettleSuccessMsg(String settleSuccessMsg) {
        this.settleSuccessMsg = settleSuccessMsg;
    }
}
