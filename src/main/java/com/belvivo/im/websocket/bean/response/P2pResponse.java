/*
 * Models one chat delivery from the IM socket: SocketMessage supplies the envelope and the nested
 * Serializable Content holds the session id, two text fields, the fuid and a numeric category.
 */
package com.belvivo.im.websocket.bean.response;

import com.belvivo.im.websocket.bean.SocketMessage;
import java.io.Serializable;

/**
 * A chat message the IM socket delivers (cmd 0), or its receipt.
 */
public class P2pResponse extends SocketMessage {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content implements Serializable {
        private String sessionId;
        /**
         * msg and text are separate fields with no link between them here; nothing in this class
         * copies one into the other, so a reader must take whichever one the payload filled.
         */
        private String msg;
        private String text;
        private String fuid;
        /**
         * A primitive int, so an absent category reads 0.
         */
        private int category;

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getFuid() {
            return fuid;
        }

        public void setFuid(String fuid) {
            this.fuid = fuid;
        }

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

    }

}
