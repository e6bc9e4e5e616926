/*
 * Asks for an unread count by naming the peer through toUid and toUtype and, optionally, an order,
 * all held in one Content object.
 */
package com.belvivo.im.websocket.bean.request;

import com.belvivo.im.websocket.bean.SocketMessage;
import java.io.Serializable;

/**
 * Asks for the count of unread messages from a peer, optionally about one order (cmd 27).
 */
public class MessageRedCountRequest extends SocketMessage {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content implements Serializable {
        private String toUid;
        private int toUtype;
        /**
         * May stay null when the count is not tied to one order. No other field depends on it
         * here.
         */
        private String orderId;

        public String getToUid() {
            return toUid;
        }

        public void setToUid(String toUid) {
            this.toUid = toUid;
        }

        public int getToUtype() {
            return toUtype;
        }

        public void setToUtype(int toUtype) {
            this.toUtype = toUtype;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

    }

}
