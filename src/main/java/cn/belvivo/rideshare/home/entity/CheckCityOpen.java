/*
 * Result of a city-open check: a pass flag plus the image id, the page text and a second image id
 * for the not-open case.
 */
package cn.belvivo.rideshare.home.entity;

import androidx.annotation.Keep;

@Keep
public class CheckCityOpen {
    private boolean checkResult;
    /**
     * 未开通图id
     */
    private String image;
    /**
     * 跳转页面用
     */
    private String text;
    /**
     * 图中×图id
     */
    private String XRimage;

    public String getImage() {
        return image;
    }

    public String getText() {
        return text;
    }

    public String getXRimage() {
        return XRimage;
    }

    public boolean isCheckResult() {
        return checkResult;
    }

    public void setCheckResult(boolean checkResult) {
        this.checkResult = checkResult;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setXRimage(String XRimage) {
        this.XRimage = XRimage;
    }
}
