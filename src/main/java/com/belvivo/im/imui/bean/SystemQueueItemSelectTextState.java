/*
 * Holds two on/off switches for the queue prompt, one for self-service text and one for
 * smart-service text. The constructor sets both together, and each can then be changed on its own.
 */
package com.belvivo.im.imui.bean;

public class SystemQueueItemSelectTextState {
    /**
     * 自主咨询开关
     */
    private boolean selfTextEnable = true;

    /**
     * 智能客服开关
     */
    private boolean smartTextEnable = true;

    /**
     * This is the only constructor and it takes both values, so the true initializers on the
     * fields are always overwritten.
     */
    public SystemQueueItemSelectTextState(boolean selfTextEnable, boolean smartTextEnable) {
        this.selfTextEnable = selfTextEnable;
        this.smartTextEnable = smartTextEnable;
    }

    public boolean isSelfTextEnable() {
        return selfTextEnable;
    }

    public boolean isSmartTextEnable() {
        return smartTextEnable;
    }

    public void setSelfTextEnable(boolean selfTextEnable) {
        this.selfTextEnable = selfTextEnable;
    }

    public void setSmartTextEnable(boolean smartTextEnable) {
        this.smartTextEnable = smartTextEnable;
    }

    @Override
    public String toString() {
        return "SystemQueueItemSelectTextState{" +
                "selfTextEnable=" + selfTextEnable +
                ", smartTextEnable=" + smartTextEnable +
                '}';
    }
}
