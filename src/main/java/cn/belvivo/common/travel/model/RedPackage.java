/*
 * Serializable payload that carries an action code, a link, toast text, and share title, icon and
 * content, plus activity and advert fields and an optional list of RedBanner entries. Each
 * RedBanner repeats the action, link and share fields and adds an image url and an interaction
 * code, so a banner can carry share data that differs from the parent's. No logic runs here beyond
 * storing and returning values.
 */
package cn.belvivo.common.travel.model;

import java.io.Serializable;
import java.util.List;

public class RedPackage implements Serializable {

    private int actionCode;
    /**
     * actionCode : 2
     * orderIcon :
     * shareContent : 求你了,暴打我一顿吧!
     * shareIcon : ${shareIcon}
     * shareTitle : 朕给你钱,还能给你颜?这个是必须有的!
     */

    private String linkUrl;
    private String orderIcon;

    private String toastContent;
    private String shareIcon;
    private String shareContent;
    private String shareTitle;
    /**
     * activityId : 1
     * advertType : 1
     * linkWord :
     * materialUrl :
     * list[i]url:
     */
    private String activityId;
    private int advertType;//0 1为banner，2为视频
    private String linkWord;
    private String materialUrl;

    /**
     * Starts as null rather than an empty list, so callers must check it before iterating; setList
     * stores the given reference without making a copy.
     */
    private List<RedBanner> list;

    /**
     * The class does not interpret this int, and each RedBanner has its own actionCode, which may
     * differ from this one.
     */
    public int getActionCode() {
        return actionCode;
    }

    public List<RedBanner> getList() {
        return list;
    }

    /**
     * activityId is a String here, while RateInfo keeps its activity id as a long, so moving a
     * value between the two needs a parse or format step.
     */
    public String getActivityId() {
        return activityId;
    }

    public int getAdvertType() {
        return advertType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getLinkWord() {
        return linkWord;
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

    public String getToastContent() {
        return toastContent;
    }

    public void setActionCode(int actionCode) {
        this.actionCode = actionCode;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setOrderIcon(String orderIcon) {
        this.orderIcon = orderIcon;
    }

    public void setShareIcon(String shareIcon) {
        this.shareIcon = shareIcon;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setToastContent(String toastContent) {
        this.toastContent = toastContent;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setAdvertType(int advertType) {
        this.advertType = advertType;
    }

    public void setLinkWord(String linkWord) {
        this.linkWord = linkWord;
    }

    public void setList(List<RedBanner> list) {
        this.list = list;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }

    /**
     * A static nested class, so instances exist without a parent RedPackage; it implements
     * Serializable itself, which a RedPackage holding banners needs in order to be serialized,
     * along with a serializable list implementation.
     */
    public static class RedBanner implements Serializable{
        private String url;
        private int actionCode;
        private int interactiveCode;
        private String linkUrl;
        private String shareIcon;
        private String shareContent;

        private String shareTitle;

        public int getActionCode() {
            return actionCode;
        }

        /**
         * interactiveCode exists only on banners, not on the parent, and is 0 until set.
         */
        public int getInteractiveCode() {
            return interactiveCode;
        }

        public String getLinkUrl() {
            return linkUrl;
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

        public String getUrl() {
            return url;
        }

        public void setActionCode(int actionCode) {
            this.actionCode = actionCode;
        }

        public void setInteractiveCode(int interactiveCode) {
            this.interactiveCode = interactiveCode;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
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

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
