/*
 * Plain data holder with two image strings, a text string and a boolean result, each read and
 * written through a getter and setter; @Keep stops the class and its members from being removed or
 * renamed when the app is shrunk.
 */
package cn.belvivo.rideshare.home.entity;

import androidx.annotation.Keep;

@Keep
public class CheckPassengerOpenCity {
    private String image;
    private String XRimage;
    private String text;
    /**
     * Stays false until setCheckResult is called.
     */
    private boolean checkResult;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getXRimage() {
        return XRimage;
    }

    public void setXRimage(String XRimage) {
        this.XRimage = XRimage;
    }

    public boolean isCheckResult() {
        return checkResult;
    }

    public void setCheckResult(boolean checkResult) {
        this.checkResult = checkResult;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
