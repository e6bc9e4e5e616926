/*
 * Holds the fee amounts and tip texts for a single activity entry, with one getter and setter per
 * field. It has only scalar fields and no list despite the class name. No values are checked or
 * derived.
 */
package cn.belvivo.customer.model;

public class ActivityResponseDTOList {
    private String activityAdTips;
    /**
     * A primitive int, so an absent value reads as 0 rather than null; the unit is not defined
     * here.
     */
    private int activityFee;
    private String activityLimitTips;
    private String activityMenuTips;
    /**
     * Like activityFee, an int that defaults to 0; nothing here keeps it at or above activityFee.
     */
    private int activityUpperFee;

    public String getActivityAdTips() {
        return activityAdTips;
    }

    public int getActivityFee() {
        return activityFee;
    }

    public String getActivityLimitTips() {
        return activityLimitTips;
    }

    public String getActivityMenuTips() {
        return activityMenuTips;
    }

    public int getActivityUpperFee() {
        return activityUpperFee;
    }

    public void setActivityAdTips(String activityAdTips) {
        this.activityAdTips = activityAdTips;
    }

    public void setActivityFee(int activityFee) {
        this.activityFee = activityFee;
    }

    public void setActivityLimitTips(String activityLimitTips) {
        this.activityLimitTips = activityLimitTips;
    }

    public void setActivityMenuTips(String activityMenuTips) {
        this.activityMenuTips = activityMenuTips;
    }

    public void setActivityUpperFee(int activityUpperFee) {
        this.activityUpperFee = activityUpperFee;
    }
}
