/*
 * Opens a session by naming the peer through uid and utype, with an optional order and the myType,
 * type and tag strings, all held in one Content object on the request.
 */
package com.belvivo.im.websocket.bean.request;

import com.belvivo.im.websocket.bean.SocketMessage;
import java.io.Serializable;

/**
 * Opens a session with a peer (cmd 26).
 */
public class TalkRequest extends SocketMessage {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content implements Serializable {
        private String uid;
        /**
         * Stored as a byte, as in OnLineRequest, so it holds only -128 to 127. For example, an int
         * of 130 cast into it becomes -126.
         */
        private byte utype;
        private String orderId;
        /**
         * myType and type are separate strings, each null unless set. Nothing here relates one to
         * the other.
         */
        private String myType;
        private String type;
        /**
         * Free text that is passed on as set, or null when never set.
         */
        private String tag;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public byte getUtype() {
            return utype;
        }

        public void setUtype(byte utype) {
            this.utype = utype;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getMyType() {
            return myType;
        }

        public void setMyType(String myType) {
            this.myType = myType;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

    }

}
