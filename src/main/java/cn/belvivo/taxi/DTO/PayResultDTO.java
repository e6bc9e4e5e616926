/*
 * Carries two strings, cashierPayNo and payInfo, with plain getters and setters and no checks.
 */
package cn.belvivo.taxi.DTO;

public class PayResultDTO {
    private String cashierPayNo;
    private String payInfo;

    public String getCashierPayNo() {
        return this.cashierPayNo;
    }

    public String getPayInfo() {
        return this.payInfo;
    }

    public void setCashierPayNo(final String cashierPayNo) {
        this.cashierPayNo = cashierPayNo;
    }

    public void setPayInfo(final String payInfo) {
        this.payInfo = payInfo;
    }
}
