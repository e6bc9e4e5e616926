/*
 * Holds the end of a customer-service session in one Content object: the session and employee ids,
 * whether it was rated, how it ended and when. Flags and the end type arrive as strings, while the
 * end time is a long.
 */
package com.belvivo.im.websocket.bean.response;

import com.belvivo.im.websocket.bean.SocketMessage;
import java.io.Serializable;

/**
 * The customer-service session ended (cmd 9): who ended it and whether it was rated.
 */
public class EndTalkResponse extends SocketMessage {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content implements Serializable {
        private String sessionId;
        private String employeeId;
        /**
         * A String, not a boolean, so a reader compares it as text. It is null when absent.
         */
        private String isEvaluate;
        /**
         * Free text naming how the session ended. Nothing here limits it to a fixed set of values.
         */
        private String endType;
        /**
         * A long that is 0 when absent, so a missing end time reads as 0 rather than as null.
         */
        private long endTime;

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getEmployeeId() {
            return employeeId;
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }

        public String getIsEvaluate() {
            return isEvaluate;
        }

        public void setIsEvaluate(String isEvaluate) {
            this.isEvaluate = isEvaluate;
        }

        public String getEndType() {
            return endType;
        }

        public void setEndType(String endType) {
            this.endType = endType;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

    }

}
