/*
 * Pages history back from a point in time, taking the time and a page size in one Content object
 * on the request.
 */
package com.belvivo.im.websocket.bean.request;

import com.belvivo.im.websocket.bean.SocketMessage;
import java.io.Serializable;

/**
 * Pages the customer-service history back from a time (cmd 20 or 23).
 */
public class PullMessageListRequest extends SocketMessage {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content implements Serializable {
        /**
         * A long here, unlike the String timestamp of MessageListRequest and UnReadMessageRequest.
         * It is 0 when unset.
         */
        private long timestamp;
        private int pageSize;

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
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
