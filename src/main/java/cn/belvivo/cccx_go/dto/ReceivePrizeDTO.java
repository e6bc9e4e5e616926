/*
 * Holds the outcome of one prize claim: an integer result code plus the reason text shown when the
 * claim fails.
 */
package cn.belvivo.cccx_go.dto;

/**
 * 本次领奖结果
 */
public class ReceivePrizeDTO {

    /**
     * The setter stores any int, so codes other than 0 and 1 pass through unchanged.
     */
    private int receiveResult;  //0：领取成功  1：领取失败
    private String failReason; //失败原因

    public int getReceiveResult() {
        return receiveResult;
    }

    public void setReceiveResult(int receiveResult) {
        this.receiveResult = receiveResult;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

}
