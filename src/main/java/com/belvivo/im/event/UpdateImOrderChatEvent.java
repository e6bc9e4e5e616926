/*
 * Event that carries updated order chat info for an IM conversation, set once in the constructor
 * and returned by its getter.
 */
package com.belvivo.im.event;

import com.belvivo.im.ImStartImConfig;

public class UpdateImOrderChatEvent {

    private ImStartImConfig.OrderChatInfo orderChatInfo;

    public UpdateImOrderChatEvent(ImStartImConfig.OrderChatInfo orderChatInfo) {
        this.orderChatInfo = orderChatInfo;
    }

    public ImStartImConfig.OrderChatInfo getOrderChatInfo() {
        return orderChatInfo;
    }

    @Override
    public String toString() {
        return "UpdateImOrderChatEvent{" +
                "orderChatInfo=" + orderChatInfo +
                '}';
    }
}
