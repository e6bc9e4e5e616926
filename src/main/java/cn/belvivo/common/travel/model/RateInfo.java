/*
 * Holds per-order rating data: an activity id, activity text, complaint and evaluation lists kept
 * as plain strings, and two int flags for complaints and blocking. Values go in through setters
 * and come out through getters, and isDefriend turns the blocking flag into a boolean.
 */
package cn.belvivo.common.travel.model;

public class RateInfo {

    /**
     * 当前订单活动id.
     */
    private long activityId;

    /**
     * 被投诉列表.
     */
    private String complaintList;

    /**
     * 评价标签列表.
     */
    private String evaluationList;

    /**
     * 当前订单是否有投诉司机，1 投诉过，0 没有.
     */
    private int hasComplained;

    /**
     * 当前订单是否有拉黑司机，1 拉黑过，0 没有.
     */
    private int hasDefriend;

    /**
     * 当前订单活动文案.
     */
    private String typedActivities;

    public long getActivityId() {
        return activityId;
    }

    public String getComplaintList() {
        return complaintList;
    }

    public String getEvaluationList() {
        return evaluationList;
    }

    public int getHasComplained() {
        return hasComplained;
    }

    public int getHasDefriend() {
        return hasDefriend;
    }

    public String getTypedActivities() {
        return typedActivities;
    }

    /**
     * True only when hasDefriend is exactly 1, so 0 or any other value such as 2 gives false;
     * hasComplained has no such helper and is read only as an int through getHasComplained.
     */
    public boolean isDefriend() {
        return hasDefriend == 1;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setComplaintList(String complaintList) {
        this.complaintList = complaintList;
    }

    public void setEvaluationList(String evaluationList) {
        this.evaluationList = evaluationList;
    }

    public void setHasComplained(int hasComplained) {
        this.hasComplained = hasComplained;
    }

    public void setHasDefriend(int hasDefriend) {
        this.hasDefriend = hasDefriend;
    }

    public void setTypedActivities(String typedActivities) {
        this.typedActivities = typedActivities;
    }
}
