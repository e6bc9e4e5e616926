package com.belvivo.im.websocket.bean.request;

import com.belvivo.im.websocket.bean.SocketMessage;

import java.io.Serializable;

/**
 * Socket request that clears the unread count for a peer, optionally narrowed to one order.
 */
public class ClearRedCountRequest extends SocketMessage {

    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "ClearRedCountRequest{" + "content=" + content + '}';
    }

    public static class Content implements Serializable {
        private String toUid;
        private int toUtype;
        private String orderId;

        /**
         * Accessor named getOrderid, not getOrderId; the toString label uses the same lower-case
         * spelling.
         */
        public String getOrderid() {
            return orderId;
        }

        public String getToUid() {
            return toUid;
        }

        public int getToUtype() {
            return toUtype;
        }

        public void setOrderid(String orderId) {
            this.orderId = orderId;
        }

        public void setToUid(String toUid) {
            this.toUid = toUid;
        }

        public void setToUtype(int toUtype) {
            this.toUtype = toUtype;
        }

        @Override
        public String toString() {
            return "Content{"
                    + "toUid='"
                    + toUid
                    + '\''
                    + ", toUtype="
                    + toUtype
                    + ", orderid='"
                    + orderId
                    + '\''
                    + '}';
        }
    }
}
