/*
 * Holds a user's membership state and its display data: an identity type to compare against the
 * int constants declared here, expiry details, scroll-bar texts, URLs, savings amounts, balances
 * and an equity count. All state sits in plain fields with getters and setters, and no method
 * computes anything from them. Every field is a primitive, a String or a List, so Java
 * serialization succeeds when the stored List is serializable.
 */
package cn.belvivo.common.travel.model;

import java.io.Serializable;
import java.util.List;

public class SuperUser implements Serializable {
    /**
     * Identity codes for userIdentityType. WAS_SUPER_USER is -2, below NORMAL_USER, so a test such
     * as userIdentityType > NORMAL_USER is false for a former super user.
     */
    public static final int NORMAL_USER = 0;
    public static final int VIP_USER = 1;
    public static final int SUPER_USER = 2;
    public static final int WAS_SUPER_USER = -2;
    /**
     * {@link cn.belvivo.common.travel.model.SuperUser#NORMAL_USER}
     * {@link cn.belvivo.common.travel.model.SuperUser#VIP_USER}
     * {@link cn.belvivo.common.travel.model.SuperUser#SUPER_USER}
     */
    private int userIdentityType;
    /**
     * Defaults to 0 when never set, and this class never compares it with the clock.
     */
    private long expireTime;
    private boolean showWillExpire;
    private int effectDays;
    private List<String> scrollBarContents;
    private String indexUrl;
    private String targetUrl;
    private boolean canBuySupVip;
    private boolean showTotalSaveAmount;
    /**
     * Amounts and balances are longs that default to 0, and this class does no arithmetic or
     * formatting on them.
     */
    private long totalSaveAmount;
    private long highestSaveAmount;
    private long mariBalance;
    private long canReceiveMari;
    private int equityCount;

    public long getCanReceiveMari() {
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

    public long getHighestSaveAmount() {
        return highestSaveAmount;
    }

    public String getIndexUrl() {
        return indexUrl;
    }

    public long getMariBalance() {
        return mariBalance;
    }

    public List<String> getScrollBarContents() {
        return scrollBarContents;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public long getTotalSaveAmount() {
        return totalSaveAmount;
    }

    public int getUserIdentityType() {
        return userIdentityType;
    }

    /**
     * The boolean getters use the is prefix, so under JavaBeans naming their properties are
     * canBuySupVip, showTotalSaveAmount and showWillExpire, and each defaults to false.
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

    public void setCanReceiveMari(long canReceiveMari) {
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

    public void setHighestSaveAmount(long highestSaveAmount) {
        this.highestSaveAmount = highestSaveAmount;
    }

    public void setIndexUrl(String indexUrl) {
        this.indexUrl = indexUrl;
    }

    public void setMariBalance(long mariBalance) {
        this.mariBalance = mariBalance;
    }

    public void setScrollBarContents(List<String> scrollBarContents) {
        this.scrollBarContents = scrollBarContents;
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

    public void setTotalSaveAmount(long totalSaveAmount) {
        this.totalSaveAmount = totalSaveAmount;
    }

    /**
     * Accepts any int without checking it against the constants; a field that is never set reads
     * as 0, which equals NORMAL_USER.
     */
    public void setUserIdentityType(int userIdentityType) {
        this.userIdentityType = userIdentityType;
    }
}
