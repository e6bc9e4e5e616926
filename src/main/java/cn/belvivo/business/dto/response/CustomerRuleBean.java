/*
 * Holds one evaluation rule: id and name, order and service types as strings, two int flags and a
 * tip text for the reason. Accessors only read and write.
 */
package cn.belvivo.business.dto.response;

import java.io.Serializable;

public class CustomerRuleBean implements Serializable{
    /**
     * Both fields are kept as raw strings. This code does not split or parse them.
     */
    private String orderTypes;
    private String serviceTypes;
    private String ruleName;
    private int isRemarkNeed;//是否需要快捷评价运营快捷评价 0:不需要 1:需要
    private int ruleId;
    private int isCommentMust;//是否需要填写原因运营快捷评价原因 1:不是必须 2:必须
    private String reasonTip;

    public String getOrderTypes() {
        return orderTypes;
    }

    public void setOrderTypes(String orderTypes) {
        this.orderTypes = orderTypes;
    }

    public String getServiceTypes() {
        return serviceTypes;
    }

    public void setServiceTypes(String serviceTypes) {
        this.serviceTypes = serviceTypes;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public int getIsRemarkNeed() {
        return isRemarkNeed;
    }

    public void setIsRemarkNeed(int isRemarkNeed) {
        this.isRemarkNeed = isRemarkNeed;
    }

    public int getRuleId() {
        return ruleId;
    }

    public void setRuleId(int ruleId) {
        this.ruleId = ruleId;
    }

    /**
     * The two flags use different codings: isRemarkNeed is 0 or 1, while this one is 1 or 2. An
     * unset value of 0 here therefore matches neither documented meaning.
     */
    public int getIsCommentMust() {
        return isCommentMust;
    }

    public void setIsCommentMust(int isCommentMust) {
        this.isCommentMust = isCommentMust;
    }

    public String getReasonTip() {
        return reasonTip;
    }

    public void setReasonTip(String reasonTip) {
        this.reasonTip = reasonTip;
    }
}
