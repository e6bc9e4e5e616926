/*
 * Builds a request to the smart customer service on three nested levels. Content names the
 * recipient, session, app and requestType. ProblemBean holds the chosen question as text and id.
 * OrderInfo, reached through ProblemBean, describes an order the question concerns. The caller
 * fills the inner objects and links them with setProblem and setOrderInfo; no level creates the
 * next, so an unlinked level stays null. OrderInfo is declared inside Content, but only
 * ProblemBean holds a field of its type.
 */
package com.belvivo.im.websocket.bean.request;

import com.belvivo.im.websocket.bean.SocketMessage;
import java.io.Serializable;

/**
 * A question or business-line choice sent to the smart customer service (cmd 21 or 22).
 */
public class SmartServiceBizSelectRequest extends SocketMessage {
    private boolean cosp;
    /**
     * Null until setContent is called. The getter returns the same object, so changes made to it
     * after setting still reach this request.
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
        /**
         * Null unless setProblem is called, in which case the request carries no question or order
         * details.
         */
        private ProblemBean problem;
        private int toType;
        private int category;
        private String toUid;
        /**
         * A String here, as it is in ServiceEvulateRequest, so any value is passed on as text.
         */
        private String requestType;
        private String appType;
        private String sessionId;

        public ProblemBean getProblem() {
            return problem;
        }

        public void setProblem(ProblemBean problem) {
            this.problem = problem;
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

        public String getToUid() {
            return toUid;
        }

        public void setToUid(String toUid) {
            this.toUid = toUid;
        }

        public String getRequestType() {
            return requestType;
        }

        public void setRequestType(String requestType) {
            this.requestType = requestType;
        }

        public String getAppType() {
            return appType;
        }

        public void setAppType(String appType) {
            this.appType = appType;
        }

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        /**
         * Static nested classes, so ProblemBean and OrderInfo can each be created without a
         * Content instance, for example new Content.OrderInfo().
         */
        public static class ProblemBean implements Serializable {
            private String text;
            private String id;
            /**
             * An int selector stored beside orderInfo. Nothing here checks it against whether
             * orderInfo has been set.
             */
            private int orderSelectType;
            /**
             * Null unless setOrderInfo is called. It is a separate object that the caller builds
             * and links here.
             */
            private OrderInfo orderInfo;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getOrderSelectType() {
                return orderSelectType;
            }

            public void setOrderSelectType(int orderSelectType) {
                this.orderSelectType = orderSelectType;
            }

            public OrderInfo getOrderInfo() {
                return orderInfo;
            }

            public void setOrderInfo(OrderInfo orderInfo) {
                this.orderInfo = orderInfo;
            }

        }

        /**
         * Holds one order's business line, number and status. It is reached only through
         * ProblemBean.orderInfo.
         */
        public static class OrderInfo implements Serializable {
            private String bizLine;
            private String orderNo;
            /**
             * status and bizStatus are separate ints, and statusName is free text. No code here
             * keeps the three in step, so the caller sets each one.
             */
            private int status;
            private int bizStatus;
            private String statusName;

            public String getBizLine() {
                return bizLine;
            }

            public void setBizLine(String bizLine) {
                this.bizLine = bizLine;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getBizStatus() {
                return bizStatus;
            }

            public void setBizStatus(int bizStatus) {
                this.bizStatus = bizStatus;
            }

            public String getStatusName() {
                return statusName;
            }

            public void setStatusName(String statusName) {
                this.statusName = statusName;
            }

        }

    }

}
