/*
 * Plain data for one promotion entry: activity id and name, a banner image, a jump URL, a keyword,
 * three message-bar fields and an int display type. It has no logic; every String is null and
 * discountDisplayType is 0 until set.
 */
package cn.belvivo.common.module.search.dto;

public class PromoCodeInfo {

    private String activityId;
    private String activityName;
    private String bannerImage;
    /**
     * Primitive int, so an absent value reads as 0 rather than null.
     */
    private int discountDisplayType;
    /**
     * Stored as a raw string; nothing here parses or checks the URL.
     */
    private String jumpUrl;
    private String keyword;
    /**
     * The three msgBar fields are independent, so any one may be null while the others are set.
     */
    private String msgBarLogo;
    private String msgBarMainTitle;
    private String msgBarSubTitle;

    public String getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public int getDiscountDisplayType() {
        return discountDisplayType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getMsgBarLogo() {
        return msgBarLogo;
    }

    public String getMsgBarMainTitle() {
        return msgBarMainTitle;
    }

    public String getMsgBarSubTitle() {
        return msgBarSubTitle;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public void setDiscountDisplayType(int discountDisplayType) {
        this.discountDisplayType = discountDisplayType;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setMsgBarLogo(String msgBarLogo) {
        this.msgBarLogo = msgBarLogo;
    }

    public void setMsgBarMainTitle(String msgBarMainTitle) {
        this.msgBarMainTitle = msgBarMainTitle;
    }

    public void setMsgBarSubTitle(String msgBarSubTitle) {
        this.msgBarSubTitle = msgBarSubTitle;
    }
}
