/*
 * Carries one socket reply as a typed object: the envelope comes from SocketMessage and the
 * payload sits in the nested Serializable Content, which holds a result code, a text and a session
 * id.
 */
package com.belvivo.im.websocket.bean.response;

import com.belvivo.im.websocket.bean.SocketMessage;
import java.io.Serializable;

/**
 * The server's answer to a request: code 0 when it went through (202/203: the session is over or the user is offline).
 */
public class OnlineResponse extends SocketMessage {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content implements Serializable {
        /**
         * Being a primitive int, code reads 0 when the payload never set it, so a missing code
         * cannot be told apart from a sent 0.
         */
        private int code;
        private String msg;
        private String sessionId;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

    }

}
