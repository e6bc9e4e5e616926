package com.belvivo.im.websocket.bean.response;

import com.belvivo.im.websocket.bean.SocketMessage;
import java.io.Serializable;

/**
 * The server's receipt of a message sent: code 0 when delivered, 202 when it held sensitive words, 203 when it was refused (message says why).
 */
public class ReceivedMessage extends SocketMessage {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content implements Serializable {
        private int code;
        private String message;
        private String sessionId;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

    }

}
