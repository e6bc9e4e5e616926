/*
 * Names a session and the ids of its messages to mark read, held in one Content object on the
 * request.
 */
package com.belvivo.im.websocket.bean.request;

import com.belvivo.im.websocket.bean.SocketMessage;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Marks messages of a session read (cmd 7).
 */
public class MessageReadRequest extends SocketMessage {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content implements Serializable {
        private String sessionId;
        private ArrayList<String> msgids;

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        /**
         * Returns the list itself, not a copy, so ids added after setMsgids still change what this
         * request carries. It is null until it is set.
         */
        public ArrayList<String> getMsgids() {
            return msgids;
        }

        public void setMsgids(ArrayList<String> msgids) {
            this.msgids = msgids;
        }

    }

}
