/*
 * Describes a mileage level by id, name and sort value, with icon URLs and target URLs for the
 * index, sidebar and applet variants, and UserIdentityV2DTO carries it as ext. Every accessor
 * reads or writes one field with no checks. Any field can be null except mileageLevelId, which
 * reads 0 when unset.
 */
package cn.belvivo.platform.DTO;

import androidx.annotation.Keep;

@Keep
public class UserIdentityV2 {
    /**
     * 出行身份ID
     */
    private int mileageLevelId;

    /**
     * 出行身份名称
     */
    private String mileageLevelName;

    /**
     * 首页 icon  跳转链接
     */
    private String iconTargetUrl;

    /**
     * 首页icon  Url
     */
    private String indexIconUrl;

    /**
     * 侧边栏icon  Url
     */
    private String sidebarIconUrl;

    /**
     * applet 首页 icon  跳转链接
     */
    private String appletIconTargetUrl;

    /**
     * applet 首页icon  Url
     */
    private String appletIndexIconUrl;

    /**
     * applet 侧边栏icon  Url
     */
    private String appletSidebarIconUrl;

    /**
     * 出行权益等级排序
     */
    private String mileageLevelSort;

    public String getIconTargetUrl() {
        return iconTargetUrl;
    }

    public String getIndexIconUrl() {
        return indexIconUrl;
    }

    public String getSidebarIconUrl() {
        return sidebarIconUrl;
    }

    /**
     * The level id is an int but mileageLevelSort is a String, so ordering levels by sort means
     * parsing that text and deciding what to do with null or non-numeric values; this class does
     * neither.
     */
    public int getMileageLevelId() {
        return mileageLevelId;
    }


    public String getMileageLevelName() {
        return mileageLevelName;
    }

    public void setMileageLevelId(int mileageLevelId) {
        this.mileageLevelId = mileageLevelId;
    }

    public void setMileageLevelName(String mileageLevelName) {
        this.mileageLevelName = mileageLevelName;
    }

    public void setIconTargetUrl(String iconTargetUrl) {
        this.iconTargetUrl = iconTargetUrl;
    }

    public void setIndexIconUrl(String indexIconUrl) {
        this.indexIconUrl = indexIconUrl;
    }

    public void setSidebarIconUrl(String sidebarIconUrl) {
        this.sidebarIconUrl = sidebarIconUrl;
    }

    /**
     * The applet URLs sit beside the non-applet ones with no fallback between them, so a null
     * applet value comes back null even when the matching non-applet URL is set.
     */
    public String getAppletIconTargetUrl() {
        return appletIconTargetUrl;
    }

    public void setAppletIconTargetUrl(String appletIconTargetUrl) {
        this.appletIconTargetUrl = appletIconTargetUrl;
    }

    public String getAppletIndexIconUrl() {
        return appletIndexIconUrl;
    }

    public void setAppletIndexIconUrl(String appletIndexIconUrl) {
        this.appletIndexIconUrl = appletIndexIconUrl;
    }

    public String getAppletSidebarIconUrl() {
        return appletSidebarIconUrl;
    }

    public void setAppletSidebarIconUrl(String appletSidebarIconUrl) {
        this.appletSidebarIconUrl = appletSidebarIconUrl;
    }

    public String getMileageLevelSort() {
        return mileageLevelSort;
    }

    public void setMileageLevelSort(String mileageLevelSort) {
        this.mileageLevelSort = mileageLevelSort;
    }
}
