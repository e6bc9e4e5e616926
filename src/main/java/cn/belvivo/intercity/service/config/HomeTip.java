/*
 * Holds one tip's settings as plain fields, each with a getter and a setter and no checks, so any
 * field can be null or zero while unset. @Keep stops shrinking from removing or renaming the class
 * and its members.
 */
package cn.belvivo.intercity.service.config;

import androidx.annotation.Keep;

/**
 * The tip the intercity home shows (ConfigContent's homeTip): type 1 opens url, 2 hides the tip, else it dials phoneNumber.
 */
@Keep
public class HomeTip {
    /**
     * An int field is 0 until it is set, so an unset type is neither 1 nor 2.
     */
    private int type;
    private String iconUrl;
    private String title;
    private String secTitle;
    private String url;
    private String phoneNumber;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSecTitle() {
        return secTitle;
    }

    public void setSecTitle(String secTitle) {
        this.secTitle = secTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
