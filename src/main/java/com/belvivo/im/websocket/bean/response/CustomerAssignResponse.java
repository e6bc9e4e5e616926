/*
 * Holds an assignment result in one Content object: the session, a waiting count, a timestamp and
 * a message text. A reader checks waitePeople to tell a queue position from a direct assignment.
 */
package com.belvivo.im.websocket.bean.response;

import com.belvivo.im.websocket.bean.SocketMessage;
import java.io.Serializable;

/**
 * A customer-service agent assigned to the session, or the queue the user waits in (cmd 3 / 30).
 */
public class CustomerAssignResponse extends SocketMessage {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content implements Serializable {
        /**
         * An int that is 0 when the value is absent, so a count of 0 and a missing count look the
         * same here.
         */
        private int waitePeople;
        private String sessionId;
        /**
         * A String, not a number, so it must be parsed before any comparison with numeric times.
         */
        private String timestamp;
        private String msg;

        public int getWaitePeople() {
            return waitePeople;
        }

        public void setWaitePeople(int waitePeople) {
            this.waitePeople = waitePeople;
        }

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

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

    }

}
