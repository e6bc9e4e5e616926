/*
 * Holds the id of a newly created session inside one Content object, read back through
 * getContent().getSessionId().
 */
package com.belvivo.im.websocket.bean.response;

import com.belvivo.im.websocket.bean.SocketMessage;
import java.io.Serializable;

/**
 * The new session created from the last message (cmd 22).
 */
public class CreateTalkAgainResponse extends SocketMessage {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content implements Serializable {
        private String sessionId;

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        /**
         * Prints the id in quotes, for example Content{sessionId='abc'}. A null id prints as
         * 'null', because string concatenation turns null into that text.
         */
        @Override public String toString() { return "Content{sessionId='" + sessionId + "'}"; }
    }

}
