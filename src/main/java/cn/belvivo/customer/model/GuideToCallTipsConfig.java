/*
 * Pairs a tip text with an integer select status. Both are stored and returned unchanged, and
 * selectStatus reads 0 until set.
 */
package cn.belvivo.customer.model;

import java.io.Serializable;

public class GuideToCallTipsConfig implements Serializable {

    private String leadGuideToCallTips;
    private int selectStatus;

    public String getLeadGuideToCallTips() {
        return leadGuideToCallTips;
    }

    public int getSelectStatus() {
        return selectStatus;
    }

    public void setLeadGuideToCallTips(String leadGuideToCallTips) {
        this.leadGuideToCallTips = leadGuideToCallTips;
    }

    public void setSelectStatus(int selectStatus) {
        this.selectStatus = selectStatus;
    }
}
