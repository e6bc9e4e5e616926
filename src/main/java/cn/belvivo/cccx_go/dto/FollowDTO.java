/*
 * Holds follow counts and a follow-status code for one relation, with two helpers that test that
 * code.
 */
package cn.belvivo.cccx_go.dto;

public class FollowDTO {
    int fansAmountOfFollower;

    public int getFansAmountOfFollower() {
        return fansAmountOfFollower;
    }

    public void setFansAmountOfFollower(int fansAmountOfFollower) {
        this.fansAmountOfFollower = fansAmountOfFollower;
    }

    int amount;
    int followStatus;
    public int getAmount() {
        return amount;
    }
    public void setAmount(int amount) {
        this.amount = amount;
    }
    public int getFollowStatus() {
        return followStatus;
    }

    /**
     * True for status 2 or 3, while isFollow is true for 1 or 3. So status 3 satisfies both
     * helpers and 0 satisfies neither.
     */
    public boolean myFans() {
        return followStatus == 2 || followStatus == 3;
    }

    public boolean isFollow() {
        return followStatus == 1 || followStatus == 3;
    }


    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }
}
