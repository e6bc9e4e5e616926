package cn.belvivo.rideshare.api.dto;

import androidx.annotation.Keep;

/**
 * The driver-recruitment info of hotwheel-auth/getRecruitmentInfoRespV4.
 */
@Keep
public class RecruitmentInfoDTO {
    /** The recruiting page's top image, its button and its background (URLs; DriverVerifyFragment). */
    private String upImage;
    private String button;
    private String downImage;

    public String getUpImage() {
        return upImage;
    }

    public void setUpImage(String upImage) {
        this.upImage = upImage;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public String getDownImage() {
        return downImage;
    }

    public void setDownImage(String downImage) {
        this.downImage = downImage;
    }
}
