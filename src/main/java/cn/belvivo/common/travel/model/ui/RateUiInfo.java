/*
 * Holds a customer score, remark and grade text, all set together by the constructor and
 * changeable afterwards through setters.
 */
package cn.belvivo.common.travel.model.ui;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so changing the fields changes the derived
 * identifier, and forms serialized earlier can no longer be read back.
 */
public class RateUiInfo implements Serializable {

    private int customerScore;
    private String remark;
    private String gradeContent;


    /**
     * This is the only constructor, so every instance starts with all three values supplied. Null
     * strings are stored as given.
     */
    public RateUiInfo(int customerScore, String remark, String gradeContent) {
        this.customerScore = customerScore;
        this.remark = remark;
        this.gradeContent = gradeContent;
    }


    public int getCustomerScore() {
        return customerScore;
    }

    public String getGradeContent() {
        return gradeContent;
    }

    public String getRemark() {
        return remark;
    }

    public void setCustomerScore(int customerScore) {
        this.customerScore = customerScore;
    }

    public void setGradeContent(String gradeContent) {
        this.gradeContent = gradeContent;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
