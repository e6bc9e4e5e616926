/*
 * Carries one package discount entry as plain serializable data: an int condition, a double
 * discount and three strings for the discount rule, rule code and rule description, each read and
 * written only through its own getter and setter.
 */
package cn.belvivo.cccx_rent.dto;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one at runtime from the class shape.
 */
public class PackageDTO implements Serializable {

    private int condition;
    private double discount;
    private String discountRule;
    private String ruleCode;
    private String ruleDesc;

    public int getCondition() {
        return condition;
    }

    public double getDiscount() {
        return discount;
    }

    public String getDiscountRule() {
        return discountRule;
    }

    public String getRuleCode() {
        return ruleCode;
    }

    public String getRuleDesc() {
        return ruleDesc;
    }

    public void setCondition(int condition) {
        this.condition = condition;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setDiscountRule(String discountRule) {
        this.discountRule = discountRule;
    }

    public void setRuleCode(String ruleCode) {
        this.ruleCode = ruleCode;
    }

    public void setRuleDesc(String ruleDesc) {
        this.ruleDesc = ruleDesc;
    }
}
