/*
 * Holds one quick-reply entry as read from a response, and for a card also its answer options.
 * Each option is an AnswersBean. Both classes implement Serializable, so a reply and its options
 * can be put into serialized form as long as the answers list itself is serializable. Nothing here
 * validates or sorts the data; callers read the fields as given.
 */
package com.belvivo.im.imui.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * A quick reply of the chat (the user's own, the system's, or a card with answers when replyType is 1).
 */
public class QuickReply implements Serializable {
    private String replyId;
    private String content;
    private String contentLanguageKey;
    /**
     * Stays 0 when no value is ever set, because that is the int default.
     */
    private int replyType;
    /**
     * setAnswers stores the caller's list reference as is, so later changes to that list show
     * through getAnswers; the field is null when no answers were set.
     */
    private List<AnswersBean> answers;

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentLanguageKey() {
        return contentLanguageKey;
    }

    public void setContentLanguageKey(String contentLanguageKey) {
        this.contentLanguageKey = contentLanguageKey;
    }

    /** The code of the reply's text: its language key. */
    public String getContentCode() {
        // Reads the same field as getContentLanguageKey, so setContentLanguageKey changes the
        // result of both getters at once.
        return contentLanguageKey;
    }

    public int getReplyType() {
        return replyType;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    public List<AnswersBean> getAnswers() {
        return answers;
    }

    public void setAnswers(List<AnswersBean> answers) {
        this.answers = answers;
    }

    /**
     * One answer option of a card reply: its label and code, the language keys for its text, its
     * display order and its content.
     */
    public static class AnswersBean implements Serializable {
        private String optionLabel;
        private String contentLanguageKey;
        private String optionCode;
        private String optionLanguageKey;
        /**
         * Only carried here; no code in this class sorts options by it, so any ordering is up to
         * the code that shows the answers.
         */
        private int optionOrder;
        private String content;

        public String getOptionLabel() {
            return optionLabel;
        }

        public void setOptionLabel(String optionLabel) {
            this.optionLabel = optionLabel;
        }

        public String getContentLanguageKey() {
            return contentLanguageKey;
        }

        public void setContentLanguageKey(String contentLanguageKey) {
            this.contentLanguageKey = contentLanguageKey;
        }

        public String getOptionCode() {
            return optionCode;
        }

        public void setOptionCode(String optionCode) {
            this.optionCode = optionCode;
        }

        public String getOptionLanguageKey() {
            return optionLanguageKey;
        }

        public void setOptionLanguageKey(String optionLanguageKey) {
            this.optionLanguageKey = optionLanguageKey;
        }

        public int getOptionOrder() {
            return optionOrder;
        }

        public void setOptionOrder(int optionOrder) {
            this.optionOrder = optionOrder;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

    }

}
