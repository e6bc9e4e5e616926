/*
 * Holds the texts, icon, links and integer prices used to show one user benefit, comparing a
 * normal car option with a special one. The prices and the per-order deduction cap are plain ints
 * with no range checks. The only computed value is isFree, which compares the two show prices.
 */
package cn.belvivo.common.travel.model;

public class UserPower {
    /** 标题 */
    private String title;
    /** 副标题 */
    private String subTitle;
    /** 标签 */
    private String mark;
    /** 图标id */
    private int levelIcon;
    /** 非免费车型原价 */
    private int normalCarShowPrice;
    /** 非免费车型权益价 */
    private int specialCarShowPrice;
    /** 非免费车型权益减免总金额 */
    private int specialTotalPrice;
    /** 非免费车型名字 */
    private String normalCarName;
    /** 免费车型名字 */
    private String specialCarName;
    /** 图标url */
    private String iconUrl;
    /** 跳转url */
    private String jumpUrl;
    /**
     * 单笔订单最大减免金额（服务权益免费信息）
     */
    private int maxDeductAmount;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
    public int getLevelIcon() {
        return levelIcon;
    }

    public String getMark() {
        return mark;
    }
    /**
     * Defaults to 0 when the source never sets it, and no bound is enforced on the stored value.
     */
    public int getMaxDeductAmount() {
        return maxDeductAmount;
    }
    public String getNormalCarName() {
        return normalCarName;
    }

    public int getNormalCarShowPrice() {
        return normalCarShowPrice;
    }

    public String getSpecialCarName() {
        return specialCarName;
    }

    public int getSpecialCarShowPrice() {
        return specialCarShowPrice;
    }

    /**
     * Stored apart from the two show prices and never derived from their difference here, so 3000
     * minus 2500 need not equal this value.
     */
    public int getSpecialTotalPrice() {
        return specialTotalPrice;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    /**
     * True when the benefit price equals the original price, not when either one is zero. For
     * example, 3000 and 3000 give true, and 3000 and 2500 give false. Two unset prices (0 and 0)
     * also give true. specialTotalPrice and maxDeductAmount play no part.
     */
    public boolean isFree() {
        return specialCarShowPrice == normalCarShowPrice;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setLevelIcon(int levelIcon) {
        this.levelIcon = levelIcon;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setMaxDeductAmount(int maxDeductAmount) {
        this.maxDeductAmount = maxDeductAmount;
    }

    public void setNormalCarName(String normalCarName) {
        this.normalCarName = normalCarName;
    }

    public void setNormalCarShowPrice(int normalCarShowPrice) {
        this.normalCarShowPrice = normalCarShowPrice;
    }

    public void setSpecialCarName(String specialCarName) {
        this.specialCarName = specialCarName;
    }

    public void setSpecialCarShowPrice(int specialCarShowPrice) {
        this.specialCarShowPrice = specialCarShowPrice;
    }

    public void setSpecialTotalPrice(int specialTotalPrice) {
        this.specialTotalPrice = specialTotalPrice;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
