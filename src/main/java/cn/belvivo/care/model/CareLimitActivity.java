/*
 * Describes a marketing activity read from JSON text, which
 * CareEstimatePriceDetail.getMarketingReqId parses to pick out a limited-time id.
 */
package cn.belvivo.care.model;

/**
 * 限时活动信息
 */

public class CareLimitActivity {

    /**
     * getMarketingReqId accepts an activity only when activityType equals this value; any other
     * type yields an empty id.
     */
    public static final int LIMIT_ACTIVITY_TYPE = 1; //限时活动

    /**
     * 活动金额
     */
    private int activityAmount;

    /**
     * 活动描述
     */
    private String activityDesc;

    /**
     * 活动icon
     */
    private String activityIconUrl;

    /**
     * 活动类型
     *1  表示 限时活动
     */
    private int activityType;

    /**
     * 营销Id
     */
    private String marketReqId;


    /**
     * The amount is returned as set; this class does not fix its unit.
     */
    public int getActivityAmount() {
        return activityAmount;
    }

    public String getActivityDesc() {
        return activityDesc;
    }

    public String getActivityIconUrl() {
        return activityIconUrl;
    }

    public int getActivityType() {
        return activityType;
    }

    /**
     * May be null; getMarketingReqId maps null to the empty string.
     */
    public String getMarketReqId() {
        return marketReqId;
    }

    public void setActivityAmount(int activityAmount) {
        this.activityAmount = activityAmount;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

    public void setActivityIconUrl(String activityIconUrl) {
        this.activityIconUrl = activityIconUrl;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setMarketReqId(String marketReqId) {
        this.marketReqId = marketReqId;
    }
}
