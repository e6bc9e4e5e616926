/*
 * Holds a user's identity type together with icon and target addresses for several entry points,
 * each stored and returned unchanged. @Keep marks the class for the androidx shrinking tools to
 * keep.
 */
package cn.belvivo.menu.Dto;

import androidx.annotation.Keep;

@Keep
public class UserIdentity {
    //用户权益身份
    private int userIdentityType;

    //crm覆盖入口图标
    private String iconTargetUrl;

    //页面超级会员导航跳转小程序图标
    private String supVipIndexAppletIconUrl;

    //页面超级会员导航跳转图标
    private String supVipIndexIconUrl;

    //侧边栏超级会员导航跳转图标
    private String supVipSidebarIconUrl;

    //crm超级会员跳转目标地址
    private String iconAppletTargetUrl;

    /**
     * These address getters return null for any address that was never set.
     */
    public String getIconAppletTargetUrl() {
        return iconAppletTargetUrl;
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

    /**
     * Same field name as in SuperVipDto, but nothing here ties its value to the codes declared
     * there; it is 0 when never set.
     */
    public int getUserIdentityType() {
        return userIdentityType;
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

    /**
     * Accepts any int without checking it.
     */
    public void setUserIdentityType(int userIdentityType) {
        this.userIdentityType = userIdentityType;
    }


}
