/*
 * Prepares one coupon row for display: title, amount and unit, limits, rule link, business name
 * and a selection flag keyed by coupon number. Four color getters and the car-icon getter share
 * one rule. A stored non-zero value wins; otherwise a default is chosen by the disable flag, with
 * one default for disable == 1 and another for every other value. Default colors are parsed from
 * hex text with android.graphics.Color each time they are used.
 */
package cn.belvivo.common.travel.model;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import belvivo.sdk.ad.R;

public class BaseAdCouponInfo {

    private String title;
    private String amount;
    private String amountUnit;
    private String amountRequisite;
    private String orderTypeLimit;
    private String timeLimit;
    private String useLimit;
    private String rulesLinkUrl;
    /**
     * Only 1 counts as disabled in the getters below; any other value, such as 2, gets the enabled
     * defaults.
     */
    private int disable; // 是否可用：0-可用 1-不可用
    private int biz; // 业务
    private String bizName;
    @ColorInt
    private int bizThemeColor; // 业务标识主色
    @DrawableRes
    private int bizCarImage; // 业务小车图标
    @ColorInt
    private int titleColor; // 标题颜色
    @ColorInt
    private int moneyColor; // 金额
    @ColorInt
    private int moneyUnitColor; // 金额单位
    /**
     * Plain flag set by setSelected; no method here compares couponNo to decide it.
     */
    private boolean isSelected; // 设置选中
    private String couponNo; // 券号，用于计算选中和回显

    /**
     * 业务标识主色
     */
    @ColorInt
    public int getBizThemeColor() {
        // Zero means "not set", so a stored color of 0 (fully transparent) cannot be used and
        // falls back to a default. Example: with bizThemeColor 0, disable 1 returns the "#CCCCCC"
        // value and disable 0 returns "#51D16F".
        if (bizThemeColor != 0) {
            return bizThemeColor;
        } else {
            if (disable == 1) {
                return Color.parseColor("#CCCCCC");
            } else {
                return Color.parseColor("#51D16F");
            }
        }

    }

    /**
     * 业务小车图标
     */
    @DrawableRes
    public int getBizCarImage() {
        // A resource id of 0 means "not set". Generated resource ids are non-zero, so a real
        // drawable stored here is returned as is. Otherwise the disable flag picks one of the two
        // SDK coupon images.
        if (bizCarImage != 0) {
            return bizCarImage;
        } else {
            if (disable == 1) {
                return R.drawable.sdk_ad_coupons_img_disabled;
            } else {
                return R.drawable.sdk_ad_coupons_img;
            }
        }
    }

    /**
     * 标题颜色
     */
    @ColorInt
    public int getTitleColor() {
        // Same fallback rule as the theme color, with "#999999" when disabled and "#28282D"
        // otherwise.
        if (titleColor != 0) {
            return titleColor;
        } else {
            if (disable == 1) {
                return Color.parseColor("#999999");
            } else {
                return Color.parseColor("#28282D");
            }
        }
    }

    /**
     * 金额颜色
     */
    @ColorInt
    public int getMoneyColor() {
        // The amount and its unit share the same two defaults. Both change together when disable
        // flips, unless one of them has its own stored color.
        if (moneyColor != 0) {
            return moneyColor;
        } else {
            if (disable == 1) {
                return Color.parseColor("#999999");
            } else {
                return Color.parseColor("#51d16f");
            }
        }
    }

    /**
     * 金额单位颜色
     */
    @ColorInt
    public int getMoneyUnitColor() {
        if (moneyUnitColor != 0) {
            return moneyUnitColor;
        } else {
            if (disable == 1) {
                return Color.parseColor("#999999");
            } else {
                return Color.parseColor("#51d16f");
            }
        }
    }

    public String getAmount() {
        return amount;
    }

    public String getAmountRequisite() {
        return amountRequisite;
    }

    public String getAmountUnit() {
        return amountUnit;
    }

    public int getBiz() {
        return biz;
    }

    public String getBizName() {
        return bizName;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public int getDisable() {
        return disable;
    }

    public String getOrderTypeLimit() {
        return orderTypeLimit;
    }

    public String getRulesLinkUrl() {
        return rulesLinkUrl;
    }

    public String getTimeLimit() {
        return timeLimit;
    }

    public String getTitle() {
        return title;
    }

    public String getUseLimit() {
        return useLimit;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAmountRequisite(String amountRequisite) {
        this.amountRequisite = amountRequisite;
    }

    public void setAmountUnit(String amountUnit) {
        this.amountUnit = amountUnit;
    }

    public void setBiz(int biz) {
        this.biz = biz;
    }

    public void setBizCarImage(@DrawableRes int bizCarImage) {
        this.bizCarImage = bizCarImage;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public void setBizThemeColor(@ColorInt int bizThemeColor) {
        this.bizThemeColor = bizThemeColor;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    /**
     * Changing this flips every getter above that has no stored override.
     */
    public void setDisable(int disable) {
        this.disable = disable;
    }

    public void setMoneyColor(int moneyColor) {
        this.moneyColor = moneyColor;
    }

    public void setMoneyUnitColor(int moneyUnitColor) {
        this.moneyUnitColor = moneyUnitColor;
    }

    public void setOrderTypeLimit(String orderTypeLimit) {
        this.orderTypeLimit = orderTypeLimit;
    }

    public void setRulesLinkUrl(String rulesLinkUrl) {
        this.rulesLinkUrl = rulesLinkUrl;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setUseLimit(String useLimit) {
        this.useLimit = useLimit;
    }
}
