/*
 * Reports that messages of a session were read, naming the session and the message ids in one
 * Content object.
 */
package com.belvivo.im.websocket.bean.response;

import com.belvivo.im.websocket.bean.SocketMessage;
import java.io.Serializable;
import java.util.List;

/**
 * The peer read messages of a session (cmd 7).
 */
public class MessageIsReadResponse extends SocketMessage {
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
         * Named msgIds here, where MessageReadRequest uses msgids. The getter returns the list
         * itself, not a copy, and it is null when absent.
         */
        private List<String> msgIds;

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public List<String> getMsgIds() {
            return msgIds;
        }

        public void setMsgIds(List<String> msgIds) {
            this.msgIds = msgIds;
        }

    }

}
