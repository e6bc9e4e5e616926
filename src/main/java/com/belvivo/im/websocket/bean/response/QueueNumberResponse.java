/*
 * Carries a queue-position update: the nested Serializable Content pairs the count in waitePeople
 * with the session it belongs to.
 */
package com.belvivo.im.websocket.bean.response;

import com.belvivo.im.websocket.bean.SocketMessage;
import java.io.Serializable;

/**
 * The user's place in the customer-service queue (cmd 15).
 */
public class QueueNumberResponse extends SocketMessage {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content implements Serializable {
        /**
         * Primitive int, so a payload without this field reads 0, which cannot be told from a
         * reported 0.
         */
        private int waitePeople;
        private String sessionId;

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

    }

}
