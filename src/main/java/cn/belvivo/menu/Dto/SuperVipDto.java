/*
 * Holds a user's super-membership state and its figures: whether buying is possible, balances,
 * effective days, expiry time, savings amounts and target addresses. userIdentityType is a plain
 * int; the four codes NONE, VIP_USER, SUPER_USER and EXPIRE are declared here, but no setter
 * checks a value against them.
 */
package cn.belvivo.menu.Dto;

public class SuperVipDto {
    /**
     *  用户是普通用户
     */
    public static final int NONE = 0;

    /**
     *  用户是VIP用户
     */
    public static final int VIP_USER = 1;

    /**
     * 用户是超级会员
     */
    public static final int SUPER_USER = 2;

    /**
     * 超级会员已过期
     */
    public static final int EXPIRE = -2;


    /**
     * canBuySupVip is a boolean with an is getter, while canReceiveMari is an int, so it can hold
     * values other than 0 and 1.
     */
    private boolean canBuySupVip;

    private int canReceiveMari;

    private int effectDays;

    private int  equityCount;

    /**
     * Stored as a long with no unit fixed here; 0 when never set.
     */
    private long expireTime;

    private int highestSaveAmount;

    private String indexUrl;

    private int mariBalance;

    /**
     * Both show flags default to false when never set.
     */
    private boolean showTotalSaveAmount;

    private boolean showWillExpire;

    private String targetUrl;

    private int totalSaveAmount;

    /**
     * Defaults to 0, which equals NONE, so an object whose type was never set reads as an ordinary
     * user by those codes; EXPIRE is negative (-2), so a check such as userIdentityType > NONE
     * leaves out expired members.
     */
    private int userIdentityType;


    public boolean isCanBuySupVip() {
        return canBuySupVip;
    }

    public int getCanReceiveMari() {
        return canReceiveMari;
    }

    public int getEffectDays() {
        return effectDays;
    }

    public int getEquityCount() {
        return equityCount;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getHighestSaveAmount() {
        return highestSaveAmount;
    }

    public String getIndexUrl() {
        return indexUrl;
    }

    public int getMariBalance() {
        return mariBalance;
    }

    public boolean isShowTotalSaveAmount() {
        return showTotalSaveAmount;
    }

    public boolean isShowWillExpire() {
        return showWillExpire;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public int getTotalSaveAmount() {
        return totalSaveAmount;
    }

    public int getUserIdentityType() {
        return userIdentityType;
    }

    public void setCanBuySupVip(boolean canBuySupVip) {
        this.canBuySupVip = canBuySupVip;
    }

    public void setCanReceiveMari(int canReceiveMari) {
        this.canReceiveMari = canReceiveMari;
    }

    public void setEffectDays(int effectDays) {
        this.effectDays = effectDays;
    }

    public void setEquityCount(int equityCount) {
        this.equityCount = equityCount;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setHighestSaveAmount(int highestSaveAmount) {
        this.highestSaveAmount = highestSaveAmount;
    }

    public void setIndexUrl(String indexUrl) {
        this.indexUrl = indexUrl;
    }

    public void setMariBalance(int mariBalance) {
        this.mariBalance = mariBalance;
    }

    public void setShowTotalSaveAmount(boolean showTotalSaveAmount) {
        this.showTotalSaveAmount = showTotalSaveAmount;
    }

    public void setShowWillExpire(boolean showWillExpire) {
        this.showWillExpire = showWillExpire;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTotalSaveAmount(int totalSaveAmount) {
        this.totalSaveAmount = totalSaveAmount;
    }

    public void setUserIdentityType(int userIdentityType) {
        this.userIdentityType = userIdentityType;
    }
}
