/*
 * Serializable holder for a default message and a flag that says whether to show it. The boolean
 * field isShowDefaultMsg is read by isShowDefaultMsg() and written by setShowDefaultMsg, so by
 * JavaBean naming its property name is showDefaultMsg.
 */
package cn.belvivo.poly.model;

import java.io.Serializable;

/**
 * 价格附近扩展字段
 */
public class EstimateExtInfo implements Serializable{

    private String defaultShowMsg;
    private boolean isShowDefaultMsg;

    public String getDefaultShowMsg() {
        return defaultShowMsg;
    }

    public boolean isShowDefaultMsg() {
        return isShowDefaultMsg;
    }

    public void setDefaultShowMsg(String defaultShowMsg) {
        this.defaultShowMsg = defaultShowMsg;
    }

    public void setShowDefaultMsg(boolean showDefaultMsg) {
        isShowDefaultMsg = showDefaultMsg;
    }
}
