/*
 * Event that carries a single action from a smart-service peer-to-peer response content, set once
 * in the constructor.
 */
package com.belvivo.im.event;

import com.belvivo.im.websocket.bean.response.SmartServiceP2pResponse;

public class SmartActionEvent {

    private SmartServiceP2pResponse.SmartP2pContent.Action action;

    public SmartActionEvent(SmartServiceP2pResponse.SmartP2pContent.Action action) {
        this.action = action;
    }

    public SmartServiceP2pResponse.SmartP2pContent.Action getAction() {
        return action;
    }
}
