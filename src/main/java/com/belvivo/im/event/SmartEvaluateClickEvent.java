/*
 * Mutable event for a click on a smart evaluation message. Setters fill in the selection type, the
 * message data and the second evaluation bean, and toString renders the type through describeType.
 */
package com.belvivo.im.event;

import com.belvivo.im.imui.bean.SmartEvaluateMessageData;
import com.belvivo.im.imui.bean.SmartSecondEvaluateBean;

public class SmartEvaluateClickEvent {
    int type; //0是默认，没有选择
    SmartEvaluateMessageData messageData;
    SmartSecondEvaluateBean evaluateBean;

    public SmartSecondEvaluateBean getEvaluateBean() {
        return evaluateBean;
    }

    public SmartEvaluateMessageData getMessageData() {
        return messageData;
    }

    public int getType() {
        return type;
    }

    public void setMessageData(SmartEvaluateMessageData messageData) {
        this.messageData = messageData;
    }

    public void setEvaluateBean(SmartSecondEvaluateBean evaluateBean) {
        this.evaluateBean = evaluateBean;
    }

    public void setType(int type) {
        this.type = type;
    }


    @Override
    public String toString() {
        return "SmartEvaluateClickEvent{" +
                "type=" + describeType(type) +
                ", evaluateBean=" + evaluateBean +
                ", messageData=" + messageData +
                '}';
    }

    /**
     * Maps the type code to a display label: 1 and 2 each get their own label and 0 gets the
     * default label. Any other value, such as 3 or -1, gets the unknown label.
     */
    public static String describeType(int type) {
        switch (type) {
            case 0:
                return " 默认(没选)";
            case 1:
                return "  有用";
            case 2:
                return "  无用";
        }
        return " 未知 ";
    }
}
