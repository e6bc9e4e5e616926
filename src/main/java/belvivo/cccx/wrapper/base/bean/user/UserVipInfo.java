/*
 * Plain serializable data holder for a user's membership state: expiry, effective days, savings
 * totals, display flags, mari counts, balance and texts, and two URLs. Every field has one getter
 * and one setter that only read or write it. There is no validation, default or derived value, so
 * the code that fills the object decides what each field means and what range it holds.
 */
package belvivo.cccx.wrapper.base.bean.user;

import java.io.Serializable;

/**
 * 用户优享信息
 */
public class UserVipInfo implements Serializable {

    /**
     * Four int status values. Nothing in this class reads them or compares any field against them,
     * so a field holds one only when a caller sets it. EXPIRE is negative, which keeps it apart
     * from the levels 0 to 2.
     */
    public static final int NONE = 0;
    public static final int VIP_USER = 1;
    public static final int SUPER_USER = 2;
    public static final int EXPIRE = -2;

    //过期时间
    private long expireTime;
    //生效天数
    private int effectDays;
    //表示是否可以购买超级会员,0-否,1-是
    private boolean canBuySupVip;
    //到期提示:0-否,1-是
    private boolean showWillExpire;
    //当前总共省多少钱
    private int totalSaveAmount;
    /**
     * Unlike totalSaveAmount, this field has no display flag of its own. showTotalSaveAmount is
     * the only switch among the savings fields.
     */
    private int highestSaveAmount;
    //是否展示总共省多少钱,0-否,1-是
    private boolean showTotalSaveAmount;
    //闪泊的扩展文案
    private String mariSubTitle;
    //优先展示的闪泊数量
    private int displayMari2;
    //可领取闪泊标志
    private int canReceiveMari;
    //我的权益可用权益数量
    private int equityCount;
    //用户闪泊余额
    private int mariBalance;
    /**
     * These text and link fields stay null until their setters are called, and the getters return
     * null as is.
     */
    private String mariBubbleText;
    private String indexUrl;
    private String targetUrl;
    private String svipSubTitle;

    /**
     * Stored as a plain int with no range check, so any value set here comes back unchanged.
     */
    private int userIdentityType;

    public int getCanReceiveMari() {
        return canReceiveMari;
    }

    public int getDisplayMari2() {
        return displayMari2;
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

    public String getMariBubbleText() {
        return mariBubbleText;
    }

    public String getMariSubTitle() {
        return mariSubTitle;
    }

    public String getSvipSubTitle(){return svipSubTitle;}

    public String getTargetUrl() {
        return targetUrl;
    }

    public int getTotalSaveAmount() {
        return totalSaveAmount;
    }

    public int getUserIdentityType() {
        return userIdentityType;
    }

    /**
     * The boolean properties use the is prefix, so under JavaBeans naming their property names are
     * canBuySupVip, showTotalSaveAmount and showWillExpire. The 0/1 in the field comments maps to
     * false/true here.
     */
    public boolean isCanBuySupVip() {
        return canBuySupVip;
    }

    public boolean isShowTotalSaveAmount() {
        return showTotalSaveAmount;
    }

    public boolean isShowWillExpire() {
        return showWillExpire;
    }

    public void setCanBuySupVip(boolean canBuySupVip) {
        this.canBuySupVip = canBuySupVip;
    }

    public void setCanReceiveMari(int canReceiveMari) {
        this.canReceiveMari = canReceiveMari;
    }

    public void setDisplayMari2(int displayMari2) {
        this.displayMari2 = displayMari2;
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

    public void setMariBubbleText(String mariBubbleText) {
        this.mariBubbleText = mariBubbleText;
    }

    public void setMariSubTitle(String mariSubTitle) {
        this.mariSubTitle = mariSubTitle;
    }

    public void setShowTotalSaveAmount(boolean showTotalSaveAmount) {
        this.showTotalSaveAmount = showTotalSaveAmount;
    }

    public void setShowWillExpire(boolean showWillExpire) {
        this.showWillExpire = showWillExpire;
    }

    public void setSvipSubTitle(String svipSubTitle){this.svipSubTitle = svipSubTitle;}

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
