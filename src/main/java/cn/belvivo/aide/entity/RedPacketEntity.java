/*
 * Holds one promotional material record as public fields, plus a nested ExtInfo with share and
 * link extras, and has no logic of its own. Both classes implement Serializable, so a filled
 * instance can be passed wherever a Serializable value is accepted.
 */
package cn.belvivo.aide.entity;

import java.io.Serializable;

public class RedPacketEntity implements Serializable {

    public String materialName;
    public long effectiveTime;
    public long campaignsId;
    public long positionId;
    public String cityCode;
    public long materialId;
    public String materialUrl;
    public int mediaType;
    public int linkType;
    public String linkUrl;
    public String linkWord;
    public int displaySeconds;
    /**
     * Nothing here creates the ExtInfo, so this stays null until whoever fills the record assigns
     * it.
     */
    public ExtInfo extInfo;
    public String campaignsName;

    /**
     * ExtInfo is static, so it can be built and serialized without an enclosing RedPacketEntity.
     * Unlike the outer class, its fields are private and reached only through the getters and
     * setters below.
     */
    public static class ExtInfo implements Serializable {

        /**
         * The int fields default to 0 when they are never set, so 0 is what a reader sees for an
         * absent value.
         */
        private int advertType;
        private String activityId;
        private int actionCode;
        private String shareTitle;
        private String shareContent;
        private String shareIcon;
        /**
         * These linkUrl and materialUrl fields are separate from the outer fields of the same
         * names, and setting one never changes the other.
         */
        private String linkUrl;
        private String materialUrl;
        private String orderIcon;

        public int getActionCode() {
            return actionCode;
        }

        public String getActivityId() {
            return activityId;
        }

        public int getAdvertType() {
            return advertType;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getMaterialUrl() {
            return materialUrl;
        }

        public String getOrderIcon() {
            return orderIcon;
        }

        public String getShareContent() {
            return shareContent;
        }

        public String getShareIcon() {
            return shareIcon;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setActionCode(int actionCode) {
            this.actionCode = actionCode;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public void setAdvertType(int advertType) {
            this.advertType = advertType;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setMaterialUrl(String materialUrl) {
            this.materialUrl = materialUrl;
        }

        public void setOrderIcon(String orderIcon) {
            this.orderIcon = orderIcon;
        }

        public void setShareContent(String shareContent) {
            this.shareContent = shareContent;
        }

        public void setShareIcon(String shareIcon) {
            this.shareIcon = shareIcon;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }
    }
}
