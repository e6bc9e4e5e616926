/*
 * Holds the text, image and mode string for a health-code step, with constants naming the four
 * accepted mode strings.
 */
package cn.belvivo.care.model;

/**
 * 健康码相关信息
 */

public class CareHealthCodeInfo {

    /**
     * These four strings are the values epidemicPreventionMode is compared against; since the
     * field is a plain String, any comparison has to use equals.
     */
    public final static String NEED_CONFIRM = "needConfirm";
    public final static String NEED_UPLOAD_PIC = "needUploadPic";

    public final static String NEED_CONFIRM_JUMP = "needConfirmOrJump";
    public final static String NEED_UPLOAD_PIC_JUMP = "needUploadPicOrJump";

    /**
     * 按钮文案
     */
    private String buttonTitle;

    /**
     * 防疫模式
     * needConfirm: 乘客和司机，都需要点击已确认，才可下单
     * needUploadPic: 乘客和司机，都需要上传健康码，才可下单
     * needConfirmOrJump: 乘客和司机点击已确认后，可下单；或者乘客可跳过点击
     * needUploadPicOrJump：乘客上传健康码后，可下单；或者乘客可跳过上传
     */
    private String epidemicPreventionMode;


    /**
     * Title, picture and subtitle are stored as given, with no defaults.
     */
    private String mainTitle;

    private String picUrl;

    private String subTitle;

    public String getButtonTitle() {
        return buttonTitle;
    }

    /**
     * May return null or a string outside the four constants; nothing here validates the mode.
     */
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
