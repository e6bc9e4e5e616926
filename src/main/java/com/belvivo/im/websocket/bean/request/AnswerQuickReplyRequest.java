/*
 * Holds the payload for answering a quick-reply card. The outer request carries one ContentBean,
 * which the caller fills through its setters and attaches with setContent before the message goes
 * out. The bean names the session, the recipient, the message being answered and the answer's own
 * text and code. Nothing is checked here, so unset strings stay null and unset ints stay 0.
 */
package com.belvivo.im.websocket.bean.request;

import com.belvivo.im.websocket.bean.SocketMessage;
import java.io.Serializable;

/**
 * Answers a quick-reply card (cmd 25).
 */
public class AnswerQuickReplyRequest extends SocketMessage {
    /**
     * Null until setContent is called. getContent hands back the same object, not a copy, so edits
     * made to it after setting still change this request.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Serializable so the payload can be written out with its values. It holds only strings and
     * ints and keeps no link back to the outer request.
     */
    public static class ContentBean implements Serializable {
        private String sessionId;
        private int category;
        private String toUid;
        private int toUtype;
        /**
         * The id of the earlier card message this answer refers to. It is kept apart from msg and
         * msgCode, which carry the answer's own values.
         */
        private String replyMsgId;
        private String msg;
        private String msgCode;

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public String getToUid() {
            return toUid;
        }

        public void setToUid(String toUid) {
            this.toUid = toUid;
        }

        public int getToUtype() {
            return toUtype;
        }

        public void setToUtype(int toUtype) {
            this.toUtype = toUtype;
        }

        public String getReplyMsgId() {
            return replyMsgId;
        }

        public void setReplyMsgId(String replyMsgId) {
            this.replyMsgId = replyMsgId;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

    }

}
