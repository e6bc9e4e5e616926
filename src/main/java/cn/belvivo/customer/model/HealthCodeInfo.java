/*
 * Holds the texts and picture link of a prompt together with a mode string. It also declares four
 * String constants in two pairs, each pair having an OrJump value and a plain one.
 */
package cn.belvivo.customer.model;

public class HealthCodeInfo {

    /**
     * 需要通行码 且支持跳转通行码页面 或者 需要上传行程码
     */
    public static final String NEED_UPLOAD_PIC_JUMP = "needUploadPicOrJump";
    public static final String NEED_UPLOAD_PIC = "needUploadPic";


    /**
     * The confirm pair mirrors the upload pair above: one value with OrJump and one without, each
     * a distinct string.
     */
    public static final String NEED_CONFIRM_JUMP = "needConfirmOrJump";
    public static final String NEED_CONFIRM = "needConfirm";

    private String buttonTitle;
    /**
     * Stored as a String, so checks against the constants above need equals: == compares
     * references and can fail for a value built at runtime.
     */
    private String epidemicPreventionMode;
    private String mainTitle;
    private String picUrl;//请使用图片链接加载
    private String subTitle;

    public String getButtonTitle() {
        return buttonTitle;
    }

    public String getEpidemicPreventionMode() {
        return epidemicPreventionMode;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public void setEpidemicPreventionMode(String epidemicPreventionMode) {
        this.epidemicPreventionMode = epidemicPreventionMode;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
