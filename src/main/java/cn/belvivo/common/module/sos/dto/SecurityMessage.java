/*
 * Holds one message card: title, content, a tag, a jump link and a list of MessageButton entries,
 * each with its own text, content, link and int type. Both are plain getter/setter holders, and
 * MessageButton is a static nested class, so buttons are built on their own and attached through
 * setButtons.
 */
package cn.belvivo.common.module.sos.dto;

import java.util.List;

/**
 * 安全资源位专享消息
 */
public class SecurityMessage {
    /**
     * 按钮列表
     */
    private List<MessageButton> buttons;
    /**
     * 内容
     */
    private String content;
    /**
     * 跳转链接
     */
    private String jumpUrl;
    /**
     * 标签
     */
    private String tipsToken;
    /**
     * 标题
     */
    private String title;

    /**
     * Returns the stored list itself, null when setButtons was never called, so callers must check
     * before iterating.
     */
    public List<MessageButton> getButtons() {
        return buttons;
    }

    public String getContent() {
        return content;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getTipsToken() {
        return tipsToken;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Keeps the list given, not a copy, so later changes to it show here.
     */
    public void setButtons(List<MessageButton> buttons) {
        this.buttons = buttons;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setTipsToken(String tipsToken) {
        this.tipsToken = tipsToken;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class MessageButton {
        /**
         * 按钮文案
         */
        private String buttonToken;
        /**
         * 按钮内容
         */
        private String content;
        /**
         * 跳转url
         */
        private String jumpUrl;
        /**
         * 类型
         */
        private int type;

        public String getButtonToken() {
            return buttonToken;
        }

        public String getContent() {
            return content;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        /**
         * Reads 0 when never set; the class gives no meaning to any type value.
         */
        public int getType() {
            return type;
        }

        public void setButtonToken(String buttonToken) {
            this.buttonToken = buttonToken;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
