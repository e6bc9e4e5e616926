/*
 * Plain holder for the text and image links of a prompt, with two button captions, a header title
 * and two URLs, all read and written through getters and setters. Unlike its neighbours it does
 * not implement Serializable.
 */
package cn.belvivo.customer.model;

public class ContinueCallDemandConfig {

    private String cancelButtonText;
    private String confirmButtonText;
    private String guidePhotoUrl;
    private String headTitle;
    private String hotWheelTabUrl;

    public String getCancelButtonText() {
        return this.cancelButtonText;
    }

    public String getConfirmButtonText() {
        return this.confirmButtonText;
    }

    /**
     * The only getter that replaces null: it returns "" when the field is unset. A new instance
     * therefore gives "" here but null from getHeadTitle.
     */
    public String getGuidePhotoUrl() {
        return this.guidePhotoUrl == null ? "" : this.guidePhotoUrl;
    }

    public String getHeadTitle() {
        return this.headTitle;
    }

    public String getHotWheelTabUrl() {
        return this.hotWheelTabUrl;
    }

    public void setCancelButtonText(String cancelButtonText) {
        this.cancelButtonText = cancelButtonText;
    }

    public void setConfirmButtonText(String confirmButtonText) {
        this.confirmButtonText = confirmButtonText;
    }

    public void setGuidePhotoUrl(String guidePhotoUrl) {
        this.guidePhotoUrl = guidePhotoUrl;
    }

    public void setHeadTitle(String headTitle) {
        this.headTitle = headTitle;
    }

    public void setHotWheelTabUrl(String hotWheelTabUrl) {
        this.hotWheelTabUrl = hotWheelTabUrl;
    }
}
