/*
 * Describes a smart-service reply in two layers: the outer SocketMessage keeps the payload as an
 * unparsed String, and SmartP2pContent models what that text holds once a caller parses it.
 * SmartP2pContent carries the answer's message, title, url, plain and HTML detail, an optional
 * TextBox whose Action entries say what a tap does, and two lists of RecommendContent id and name
 * pairs. Two of its fields are transient display data that exist only on the in-memory object.
 * Nothing in this file converts between the String and the nested types.
 */
package com.belvivo.im.websocket.bean.response;

import com.belvivo.im.websocket.bean.SocketMessage;
import android.text.SpannableStringBuilder;
import java.io.Serializable;
import java.util.List;

/**
 * An answer of the smart customer service (cmd 21); its content is the JSON of a SmartP2pContent.
 */
public class SmartServiceP2pResponse extends SocketMessage {
    /**
     * Kept as raw text rather than a typed object, so each reader parses it itself and a malformed
     * payload only fails at that point.
     */
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * A plain bean with a setter for every field, so a JSON library or a caller can fill it;
     * Serializable lets it be passed whole, minus its transient fields.
     */
    public static class SmartP2pContent implements Serializable {
        private String sessionId;
        private String problemId;
        private String type;
        private String msg;
        private String title;
        private String url;
        private String detail;
        /**
         * htmlDetail is the markup as received; htmlDetailSpan below is a separate slot for a
         * rendered form, and this class never fills it from htmlDetail.
         */
        private String htmlDetail;
        /**
         * transient keeps the span out of Java serialization, which SpannableStringBuilder does
         * not support, so after a serialize and restore it reads null even if it was set before.
         */
        private transient SpannableStringBuilder htmlDetailSpan;
        private TextBox textBox;
        /**
         * recommendList and connQuestionList are separate lists of the same RecommendContent type;
         * either is null when the payload lacks it.
         */
        private List<RecommendContent> recommendList;
        private List<RecommendContent> connQuestionList;
        /**
         * Transient and set only through its setter, so it is null on a fresh or restored object
         * until a caller fills it.
         */
        private transient List<RecommendContent> allRecommendList;

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getProblemId() {
            return problemId;
        }

        public void setProblemId(String problemId) {
            this.problemId = problemId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getHtmlDetail() {
            return htmlDetail;
        }

        public void setHtmlDetail(String htmlDetail) {
            this.htmlDetail = htmlDetail;
        }

        public SpannableStringBuilder getHtmlDetailSpan() {
            return htmlDetailSpan;
        }

        public void setHtmlDetailSpan(SpannableStringBuilder htmlDetailSpan) {
            this.htmlDetailSpan = htmlDetailSpan;
        }

        public TextBox getTextBox() {
            return textBox;
        }

        public void setTextBox(TextBox textBox) {
            this.textBox = textBox;
        }

        public List<RecommendContent> getRecommendList() {
            return recommendList;
        }

        public void setRecommendList(List<RecommendContent> recommendList) {
            this.recommendList = recommendList;
        }

        public List<RecommendContent> getConnQuestionList() {
            return connQuestionList;
        }

        public void setConnQuestionList(List<RecommendContent> connQuestionList) {
            this.connQuestionList = connQuestionList;
        }

        public List<RecommendContent> getAllRecommendList() {
            return allRecommendList;
        }

        public void setAllRecommendList(List<RecommendContent> allRecommendList) {
            this.allRecommendList = allRecommendList;
        }

        /**
         * An optional box made of a title, a content and a list of Action entries; actionList is
         * null when the payload has none, so check it before iterating.
         */
        public static class TextBox implements Serializable {
            private String title;
            private String content;
            private List<Action> actionList;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public List<Action> getActionList() {
                return actionList;
            }

            public void setActionList(List<Action> actionList) {
                this.actionList = actionList;
            }

        }

        /**
         * An entry of the recommendation lists, a pair of id and name strings.
         */
        public static class RecommendContent implements Serializable {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

        }

        public static class Action implements Serializable {
            private String action;
            private String describe;
            private Param param;

            public String getAction() {
                return action;
            }

            public void setAction(String action) {
                this.action = action;
            }

            public String getDescribe() {
                return describe;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }

            public Param getParam() {
                return param;
            }

            public void setParam(Param param) {
                this.param = param;
            }

            /**
             * Known values for action; action itself is a free String, so compare with equals, and
             * any other value can still arrive.
             */
            public static final String ACTION_FORWARDURL = "forwardUrl";
            public static final String ACTION_SENDTEXT = "sendText";
            /**
             * Arguments of one action, holding a url and a text; which of them is set depends on
             * the payload.
             */
            public static class Param implements Serializable {
                private String url;
                private String text;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }

            }

        }

    }

}
