/*
 * Carries the outcome of a withdraw request: an int result code, a failure reason and a billing
 * code, each stored and returned as given, with no checks or defaults.
 */
package cn.belvivo.cccx_go.dto;

public class WithdrawDTO {
    int operateResult;
    String failReason;
    String billingCode;

    public String getBillingCode() {
        return billingCode;
    }

    public void setBillingCode(String billingCode) {
        this.billingCode = billingCode;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public int getOperateResult() {
        return operateResult;
    }

    public void setOperateResult(int operateResult) {
        this.operateResult = operateResult;
    }
}
