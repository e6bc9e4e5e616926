package cn.belvivo.pay.bean;

/**
 * Reply of the cashier pay request. payResult 100 means already paid, 99 already failed; any other
 * value means the channel still has to be started with payInfo.
 */
public class PayResultDto {
    private String cashierPayNo;
    private String payInfo;
    private int payResult;

    public String getCashierPayNo() {
        return cashierPayNo;
    }

    public void setCashierPayNo(String cashierPayNo) {
        this.cashierPayNo = cashierPayNo;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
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
        return "PayResultDto{" +
                "cashierPayNo='" + cashierPayNo + '\'' +
                ", payInfo='" + payInfo + '\'' +
                ", payResult=" + payResult +
                '}';
    }
}
