/*
 * Carries the result of creating a payment bill: order and bill codes, a pay token, a cashier bill
 * number and the is0BillPaySuccess flag. It has the same five fields and accessors as
 * OrderDelayPayBillTto.
 */
package cn.belvivo.cccx_rent.dto;

public class OrderPayBillTto {

    /**
     * orderCode is a long here but a String in OrderDetailDTO and OrderStatusDto. Moving it
     * between them needs conversion.
     */
    private long orderCode;
    private String payToken;
    private String cashierBillNo;
    private String billCode;
    private boolean is0BillPaySuccess;

    public long getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(long orderCode) {
        this.orderCode = orderCode;
    }

    public String getPayToken() {
        return payToken;
    }

    public void setPayToken(String payToken) {
        this.payToken = payToken;
    }

    public String getCashierBillNo() {
        return cashierBillNo;
    }

    public void setCashierBillNo(String cashierBillNo) {
        this.cashierBillNo = cashierBillNo;
    }

    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    /**
     * The doubled "is" comes from the field name is0BillPaySuccess; callers must use this exact
     * accessor name.
     */
    public boolean isIs0BillPaySuccess() {
        return is0BillPaySuccess;
    }

    public void setIs0BillPaySuccess(boolean is0BillPaySuccess) {
        this.is0BillPaySuccess = is0BillPaySuccess;
    }
}
