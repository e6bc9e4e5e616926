/*
 * Holds a user identity type code and several URL strings for icons and their targets, with
 * separate values for the applet. It has only getters and setters, keeps no link between the
 * fields and checks no URL.
 */
package cn.belvivo.platform.DTO;

import androidx.annotation.Keep;

/**
 * Every field is a String except userIdentityType, a primitive int that reads 0 when unset. Unlike
 * UserIdentityV2, this class has no applet sidebar icon URL.
 */
@Keep
public class UserIdentity {

    /**
     * 用户身份类型
     */
    private int userIdentityType ;
    /**
     * 首页 icon  跳转链接
     */
    private  String iconTargetUrl;
    /**
    * 首页icon  Url
    * */
    private String supVipIndexIconUrl ;
    /**
    * 侧边栏icon  Url
    * */
    private String supVipSidebarIconUrl ;

    /**
     * Applet首页 icon  跳转链接
     */
    private  String iconAppletTargetUrl;
    /**
     * Applet 首页icon  Url
     * */
    private String supVipIndexAppletIconUrl ;

    public String getIconAppletTargetUrl() {
        return iconAppletTargetUrl;
    }

    /**
     * Returns the raw code; nothing in this class maps a code to a meaning or checks its range.
     */
    public int getUserIdentityType() {
        return userIdentityType;
    }

    public String getIconTargetUrl() {
        return iconTargetUrl;
    }

    public String getSupVipIndexAppletIconUrl() {
        return supVipIndexAppletIconUrl;
    }

    public String getSupVipIndexIconUrl() {
        return supVipIndexIconUrl;
    }

    public String getSupVipSidebarIconUrl() {
        return supVipSidebarIconUrl;
    }

    public void setIconAppletTargetUrl(String iconAppletTargetUrl) {
        this.iconAppletTargetUrl = iconAppletTargetUrl;
    }

    public void setIconTargetUrl(String iconTargetUrl) {
        this.iconTargetUrl = iconTargetUrl;
    }

    public void setSupVipIndexAppletIconUrl(String supVipIndexAppletIconUrl) {
        this.supVipIndexAppletIconUrl = supVipIndexAppletIconUrl;
    }

    public void setSupVipIndexIconUrl(String supVipIndexIconUrl) {
        this.supVipIndexIconUrl = supVipIndexIconUrl;
    }

    public void setSupVipSidebarIconUrl(String supVipSidebarIconUrl) {
        this.supVipSidebarIconUrl = supVipSidebarIconUrl;
    }

    public void setUserIdentityType(int userIdentityType) {
        this.userIdentityType = userIdentityType;
    }
}
