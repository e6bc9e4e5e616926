/*
 * Three values set through setters and read back unchanged, with no checks or defaults beyond
 * Java's: bizType starts at 0, and orderId and activityId start at null. Being Serializable, it
 * can also be passed on through Java serialization.
 */
package cn.belvivo.common.travel.model;

import java.io.Serializable;

/**
 * 行程中广告位的扩展参数，以 JSON 传给广告接口
 */
public class AdExtParams implements Serializable {

    private String orderId;
    private int bizType;
    private String activityId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }
}
