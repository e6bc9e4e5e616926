/*
 * Valet order view model that extends the shared order info with rating, fee, revoke and
 * waiting-time fields. commentOverdue and isNeedSelectRevokeReason turn the stored evaluateType
 * and revokeType codes into flags. getOrderNoNum turns the inherited order number into a long and
 * sends parse failures to the Bugly crash reporter.
 */
package cn.belvivo.valet.model.ui;

import cn.belvivo.common.travel.model.ui.BaseOrderInfo;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * 代驾订单实体类
 */


public class OrderInfo extends BaseOrderInfo<DriverInfo> {


    private int evaluateType;   //评价过期类型 2-不能评价
    private int totalFee; //费用
    private int realPayFee; //实际支付的费用
    private int customerScore; //打分的分数
    private String gradeContent; //打分的内容
    private int revokeType;//订单撤销类型
    private int waitFreeMinute;    //等待免费时间(分)

    private String cancelRefundPrepayNotice;
    private int cancelFeeFreeMinute;    //取消免费订单的时间；
    private String remark;





    /**
     * True only when evaluateType is exactly 2; every other value, including the default 0, counts
     * as not overdue.
     */
    public boolean commentOverdue() {
        return evaluateType == 2;
    }


    public int getCancelFeeFreeMinute() {
        return cancelFeeFreeMinute;
    }

    public String getCancelRefundPrepayNotice() {
        return cancelRefundPrepayNotice;
    }

    public int getCustomerScore() {
        return customerScore;
    }

    public String getGradeContent() {
        return gradeContent;
    }

    /**
     * Parses the order number as a long. A null or non-numeric value such as "A123" makes
     * Long.valueOf throw NumberFormatException; the exception is posted to the crash reporter and
     * 0 is returned, so callers get 0 for any unparseable number.
     */
    public long getOrderNoNum() {
        try {
            return Long.valueOf(getOrderNo());
        } catch (NumberFormatException e) {
            CrashReport.postCatchedException(e);
            return 0;
        }
    }

    public int getRealPayFee() {
        return realPayFee;
    }

    public String getRemark() {
        return remark;
    }

    public int getRevokeType() {
        return revokeType;
    }

    public int getTotalFee() {
        return totalFee;
    }

    public int getWaitFreeMinute() {
        return waitFreeMinute;
    }

    /**
     * Only orders revoked by the passenger (code 1) need a revoke reason chosen; every other
     * RevokeType value, and the default 0, returns false.
     */
    public boolean isNeedSelectRevokeReason() {
        return revokeType == RevokeType.PASSENGER;
    }

    public void setCancelFeeFreeMinute(int cancelFeeFreeMinute) {
        this.cancelFeeFreeMinute = cancelFeeFreeMinute;
    }

    public void setCancelRefundPrepayNotice(String cancelRefundPrepayNotice) {
        this.cancelRefundPrepayNotice = cancelRefundPrepayNotice;
    }

    public void setCustomerScore(int customerScore) {
        this.customerScore = customerScore;
    }

    public void setEvaluateType(int evaluateType) {
        this.evaluateType = evaluateType;
    }

    public void setGradeContent(String gradeContent) {
        this.gradeContent = gradeContent;
    }

    public void setRealPayFee(int realPayFee) {
        this.realPayFee = realPayFee;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRevokeType(int revokeType) {
        this.revokeType = revokeType;
    }

    public void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }

    public void setWaitFreeMinute(int waitFreeMinute) {
        this.waitFreeMinute = waitFreeMinute;
    }

    /**
     * Codes stored in revokeType that tell who or what revoked the order.
     */
    public interface RevokeType {
        int PASSENGER = 1;
        int SERVICE = 2;
        int DRIVER = 3;
        int TIME_OUT = 4;
        int THIRD_PARTY = 5;
    }

}
