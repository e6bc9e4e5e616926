/*
 * Carries a rating for customer service as one Content object: the session or message rated,
 * whether the user was pleased, an optional problem id, tag ids and free text, plus the rater's
 * uid and utype. All values except tags are strings, so numbers and flags travel as text.
 */
package com.belvivo.im.websocket.bean.request;

import com.belvivo.im.websocket.bean.SocketMessage;
import java.io.Serializable;
import java.util.List;

/**
 * Rates a customer-service session or answer (cmd 31).
 */
public class ServiceEvulateRequest extends SocketMessage {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content implements Serializable {
        private String sessionId;
        private String msgId;
        private String requestType;
        /**
         * A String, not a boolean, so any text the caller sets is passed on unchanged. It is null
         * when unset.
         */
        private String isPleased;
        private String problemId;
        /**
         * getTags returns the list itself, not a copy, so tags added after setTags are still
         * carried. It is null until set.
         */
        private List<Integer> tags;
        /**
         * A String also named content, inside the class Content. Calling getContent on this object
         * returns this text, while calling getContent on the outer request returns the Content
         * object.
         */
        private String content;
        private String uid;
        /**
         * A String here, while CloseTalkRequest holds utype as an int and OnLineRequest as a byte,
         * so a numeric type must be turned into text before it is set.
         */
        private String utype;

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public String getRequestType() {
            return requestType;
        }

        public void setRequestType(String requestType) {
            this.requestType = requestType;
        }

        public String getIsPleased() {
            return isPleased;
        }

        public void setIsPleased(String isPleased) {
            this.isPleased = isPleased;
        }

        public String getProblemId() {
            return problemId;
        }

        public void setProblemId(String problemId) {
            this.problemId = problemId;
        }

        public List<Integer> getTags() {
            return tags;
        }

        public void setTags(List<Integer> tags) {
            this.tags = tags;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUtype() {
            return utype;
        }

        public void setUtype(String utype) {
            this.utype = utype;
        }

    }

}
