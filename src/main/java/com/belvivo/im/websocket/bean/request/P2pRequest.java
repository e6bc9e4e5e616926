/*
 * Wraps one outgoing chat message: a cosp flag on the outer object and a Content with the session,
 * text, recipient, category and msgCode. This class holds no command field, so the command is set
 * outside it, and the same bean can serve whichever command the message type selects.
 */
package com.belvivo.im.websocket.bean.request;

import com.belvivo.im.websocket.bean.SocketMessage;
import java.io.Serializable;

/**
 * A chat message sent over the IM socket (cmd 0, or the command the message type sets).
 */
public class P2pRequest extends SocketMessage {
    private boolean cosp;
    /**
     * Null until set. The getter returns the same object, so changes made to it after setContent
     * still reach this request.
     */
    private Content content;

    public boolean isCosp() {
        return cosp;
    }

    public void setCosp(boolean cosp) {
        this.cosp = cosp;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content implements Serializable {
        private String sessionId;
        private String msg;
        private String toUid;
        /**
         * Named toType here, where AnswerQuickReplyRequest and MessageRedCountRequest use toUtype
         * for the recipient's type. Both are ints.
         */
        private int toType;
        /**
         * An int that defaults to 0. Nothing here limits the range of values it can take.
         */
        private int category;
        private String msgCode;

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

        public String getToUid() {
            return toUid;
        }

        public void setToUid(String toUid) {
            this.toUid = toUid;
        }

        public int getToType() {
            return toType;
        }

        public void setToType(int toType) {
            this.toType = toType;
        }

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

    }

}
