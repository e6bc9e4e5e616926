/*
 * Describes a time-limited activity with text, an icon, an amount and a market request id.
 * LIMIT_ACTIVITY_TYPE is the only activityType value defined here, and either text field may be
 * null.
 */
package cn.belvivo.customer.model;

import java.io.Serializable;

public class LimitActivityInfo implements Serializable {

    /**
     * 限时活动类型
     */
    public static final int LIMIT_ACTIVITY_TYPE = 1;

    /**
     * 活动文案，可能为空
     */
    private String activityDesc;

    /**
     * 活动Icon，可能为空
     */
    private String activityIconUrl;

    /**
     * 类型：1-限时活动
     */
    private int activityType;

    /**
     * An int, unlike the string prices elsewhere in this package; this class fixes no unit for it.
     */
    private int activityAmount;
    /**
     * Request id carried with the activity. It has no default and stays null until it is set.
     */
    private String marketReqId;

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

    public String getMarketReqId() {
        return marketReqId;
    }

    public void setMarketReqId(String marketReqId) {
        this.marketReqId = marketReqId;
    }
}
