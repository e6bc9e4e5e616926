/*
 * Holds one driver-card menu item's extra data on top of BaseDriverMenuInfo: an optional ShareInfo
 * and a refresh-air status string. It has plain getters and setters with no checks, so either
 * field may be null. Both classes implement Serializable, so an item can be written with Java
 * serialization.
 */
package cn.belvivo.common.travel.model.ui;

import java.io.Serializable;

/**
 * 行程中司机卡片的一个菜单项；分享项带分享内容，空调项带刷新状态（埋点用）
 */
public class DriverMenuInfo extends BaseDriverMenuInfo implements Serializable {

    /**
     * Null unless set; ShareInfo is itself Serializable, which keeps the item serializable as a
     * whole.
     */
    private ShareInfo shareInfo;
    /**
     * Stored as a raw string; nothing here checks or parses its value.
     */
    private String refreshAirStatus;

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public String getRefreshAirStatus() {
        return refreshAirStatus;
    }

    public void setRefreshAirStatus(String refreshAirStatus) {
        this.refreshAirStatus = refreshAirStatus;
    }

    /**
     * 分享菜单的内容（来自菜单的 extendInfo）
     */
    public static class ShareInfo implements Serializable {
        /**
         * Every share field is an independent value with no validation, so any string here may be
         * null.
         */
        private String title;
        private String desc;
        private String imgUrl;
        private String link;
        private String otherInfo;
        /**
         * The mini-program id and path sit beside link, so one share can carry both a web link and
         * a mini-program target.
         */
        private String miniProgramId;
        private String miniProgramPath;
        /**
         * An int, so it reads 0 when never set rather than null.
         */
        private int miniProgramType;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getOtherInfo() {
            return otherInfo;
        }

        public void setOtherInfo(String otherInfo) {
            this.otherInfo = otherInfo;
        }

        public String getMiniProgramId() {
            return miniProgramId;
        }

        public void setMiniProgramId(String miniProgramId) {
            this.miniProgramId = miniProgramId;
        }

        public String getMiniProgramPath() {
            return miniProgramPath;
        }

        public void setMiniProgramPath(String miniProgramPath) {
            this.miniProgramPath = miniProgramPath;
        }

        public int getMiniProgramType() {
            return miniProgramType;
        }

        public void setMiniProgramType(int miniProgramType) {
            this.miniProgramType = miniProgramType;
        }
    }
}
