/*
 * Holds the state of one assist activity: the required supporter count, the supporters so far, a
 * status code, identifiers, a reward amount and two timestamps. getNowSupport derives the current
 * supporter count from supportList on every call instead of storing it, so the count follows
 * whatever list was last set.
 */
package cn.belvivo.common.travel.model;

import cn.belvivo.common.utils.CollectionUtils;

import java.util.List;

public class HelpFriend {
    /**
     * 需要帮忙个数
     */
    private int requireNum;

    /**
     * 帮助列表
     */
    private List<String> supportList;

    /**
     * These four int constants, 0 to 3, share activityStatus's type, but setActivityStatus accepts
     * any int and nothing here checks the field against them.
     */
    public static final int COULD_LAUNCH = 0;
    public static final int ASSISTING = 1;
    public static final int ASSIST_SUCCESS = 2;
    public static final int ASSIST_FAIL = 3;

    /**
     * 助力状态
     */
    private int activityStatus;

    /**
     * 助力ID
     */
    private long activityId;


    /**
     * 活动名称
     */
    private String activityShowName;

    /**
     * 助力成功后现金数
     */
    private long rewardAmount;

    /**
     * 失败时间
     */
    private long expireTime;

    /**
     * 当前服务器时间
     */
    private long currentTime;

    public long getActivityId() {
        return activityId;
    }

    public String getActivityShowName() {
        return activityShowName;
    }

    public int getActivityStatus() {
        return activityStatus;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    /**
     * Returns supportList.size() unless CollectionUtils.isEmpty reports the list as empty, in
     * which case it returns 0; for example, a list of three names gives 3. No field or setter
     * exists for this count.
     */
    public int getNowSupport() {
        if (!CollectionUtils.isEmpty(supportList)) {
            return supportList.size();
        }
        return 0;
    }

    public int getRequireNum() {
        return requireNum;
    }

    public long getRewardAmount() {
        return rewardAmount;
    }

    /**
     * Returns the stored list itself, so adding to it changes what getNowSupport reports next.
     */
    public List<String> getSupportList() {
        return supportList;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setActivityShowName(String activityShowName) {
        this.activityShowName = activityShowName;
    }

    public void setActivityStatus(int activityStatus) {
        this.activityStatus = activityStatus;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setRequireNum(int requireNum) {
        this.requireNum = requireNum;
    }


    public void setRewardAmount(long rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setSupportList(List<String> supportList) {
        this.supportList = supportList;
    }

}
