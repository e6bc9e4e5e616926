/*
 * Holds a user's VIP data as plain fields with a getter and setter for each; the int constants
 * name the values userIdentityType can take, and no code here interprets them.
 */
package cn.belvivo.common.DTO;

public class UserSuperVipDto {
    /**
     * Ordinary user; per the userIdentityType note, any value other than -2, 1 or 2 means the
     * same, so test against the named constants rather than expecting exactly 0.
     */
    public static final int NONE = 0;
    /**
     * 普通VIP用户
     */
    public static final int VIP_USER = 1;
    /**
     * 超级VIP用户
     */
    public static final int SUPER_USER = 2;
    /**
     * VIP已过期
     */
    public static final int EXPIRE = -2;

    /**
     * "可使用麦粒数量",
     */
    private int mariBalance;

    /**
     * "可领取麦粒数量"
     */
    private int canReceiveMari;

    /**
     * "超级VIP权益数量",
     */
    private int equityCount;

    /**
     * "超级VIP权益",
     */
    private String indexUrl;

    /**
     * 用户身份标识 -2：Vip过期;1：普通VIP;2超级VIP；0或它值：普通用户
     */
    private int userIdentityType;

    /**
     * 是否展示累计省XX元
     */
    private boolean showTotalSaveAmount;

    /**
     * 累计省xx元的数量
     */
    private int totalSaveAmount;

    /**
     * 是否可以购买超级VIP
     */
    private boolean canBuySupVip;

    /**
     * 单首省掉的金额最高值
     */
    private int highestSaveAmount;

    /**
     * VIP过期时间
     */
    private long expireTime;

    /**
     * 是否展示过期日历弹窗
     */
    private boolean showWillExpire;

    /**
     * 续费的地址
     */
    private String targetUrl;

    /**
     * 距离VIP过期的天数
     */
    private int effectDays;

    /**
     * Accessors only: no setter checks ranges or nulls, so counts, amounts and days are stored
     * exactly as given, negative values included.
     */
    public int getCanReceiveMari() {
        return canReceiveMari;
    }

    public int getEffectDays() {
        return effectDays;
    }

    public int getEquityCount() {
        return equityCount;
    }

    /**
     * Returned as stored; the unit is whatever the setter was given, since nothing here converts
     * it.
     */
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

    public String getTargetUrl() {
        return targetUrl;
    }

    public int getTotalSaveAmount() {
        return totalSaveAmount;
    }

    /**
     * Returns the raw stored value; for example 3 matches none of the constants and, per the field
     * note, counts as an ordinary user, while -2 means an expired VIP rather than no VIP.
     */
    public int getUserIdentityType() {
        return userIdentityType;
    }

    public boolean isCanBuySupVip() {
        return canBuySupVip;
    }

    public boolean isShowTotalSaveAmount() {
        return showTotalSaveAmount;
    }

    /**
     * Stored on its own; nothing here derives it from effectDays or expireTime.
     */
    public boolean isShowWillExpire() {
        return showWillExpire;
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
