/*
 * Holds the display data for one marketing task card: titles, status, remaining time,
 * fold-behaviour flags, the current score, a list of reward ranges, a jump link, an order number,
 * claim text and state, and a city code. Every field is written by a setter and read back by a
 * getter with no checks or conversion. Values that were never set keep the Java defaults: null for
 * strings and the list, 0 for numbers, false for flags. Reward entries use the nested RewardRange
 * type.
 */
package cn.belvivo.common.travel.model.ui;

import java.util.List;

/**
 * Nothing here relates the fields to each other; for example, this class never compares
 * currentScore with any RewardRange targetScore.
 */
public class UserMarketingTaskInfo {
    /*任务id*/
    private String taskId;

    /*任务编号*/
    private String taskCode;

    /*任务状态*/
    private int taskStatus;

    /*主标题*/
    private String mainTitle;

    /*副标题*/
    private String subTitle;

    /*剩余时间*/
    private long leftTime;

    /*是否自动收起*/
    private boolean isAutoStow;

    /*是否默认收起*/
    private boolean isDefStow;

    /*是否隐藏收起按钮*/
    private boolean isHideFoldBtn;

    /*当前分数*/
    private int currentScore;

    /*奖励区间*/
    private List<RewardRange> rewardRanges;

    /*跳转链接*/
    private String jumpUrl;

    /*订单编号*/
    private String orderNo;

    /*领取文案*/
    private String receiveText;

    /*是否已领取*/
    private boolean isReceive;

    /*城市编码*/
    private String cityCode;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * The flag fields keep the is prefix in their names, while their accessors drop it
     * (isAutoStow/setAutoStow). JavaBeans introspection therefore names the property autoStow
     * rather than isAutoStow.
     */
    public boolean isAutoStow() {
        return isAutoStow;
    }

    public int getCurrentScore() {
        return currentScore;
    }

    public boolean isDefStow() {
        return isDefStow;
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

    public String getOrderNo() {
        return orderNo;
    }

    public String getReceiveText() {
        return receiveText;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list show
     * up in this object; it is null until setRewardRanges is called.
     */
    public List<RewardRange> getRewardRanges() {
        return rewardRanges;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public String getTaskId() {
        return taskId;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public boolean isHideFoldBtn() {
        return isHideFoldBtn;
    }

    public boolean isReceive() {
        return isReceive;
    }

    public void setAutoStow(boolean autoStow) {
        isAutoStow = autoStow;
    }

    public void setCurrentScore(int currentScore) {
        this.currentScore = currentScore;
    }

    public void setDefStow(boolean defStow) {
        isDefStow = defStow;
    }

    public void setHideFoldBtn(boolean hideFoldBtn) {
        isHideFoldBtn = hideFoldBtn;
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

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setReceive(boolean receive) {
        isReceive = receive;
    }

    public void setReceiveText(String receiveText) {
        this.receiveText = receiveText;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list are
     * seen here.
     */
    public void setRewardRanges(List<RewardRange> rewardRanges) {
        this.rewardRanges = rewardRanges;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * Any int is accepted; this class does not define what each status value means.
     */
    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    /**
     * One reward entry for the task card: a status, a highlight flag, the score it targets, and
     * the text and unit to show.
     */
    public static class RewardRange{
        /*奖励状态*/
        private int rewardStatus;
        /*是否展示高亮效果*/
        private boolean isSheen;
        /*目标分数*/
        private int targetScore;
        /*展示文案*/
        private String value;
        /*单位*/
        private String unit;

        public int getRewardStatus() {
            return rewardStatus;
        }

        public int getTargetScore() {
            return targetScore;
        }

        public String getUnit() {
            return unit;
        }

        public String getValue() {
            return value;
        }

        public boolean isSheen() {
            return isSheen;
        }

        public void setRewardStatus(int rewardStatus) {
            this.rewardStatus = rewardStatus;
        }

        /**
         * As with the outer class's flags, the field is isSheen while the accessor pair is
         * isSheen/setSheen, so the bean property is named sheen.
         */
        public void setSheen(boolean sheen) {
            isSheen = sheen;
        }

        public void setTargetScore(int targetScore) {
            this.targetScore = targetScore;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
