/*
 * Holds one points task as received: id, texts and image, reward, status, target and progress, an
 * end time with the server's current time, and a mall link. Nothing is computed here; all members
 * are plain stored values.
 */
package cn.belvivo.common.travel.model;

import java.io.Serializable;

/**
 * 积分任务广告的任务详情（广告 extInfo 的 taskDetail）
 */
public class MaliInfo implements Serializable {
    /**
     * taskId is a long, so ids beyond int range fit.
     */
    private long taskId;
    private String title;
    private String img;
    private String describe;
    /**
     * 奖励积分
     */
    private int reward;
    /**
     * 0 未领取，1 进行中
     */
    private int taskStatus;
    /**
     * 任务目标值
     */
    private int target;
    /**
     * 当前完成值
     */
    private int score;
    /**
     * 完成值的计量方式
     */
    private int scoreType;
    /**
     * 任务结束时刻（毫秒）
     */
    private long endTime;
    /**
     * 服务端当前时刻（毫秒）
     */
    private long currentTime;
    /**
     * 积分商城链接
     */
    private String mallLink;

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    /**
     * taskStatus reads 0 when unset, the same value as not yet claimed.
     */
    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    /**
     * score and target are stored separately. For example, score 3 with target 5 leaves 2 to go, a
     * difference no method here computes.
     */
    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getScoreType() {
        return scoreType;
    }

    public void setScoreType(int scoreType) {
        this.scoreType = scoreType;
    }

    /**
     * Both times come from the server in milliseconds, so endTime minus currentTime gives the time
     * left without reading the device clock. For example, 1,000,000 and 910,000 leave 90,000 ms,
     * or 90 s.
     */
    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public String getMallLink() {
        return mallLink;
    }

    public void setMallLink(String mallLink) {
        this.mallLink = mallLink;
    }
}
