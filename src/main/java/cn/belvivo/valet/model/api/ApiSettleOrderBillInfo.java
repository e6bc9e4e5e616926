/*
 * Describes an order's settlement bill: its status code, the cashier system's payment number and
 * the token used to pay.
 */
package cn.belvivo.valet.model.api;

/**
 * 结算单bean
 * <p>
 * billStatus 账单状态:0-无账单，1-账单未支付，2-已支付
 */

public class ApiSettleOrderBillInfo {
    /**
     * Per the class notes, 0 means no bill, 1 unpaid and 2 paid; nothing here checks the value.
     */
    private int billStatus;
    private String cashierBillNo; //收银系统的支付单号
    private String payToken; //支付时候的token

    public int getBillStatus() {
        return billStatus;
    }

    public String getCashierBillNo() {
        return cashierBillNo;
    }

    public String getPayToken() {
        return payToken;
    }

    public void setBillStatus(int billStatus) {
        this.billStatus = billStatus;
    }

    public void setCashierBillNo(String cashierBillNo) {
        this.cashierBillNo = cashierBillNo;
    }

    public void setPayToken(String payToken) {
        this.payToken = payToken;
    }
}
