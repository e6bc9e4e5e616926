package cn.belvivo.cccx_rent.dto;

import java.io.Serializable;

/** A special offer (package rule) of a rental order: "-1" as ruleCode means none; the discount in fen. */
public class EnjoyPackageBean implements Serializable {
    private String ruleCode;
    private String ruleDesc;
    private String tips;
    private long discountAmount;

    public String getRuleCode() {
        return ruleCode;
    }

    public void setRuleCode(String ruleCode) {
        this.ruleCode = ruleCode;
    }

    public String getRuleDesc() {
        return ruleDesc;
    }

    public void setRuleDesc(String ruleDesc) {
        this.ruleDesc = ruleDesc;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public long getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(long discountAmount) {
        this.discountAmount = discountAmount;
    }
}
