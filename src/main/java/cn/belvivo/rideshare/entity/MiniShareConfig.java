package cn.belvivo.rideshare.entity;

import androidx.annotation.Keep;

/**
 * How a route is shared to the WeChat mini-program.
 */
@Keep
public class MiniShareConfig {
    private String miniappId;
    private int miniappType;
    private String shareContent;
    private String shareImg;
    private String shareTitle;
    private String shareUrl;
    private int userType;

    public String getMiniappId() {
        return miniappId;
    }

    public int getMiniappType() {
        return miniappType;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareImg() {
        return shareImg;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
