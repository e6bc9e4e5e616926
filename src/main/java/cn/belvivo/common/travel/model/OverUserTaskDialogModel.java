/*
 * Describes a task popup: the user's current score, a task id and status, titles, a jump URL, a
 * remaining time, a total discount and a list of RewardRanges tiers, each with its own target
 * score, reward value and status. The class only stores these values. Nothing here compares
 * currentScore with a tier's targetScore or sums tier values into totalDiscount, so those
 * relations hold only if the producer sets them consistently. RewardRanges is also used by
 * PaySuccessDialogDTO.ExtendInfo, so a change to it affects both popups.
 */
package cn.belvivo.common.travel.model;

import java.io.Serializable;
import java.util.List;

public class OverUserTaskDialogModel implements Serializable {

    /**
     * 当前积分
     */
    private int currentScore;

    /**
     * 跳转地址
     */
    private String jumpUrl;
    /**
     * 剩余使用时间
     */
    private long leftTime;
    /**
     * 主标题
     */
    private String  mainTitle;
    /**
     * 档次list
     */
    private List<RewardRanges> rewardRanges;
    /**
     * 副标题
     */
    private String  subTitle;
    /**
     * 任务id
     */
    private String  taskId;
    /**
     * 当前任务状态
     */
    private int  taskStatus;
    /**
     * 总的优惠折扣
     */
    private int totalDiscount;

    public int getCurrentScore() {
        return currentScore;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public long getLeftTime() {
        return leftTime;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    /**
     * Returns the stored list itself, which is null when it was never set. Tier order is whatever
     * order the producer supplied, since stepNum is not used to sort anything here.
     */
    public List<RewardRanges> getRewardRanges() {
        return rewardRanges;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTaskId() {
        return taskId;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    /**
     * This total is an int, while each tier's discount is a String, so the two cannot be compared
     * without parsing.
     */
    public int getTotalDiscount() {
        return totalDiscount;
    }

    public void setCurrentScore(int currentScore) {
        this.currentScore = currentScore;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public void setRewardRanges(List<RewardRanges> rewardRanges) {
        this.rewardRanges = rewardRanges;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setTotalDiscount(int totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    /**
     * Declared Serializable on its own, so tier lists held by either outer class can be serialized
     * along with it. All fields default to null or 0 until set.
     */
    public static class RewardRanges implements Serializable {
        /**
         * 当前档位优惠折扣
         */
        private String discount;

        /**
         * Kept separate from discount; no code here builds one value from the other.
         */
        private String discountDesc;

        /**
         *奖励状态
         */
        private int rewardStatus;
        /**
         * 档位序号
         */
        private int stepNum;
        /**
         * 达标积分
         */
        private int targetScore;
        /**
         * 奖励优惠金额
         */
        private int value;

        public String getDiscount() {
            return discount;
        }

        public String getDiscountDesc() {
            return discountDesc;
        }

        public int getRewardStatus() {
            return rewardStatus;
        }

        public int getStepNum() {
            return stepNum;
        }

        public int getTargetScore() {
            return targetScore;
        }

        public int getValue() {
            return value;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public void setDiscountDesc(String discountDesc) {
            this.discountDesc = discountDesc;
        }

        public void setRewardStatus(int rewardStatus) {
            this.rewardStatus = rewardStatus;
        }

        public void setStepNum(int stepNum) {
            this.stepNum = stepNum;
        }

        public void setTargetScore(int targetScore) {
            this.targetScore = targetScore;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }


}
