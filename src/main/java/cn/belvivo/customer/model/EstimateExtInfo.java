/*
 * Holds a default message and a flag for whether to show it. The accessors isShowDefaultMsg and
 * setShowDefaultMsg expose the flag as the bean property showDefaultMsg, not isShowDefaultMsg.
 */
package cn.belvivo.customer.model;

import java.io.Serializable;

public class EstimateExtInfo implements Serializable {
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
