/*
 * Asks for one page of history: the session, the point in time to page from and how many entries
 * to return, all held in one Content object attached with setContent.
 */
package com.belvivo.im.websocket.bean.request;

import com.belvivo.im.websocket.bean.SocketMessage;
import java.io.Serializable;

/**
 * Asks for a page of a session's history (cmd 10).
 */
public class MessageListRequest extends SocketMessage {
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
         * A String here, unlike PullMessageListRequest, which keeps its timestamp as a long, so a
         * numeric time must be turned into text before it is set.
         */
        private String timestamp;
        /**
         * Defaults to 0 when not set, and no bound is enforced on it here.
         */
        private int pageSize;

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

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

    }

}
