package cn.belvivo.common.travel.model.ui;

/**
 * A cancel reason as the cancel pages list it: the backend's code and the text shown.
 */
public class BaseReasonInfo {

    private int code;
    private String desc;
    /** Chosen in a reason list (CancelReasonListPanel): one reason at a time. */
    private boolean selected;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
