/*
 * Mutable bean holding the cashier's UnionPay pay reply: the cashier pay number, the nested
 * UpQpPayInfo and the result code.
 */
package cn.belvivo.pay.bean;

/**
 * Cashier pay reply for the UnionPay channels (41 quick pass, 42 SE pay); payInfo is an object
 * here, unlike PayResultDto.
 */
public class UpQpPayResultDto {
    private String cashierPayNo;
    /**
     * Holds an object, not a string, and it is null until set. Check it before reading its channel
     * trade number.
     */
    private UpQpPayInfo payInfo;
    /**
     * An int, so it reads 0 until a value is set.
     */
    private int payResult;

    public String getCashierPayNo() {
        return cashierPayNo;
    }

    public void setCashierPayNo(String cashierPayNo) {
        this.cashierPayNo = cashierPayNo;
    }

    public UpQpPayInfo getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(UpQpPayInfo payInfo) {
        this.payInfo = payInfo;
    }

    public int getPayResult() {
        return payResult;
    }

    public void setPayResult(int payResult) {
        this.payResult = payResult;
    }

    @Override
    public String toString() {
        // payInfo is appended through UpQpPayInfo.toString, so the log line shows the channel
        // trade number.
        return "UpQpPayResultDto{" +
                "cashierPayNo='" + cashierPayNo + '\'' +
                ", payInfo=" + payInfo +
                ", payResult=" + payResult +
                '}';
    }
}
