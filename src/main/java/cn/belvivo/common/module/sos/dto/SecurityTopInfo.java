/*
 * Holds the top card of the security dialog: a background image link, a summary text, a jump link
 * and a title, each a plain String property with getter and setter and no checks, so unset values
 * read as null.
 */
package cn.belvivo.common.module.sos.dto;

public class SecurityTopInfo {
    /**
     * 安全资源位弹框背景图
     */
    private String backgroundUrl;
    /**
     * 位置摘要描述
     */
    private String content;
    /**
     * 补充内容，如：hybrid://safeguard/unsea
     */
    private String jumpUrl;
    /**
     * 名称：bot_car_info
     */
    private String title;

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returned as stored, with no parsing.
     */
    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
