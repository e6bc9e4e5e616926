/*
 * Holds the text, links and thumbnail for one share target in eight optional string fields. Every
 * getter turns a null field into an empty string, so callers can read any field without a null
 * check. Every setter returns the same object, so several fields can be filled in one chained
 * expression.
 */
package cn.belvivo.cccx_go.dto;

public class GoFormatShareDTO {

    /**
     * Each field is stored exactly as passed, null included. Only the getters replace null with
     * "".
     */
    private String env;
    private String weChatAppletsId;
    private String weChatAppletsUrl;
    private String externalGotoURL;
    private String shareDescription;
    private String shareTitle;
    private String shareURL;
    private String thumbnail;

    /**
     * Returns "" when the field was never set or was set to null, as every getter in this class
     * does. An empty result therefore cannot tell an unset field from one set to "".
     */
    public String getEnv() {
        return env == null ? "" : env;
    }

    /**
     * Returns this, as every setter here does. For example, new
     * GoFormatShareDTO().setShareTitle(t).setShareURL(u) builds and fills the object in one
     * expression.
     */
    public GoFormatShareDTO setEnv(String env) {
        this.env = env;
        return this;
    }

    public String getWeChatAppletsId() {
        return weChatAppletsId == null ? "" : weChatAppletsId;
    }

    public GoFormatShareDTO setWeChatAppletsId(String weChatAppletsId) {
        this.weChatAppletsId = weChatAppletsId;
        return this;
    }

    public String getWeChatAppletsUrl() {
        return weChatAppletsUrl == null ? "" : weChatAppletsUrl;
    }

    public GoFormatShareDTO setWeChatAppletsUrl(String weChatAppletsUrl) {
        this.weChatAppletsUrl = weChatAppletsUrl;
        return this;
    }

    public String getExternalGotoURL() {
        return externalGotoURL == null ? "" : externalGotoURL;
    }

    public GoFormatShareDTO setExternalGotoURL(String externalGotoURL) {
        this.externalGotoURL = externalGotoURL;
        return this;
    }

    public String getShareDescription() {
        return shareDescription == null ? "" : shareDescription;
    }

    public GoFormatShareDTO setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
        return this;
    }

    public String getShareTitle() {
        return shareTitle == null ? "" : shareTitle;
    }

    public GoFormatShareDTO setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
        return this;
    }

    public String getShareURL() {
        return shareURL == null ? "" : shareURL;
    }

    public GoFormatShareDTO setShareURL(String shareURL) {
        this.shareURL = shareURL;
        return this;
    }

    public String getThumbnail() {
        return thumbnail == null ? "" : thumbnail;
    }

    public GoFormatShareDTO setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

}
