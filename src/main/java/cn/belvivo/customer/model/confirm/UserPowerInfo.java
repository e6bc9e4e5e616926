/*
 * Plain bean of activity amounts and an icon for one user. It has no logic, and unlike the other
 * classes shown it does not implement Serializable.
 */
package cn.belvivo.customer.model.confirm;

public class UserPowerInfo {
    private String activityIcon;
    /**
     * All amounts are ints passed through unchanged; no unit conversion or cross-field calculation
     * is done here, and an unset field reads as 0.
     */
    private int activityAmount;//黄金分钱减免额
    private int maxDeductAmount;//预计最高抵扣额
    private int afterActivityAmount;//活动后价格
    private int afterActivityCashbackAmount;//活动后返现金额

    public String getActivityIcon() {
        return activityIcon;
    }

    public void setActivityIcon(String activityIcon) {
        this.activityIcon = activityIcon;
    }

    public int getActivityAmount() {
        return activityAmount;
    }

    public void setActivityAmount(int activityAmount) {
        this.activityAmount = activityAmount;
    }

    public int getMaxDeductAmount() {
        return maxDeductAmount;
    }

    public void setMaxDeductAmount(int maxDeductAmount) {
        this.maxDeductAmount = maxDeductAmount;
    }

    public int getAfterActivityAmount() {
        return afterActivityAmount;
    }

    public void setAfterActivityAmount(int afterActivityAmount) {
        this.afterActivityAmount = afterActivityAmount;
    }

    public int getAfterActivityCashbackAmount() {
        return afterActivityCashbackAmount;
    }

    public void setAfterActivityCashbackAmount(int afterActivityCashbackAmount) {
        this.afterActivityCashbackAmount = afterActivityCashbackAmount;
    }
}
