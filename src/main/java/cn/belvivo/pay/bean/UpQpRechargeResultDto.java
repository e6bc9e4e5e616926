/*
 * Mutable bean holding the cashier's UnionPay recharge reply: the cashier pay number, the nested
 * UpQpPayInfo and two int codes. The string and the object start as null and the ints start as 0
 * until they are set.
 */
package cn.belvivo.pay.bean;

/**
 * Cashier recharge reply for the UnionPay channels (41 quick pass, 42 SE pay); payInfo is an object
 * here, unlike RechargeResultDto.
 */
public class UpQpRechargeResultDto {
    private String cashierPayNo;
    /**
     * Wraps the channel trade number in an object. It is null until set, so callers check it
     * before reading the number.
     */
    private UpQpPayInfo payInfo;
    private int rechargeResult;
    /**
     * Kept exactly as given; this class does not interpret any of its values.
     */
    private int rechargeType;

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
        // payInfo is appended through UpQpPayInfo.toString, so the trade number shows up inside
        // the nested braces of the log line.
        return "UpQpRechargeResultDto{" +
                "cashierPayNo='" + cashierPayNo + '\'' +
                ", payInfo=" + payInfo +
                ", rechargeResult=" + rechargeResult +
                ", rechargeType=" + rechargeType +
                '}';
    }
}
