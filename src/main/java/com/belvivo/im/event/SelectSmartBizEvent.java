/*
 * Event that wraps one business type selection response. The response is set at construction and
 * returned unchanged by the getter, and toString embeds the response's own toString.
 */
package com.belvivo.im.event;

import com.belvivo.im.imui.bean.response.SmartServiceSelectBusinessTypeResponse;

public class SelectSmartBizEvent {

    private SmartServiceSelectBusinessTypeResponse bizResponse;

    public SelectSmartBizEvent(SmartServiceSelectBusinessTypeResponse bizResponse) {
        this.bizResponse = bizResponse;
    }

    public SmartServiceSelectBusinessTypeResponse getBizResponse() {
        return bizResponse;
    }

    @Override
    public String toString() {
        return "ServiceChatItemSelectSmartBizEvent{" +
                "bizResponse=" + bizResponse +
                '}';
    }
}
