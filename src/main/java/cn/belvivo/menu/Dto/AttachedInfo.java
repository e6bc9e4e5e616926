/*
 * Carries one attached entry made of text fields: an id, a short description, a title picture
 * address, a jump address and an enable flag, each stored and returned as given with no checks.
 */
package cn.belvivo.menu.Dto;

public class AttachedInfo {
    private String appJumpUrl;
    /**
     * 是否生效
     */
    private String enableFlag;
    private String id;
    private String shortDesc;
    private String titlePictureUrl;


    public String getAppJumpUrl() {
        return appJumpUrl;
    }

    public String getEnableFlag() {
        return enableFlag;
    }

    public String getId() {
        return id;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public String getTitlePictureUrl() {
        return titlePictureUrl;
    }

    public void setAppJumpUrl(String appJumpUrl) {
        this.appJumpUrl = appJumpUrl;
    }

    /**
     * The flag is kept as a String rather than a boolean, so callers must compare its text; any
     * value, including null, is accepted.
     */
    public void setEnableFlag(String enableFlag) {
        this.enableFlag = enableFlag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public void setTitlePictureUrl(String titlePictureUrl) {
        this.titlePictureUrl = titlePictureUrl;
    }
}
