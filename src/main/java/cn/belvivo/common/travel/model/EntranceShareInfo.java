/*
 * Carries the texts, icons, identifiers and URLs for a share box and its sharing targets, plus a
 * list of ShareBoxDetail rows that each pair an icon with words. Every member is plain storage:
 * nothing here builds a URL, joins the mini-program id with its path, or validates a field.
 * Consumers must therefore be ready for null Strings and a null list.
 */
package cn.belvivo.common.travel.model;

import java.util.List;

public class EntranceShareInfo {
    /**
     * 拼接ID
     */
    private String miniProgramId;
    /**
     * 协议
     */
    private String miniProgramPath;
    /**
     * 安全中心玩法
     */
    private int safeSceneTag;
    /**
     * 功能列表信息
     */
    private List<ShareBoxDetail> shareBoxDetails;
    /**
     * 标题前面的图片
     */
    private String shareBoxIcon;
    /**
     * 描述中的副标题
     */
    private String shareBoxSubTitle;
    /**
     * 描述中的主标题
     */
    private String shareBoxTitle;
    /**
     * 微信分享副标题
     */
    private String shareContent;
    /**
     * 分享行程ID
     */
    private String shareId;
    /**
     * 微信分享标题
     */
    private String shareTitle;

    /**
     * 微信分享出的地址
     */
    private String shareUrl;

    public String getMiniProgramId() {
        return miniProgramId;
    }

    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    /**
     * An int that defaults to 0; this class defines no set of values for it and keeps any int as
     * given.
     */
    public int getSafeSceneTag() {
        return safeSceneTag;
    }

    /**
     * Returns the stored list itself, so adding or removing rows through the result changes this
     * object. The value is null until setShareBoxDetails is called.
     */
    public List<ShareBoxDetail> getShareBoxDetails() {
        return shareBoxDetails;
    }

    public String getShareBoxIcon() {
        return shareBoxIcon;
    }

    public String getShareBoxSubTitle() {
        return shareBoxSubTitle;
    }

    public String getShareBoxTitle() {
        return shareBoxTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareId() {
        return shareId;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setMiniProgramId(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }

    public void setMiniProgramPath(String miniProgramPath) {
        this.miniProgramPath = miniProgramPath;
    }

    public void setSafeSceneTag(int safeSceneTag) {
        this.safeSceneTag = safeSceneTag;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
     * that list show through getShareBoxDetails.
     */
    public void setShareBoxDetails(List<ShareBoxDetail> shareBoxDetails) {
        this.shareBoxDetails = shareBoxDetails;
    }

    public void setShareBoxIcon(String shareBoxIcon) {
        this.shareBoxIcon = shareBoxIcon;
    }

    public void setShareBoxSubTitle(String shareBoxSubTitle) {
        this.shareBoxSubTitle = shareBoxSubTitle;
    }

    public void setShareBoxTitle(String shareBoxTitle) {
        this.shareBoxTitle = shareBoxTitle;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Static nested, so rows can be created without an outer EntranceShareInfo; both of its
     * Strings stay null until set.
     */
    public static class ShareBoxDetail {
        private String icon;
        private String words;

        public String getIcon() {
            return icon;
        }

        public String getWords() {
            return words;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setWords(String words) {
            this.words = words;
        }
    }
}
