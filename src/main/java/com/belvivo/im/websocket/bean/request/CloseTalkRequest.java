/*
 * Carries the session to close and the uid and utype of the user closing it, all in one Content
 * object set on the request. Every field defaults to null or 0 until it is set.
 */
package com.belvivo.im.websocket.bean.request;

import com.belvivo.im.websocket.bean.SocketMessage;
import java.io.Serializable;

/**
 * Ends a session (cmd 9).
 */
public class CloseTalkRequest extends SocketMessage {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content implements Serializable {
        private String sessionId;
        private String uid;
        /**
         * An int here, while OnLineRequest and TalkRequest hold utype as a byte, so a byte value
         * from there widens into this field without loss.
         */
        private int utype;

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public int getUtype() {
            return utype;
        }

        public void setUtype(int utype) {
            this.utype = utype;
        }

    }

}
