/*
 * Holds one coupon's display data and works out its colors and business picture. Each style getter
 * follows the same order: a nonzero value stored through its setter wins; otherwise a disable
 * value of exactly 1 picks a grey or disabled look; otherwise the result comes from fixed values,
 * keyed on biz for the picture and theme color. Because 0 means unset, a caller cannot force the
 * value 0 and gets the derived one instead. Any biz value without its own case falls to the
 * default branch.
 */
package cn.belvivo.common.travel.model.ui;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import cn.belvivo.R;

public class BaseNewCouponInfo {

    private String amount;
    private String amountRequisite;
    private String amountUnit;
    /**
     * Key for the switches in getBizCarImage and getBizThemeColor; nothing checks its range.
     */
    private int biz;
    /**
     * Explicit picture override; while it is 0, getBizCarImage derives the picture from disable
     * and biz.
     */
    private int bizCarImage;
    private String bizName;
    private int bizThemeColor;
    private String cmallOrderNo;
    private String couponNo;
    private int couponTag;
    /**
     * Only the value 1 counts as disabled in the getters below; 0, 2 or any other value gives the
     * normal look.
     */
    private int disable;
    private int originType;
    private int moneyColor;
    private int moneyUnitColor;
    private String orderTypeLimit;
    private String rulesLinkUrl;
    private String timeLimit;
    private String title;
    private int titleColor;
    private String useLimit;

    /**
     * Selection state kept only here; none of the derived getters read it.
     */
    private boolean isSelected;

    public BaseNewCouponInfo() {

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

    @DrawableRes
    public int getBizCarImage() {
        // A stored resource id wins even when the coupon is disabled, so callers that set one must
        // also handle the disabled picture themselves.
        if (bizCarImage != 0) {
            return bizCarImage;
        }
        // Disabled pictures are chosen first: biz 3 with disable 1 returns the disabled variant of
        // the biz 3 picture, and an unknown biz such as 23 returns the same disabled picture as
        // biz 1.
        if (disable == 1) {
            switch (biz) {
                case 21:
                    return R.drawable.common_travel_coupons_img_daijia_disabled;
                case 1:
                    return R.drawable.common_travel_coupons_img_zhuanche_disabled;
                case 3:
                    return R.drawable.common_travel_coupons_img_chuzuche_disabled;
                case 16:
                    return R.drawable.common_travel_coupons_img_shunfengche_disabled;
                case 17:
                    return R.drawable.common_travel_coupons_img_zuche_disabled;
                case 9:
                    return R.drawable.common_travel_coupons_img_baocheyou_disabled;
                case 5:
                    return R.drawable.common_travel_coupons_img_bangmang_disabled;
                default:
                    return R.drawable.common_travel_coupons_img_zhuanche_disabled;
            }

        }
        // Enabled path: biz 23 has a theme color below but no picture case here, so it gets the
        // default, the same as biz 1.
        switch (biz) {

            case 21:
                return R.drawable.common_travel_coupons_img_valet;
            case 1:
                return R.drawable.common_travel_coupons_img_vip;
            case 3:
                return R.drawable.common_travel_coupons_img_taxi;
            case 16:
                return R.drawable.common_travel_coupons_img_ride;
            case 17:
                return R.drawable.common_travel_coupons_img_rent;
            case 9:
                return R.drawable.common_travel_coupons_img_travel;
            case 5:
                return R.drawable.common_travel_coupons_img_aide;
            default:
                return R.drawable.common_travel_coupons_img_vip;
        }
    }

    public String getBizName() {
        return bizName;
    }

    @ColorInt
    public int getBizThemeColor() {
        // Worked example: bizThemeColor 0, disable 0 and biz 3 skip both early returns and yield
        // parseColor of #FFAE43, the opaque ARGB int 0xFFFFAE43, since a six-digit string gets
        // full alpha.
        if (bizThemeColor != 0) {
            return bizThemeColor;
        }
        // Any disabled coupon shares one grey theme color whatever its biz.
        if (disable == 1) {
            return Color.parseColor("#CCCCCC");
        }
        switch (biz) {
            case 21:
                return Color.parseColor("#779BFF");
            case 23:
                return Color.parseColor("#DFB792");
            case 1:
                return Color.parseColor("#51D16F");
            case 3:
                return Color.parseColor("#FFAE43");
            case 16:
                return Color.parseColor("#4CB2FF");
            case 17:
                return Color.parseColor("#C2B4FF");
            case 9:
                return Color.parseColor("#FF6E6E");
            case 5:
                return Color.parseColor("#FBC72A");
            default:
                return Color.parseColor("#51D16F");
        }
    }

    public String getCmallOrderNo() {
        return cmallOrderNo;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public int getCouponTag() {
        return couponTag;
    }

    public int getDisable() {
        return disable;
    }

    @ColorInt
    public int getMoneyColor() {
        if (moneyColor != 0) {
            return moneyColor;
        }
        // The money and money-unit getters share the same rules and the same grey and green
        // values.
        if (disable == 1) {
            return Color.parseColor("#999999");
        }
        return Color.parseColor("#51d16f");
    }

    @ColorInt
    public int getMoneyUnitColor() {
        if (moneyUnitColor != 0) {
            return moneyUnitColor;
        }
        if (disable == 1) {
            return Color.parseColor("#999999");
        }
        return Color.parseColor("#51d16f");
    }

    public String getOrderTypeLimit() {
        return orderTypeLimit;
    }

    public int getOriginType() {
        return originType;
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

    @ColorInt
    public int getTitleColor() {
        if (titleColor != 0) {
            return titleColor;
        }
        // Title text stays dark when enabled and turns the same grey as the money text when
        // disabled.
        if (disable == 1) {
            return Color.parseColor("#999999");
        }
        return Color.parseColor("#28282D");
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

    /**
     * Setting 0 here, or in the color setters, clears the override and brings back the derived
     * value.
     */
    public void setBizCarImage(@DrawableRes int bizCarImage) {
        this.bizCarImage = bizCarImage;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public void setBizThemeColor(@ColorInt int bizThemeColor) {
        this.bizThemeColor = bizThemeColor;
    }

    public void setCmallOrderNo(String cmallOrderNo) {
        this.cmallOrderNo = cmallOrderNo;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public void setCouponTag(int couponTag) {
        this.couponTag = couponTag;
    }

    /**
     * The getters read this on every call rather than caching, so changing it takes effect on the
     * next read.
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

    public void setOriginType(int originType) {
        this.originType = originType;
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
