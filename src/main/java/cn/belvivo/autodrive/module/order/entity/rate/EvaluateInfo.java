/*
 * Serializable holder for a rating record: three text fields (content, evaluateContent, remark)
 * and three integer fields (customerScore, evaluateType, star). Every field is private and reached
 * only through a plain getter and setter. Nothing checks ranges or nulls, so an unset int reads as
 * 0 and an unset string as null. @Keep stops code shrinking from removing or renaming the class
 * and its members.
 */
package cn.belvivo.autodrive.module.order.entity.rate;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class EvaluateInfo implements Serializable {
    private String content;
    private int customerScore;

    private String evaluateContent;

    private int evaluateType;

    private String remark;

    private int star;

    public String getContent() {
        return content;
    }

    public int getCustomerScore() {
        return customerScore;
    }

    public String getEvaluateContent() {
        return evaluateContent;
    }

    public int getEvaluateType() {
        return evaluateType;
    }

    public String getRemark() {
        return remark;
    }

    public int getStar() {
        return star;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCustomerScore(int customerScore) {
        this.customerScore = customerScore;
    }

    public void setEvaluateContent(String evaluateContent) {
        this.evaluateContent = evaluateContent;
    }

    public void setEvaluateType(int evaluateType) {
        this.evaluateType = evaluateType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStar(int star) {
        this.star = star;
    }

}
