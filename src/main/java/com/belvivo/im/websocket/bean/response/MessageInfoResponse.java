/*
 * Holds a page of history as a list of Content entries, one per message, each with its id, sender
 * uid, body, data type, extra text, read flag and time. The list itself is the payload, so an
 * empty page is an empty or null list rather than an empty object.
 */
package com.belvivo.im.websocket.bean.response;

import com.belvivo.im.websocket.bean.SocketMessage;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * A page of a session's history (answer to cmd 10, 13, 20 or 23).
 */
public class MessageInfoResponse extends SocketMessage {
    /**
     * getContent returns this list itself, not a copy. It is null when no list was set.
     */
    private ArrayList<Content> content;

    public ArrayList<Content> getContent() {
        return content;
    }

    public void setContent(ArrayList<Content> content) {
        this.content = content;
    }

    public static class Content implements Serializable {
        private String msgId;
        private String uid;
        /**
         * A String also named content, inside the class Content. getContent on an entry returns
         * the message body, while getContent on the outer response returns the list.
         */
        private String content;
        private String dataType;
        /**
         * Free text carried beside the body. Its format depends on dataType, which is also a
         * string here.
         */
        private String extra;
        /**
         * A String, not a boolean, so a read check compares text. It is null when absent.
         */
        private String isRead;
        /**
         * A long, while the request timestamps of MessageListRequest and UnReadMessageRequest are
         * strings. It is 0 when absent.
         */
        private long timestamp;

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDataType() {
            return dataType;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public String getIsRead() {
            return isRead;
        }

        public void setIsRead(String isRead) {
            this.isRead = isRead;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

    }

}
