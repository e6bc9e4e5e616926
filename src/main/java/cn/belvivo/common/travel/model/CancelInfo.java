/*
 * Stores the follow-up data of a cancelled order through plain accessors, with no logic. The two
 * int flags read 0 when unset, never the 1 their comments single out, and the string fields read
 * null.
 */
package cn.belvivo.common.travel.model;

import java.io.Serializable;

/**
 * 订单被取消后的提示信息（司机取消、改派取消等）
 */
public class CancelInfo implements Serializable {

    /**
     * 提示文案，为空时不弹提示
     */
    private String tips;
    /**
     * 取消码，"-203" 为司机无响应取消
     */
    private String cancelCode;
    /**
     * 取消后跳转页面类型，1 为切换到新订单（newOrderNo）
     */
    private int revokePageType;
    /**
     * 改派生成的新订单号
     */
    private String newOrderNo;
    /**
     * 需求单号
     */
    private String demandNo;
    /**
     * 取消校验结果的跳转类型，1 为可以继续支付
     */
    private int jumpType;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * cancelCode is a String, so a code such as "-203" has to be compared with equals, not ==, and
     * the class never parses it into a number.
     */
    public String getCancelCode() {
        return cancelCode;
    }

    public void setCancelCode(String cancelCode) {
        this.cancelCode = cancelCode;
    }

    public int getRevokePageType() {
        return revokePageType;
    }

    public void setRevokePageType(int revokePageType) {
        this.revokePageType = revokePageType;
    }

    /**
     * The class does not tie newOrderNo to revokePageType, so either can be set without the other.
     */
    public String getNewOrderNo() {
        return newOrderNo;
    }

    public void setNewOrderNo(String newOrderNo) {
        this.newOrderNo = newOrderNo;
    }

    public String getDemandNo() {
        return demandNo;
    }

    public void setDemandNo(String demandNo) {
        this.demandNo = demandNo;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }
}
