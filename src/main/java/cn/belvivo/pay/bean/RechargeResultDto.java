package cn.belvivo.pay.bean;

/**
 * Reply of the cashier recharge request. rechargeResult 100 means already paid, 99 already failed;
 * any other value means the channel still has to be started with payInfo.
 */
public class RechargeResultDto {
    private String cashierPayNo;
    private String payInfo;
    private int rechargeResult;
    private int rechargeType;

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

    public int getRechargeResult() {
        return rechargeResult;
    }

    public void setRechargeResult(int rechargeResult) {
        this.rechargeResult = rechargeResult;
    }

    public int getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(int rechargeType) {
        this.rechargeType = rechargeType;
    }

    @Override
    public String toString() {
        return "RechargeResultDto{" +
                "cashierPayNo='" + cashierPayNo + '\'' +
                ", payInfo='" + payInfo + '\'' +
                ", rechargeResult=" + rechargeResult +
                ", rechargeType=" + rechargeType +
                '}';
    }
}
