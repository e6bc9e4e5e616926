/*
 * Carries a trip's complaint, evaluation and block state as the passenger sees it, with yes/no
 * states kept as int flags and type lists kept as raw strings.
 */
package cn.belvivo.vip.DTO;

/**
 * des:结论有有:投诉,评价,拉黑
 */
public class RateInfo {
    /**
     * Kept as a raw int with no boolean helper, unlike hasDefriend, so callers compare the value
     * themselves.
     */
    private int hasComplained;//是否已投诉
    private String complaintList;//投诉类型id-给乘客看
    private String evaluationList;//评论类型id-给乘客看
    private int hasDefriend;//是否已拉黑
    private long activityId;//出行id
    private String typedActivities;

    public RateInfo() {
    }

    public int getHasComplained() {
        return hasComplained;
    }

    public void setHasComplained(int hasComplained) {
        this.hasComplained = hasComplained;
    }

    public String getComplaintList() {
        return complaintList;
    }

    public void setComplaintList(String complaintList) {
        this.complaintList = complaintList;
    }

    public String getEvaluationList() {
        return evaluationList;
    }

    public void setEvaluationList(String evaluationList) {
        this.evaluationList = evaluationList;
    }

    /**
     * Only the value 1 counts as blocked; 0, 2 or any other number returns false. getHasDefriend
     * still exposes the raw int for callers that need the exact code.
     */
    public boolean isDefriend() {
        if (hasDefriend == 1) {
            return true;
        }
        return false;
    }

    public int getHasDefriend() {
        return hasDefriend;
    }

    public void setHasDefriend(int hasDefriend) {
        this.hasDefriend = hasDefriend;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public String getTypedActivities() {
        return typedActivities;
    }

    public void setTypedActivities(String typedActivities) {
        this.typedActivities = typedActivities;
    }
}
