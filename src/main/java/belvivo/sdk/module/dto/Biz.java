package belvivo.sdk.module.dto;

/**
 * One business-line tab as the server or the cache lists it: number, name and an optional label
 * shown on the tab.
 */
public class Biz {
    private int bizNo;
    private String bizName;
    private String labelText;
    private boolean labelDisplay;

    public int getBizNo() {
        return bizNo;
    }

    public void setBizNo(int bizNo) {
        this.bizNo = bizNo;
    }

    public String getBizName() {
        return bizName;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public String getLabelText() {
        return labelText;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    public boolean isLabelDisplay() {
        return labelDisplay;
    }

    public void setLabelDisplay(boolean labelDisplay) {
        this.labelDisplay = labelDisplay;
    }
}
