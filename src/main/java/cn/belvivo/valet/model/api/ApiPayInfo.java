/*
 * Carries an order's payment state: whether payment has finished, the token used for paying and
 * the cashier bill number, with plain getters and setters and no checks.
 */
package cn.belvivo.valet.model.api;

public class ApiPayInfo {

    /**
     * 支付信息
     */
    private boolean payFinished;    //是否支付完成
    private String payToken;        //支付token
    private String cashierBillNo;   //收银台账单号

    public String getCashierBillNo() {
        return cashierBillNo;
    }

    public boolean getPayFinished() {
        return payFinished;
    }

    public String getPayToken() {
        return payToken;
    }

    public void setCashierBillNo(String cashierBillNo) {
        this.cashierBillNo = cashierBillNo;
    }

    public void setPayFinished(boolean payFinished) {
        this.payFinished = payFinished;
    }

    public void setPayToken(String payToken) {
        this.payToken = payToken;
    }
}
