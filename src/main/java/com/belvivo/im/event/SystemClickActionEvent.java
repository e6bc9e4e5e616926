/*
 * Event for a click in the message list. The constructor's type string replaces the empty default,
 * even when that string is null.
 */
package com.belvivo.im.event;

/**
 * @Description: 消息列表点击
 */
public class SystemClickActionEvent {

    private String type = "";

    public SystemClickActionEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "ServiceChatItemSystemClickActionEvent{" +
                "type='" + type + '\'' +
                '}';
    }
}
