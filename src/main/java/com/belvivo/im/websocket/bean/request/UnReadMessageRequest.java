/*
 * Names a session and a point in time to ask for its unread messages, held in one Content object
 * on the request.
 */
package com.belvivo.im.websocket.bean.request;

import com.belvivo.im.websocket.bean.SocketMessage;
import java.io.Serializable;

/**
 * Asks for the messages of a session not read yet (cmd 13).
 */
public class UnReadMessageRequest extends SocketMessage {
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
         * A String, as in MessageListRequest, so a numeric time must be turned into text before it
         * is set.
         */
        private String timestamp;

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

    }

}
