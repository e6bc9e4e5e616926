/*
 * Wraps the coupon and month-card list, kept as a raw JSON array string, together with a count of
 * usable entries. The string becomes objects only when its getter is called.
 */
package cn.belvivo.vip.DTO;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

public class Coupons {
    private String couponAndMothCard;
    private int abledCounts;//可用优惠券月卡总个数

    /**
     * Parses the stored string into a new CouponAndMothCard array on every call, so changes made
     * to returned elements do not carry into later calls. A null or empty string gives a
     * zero-length array, never null. abledCounts is set separately and is not checked against the
     * array length.
     */
    public CouponAndMothCard[] getCouponAndMothCard() {
        CouponAndMothCard[] couponAndMothCards = new CouponAndMothCard[0];
        return !TextUtils.isEmpty(couponAndMothCard) ? JSONObject.parseArray(couponAndMothCard, CouponAndMothCard.class).toArray(couponAndMothCards) : couponAndMothCards;
    }

    public void setCouponAndMothCard(String couponAndMothCard) {
        this.couponAndMothCard = couponAndMothCard;
    }

    public int getAbledCounts() {
        return abledCounts;
    }

    public void setAbledCounts(int abledCounts) {
        this.abledCounts = abledCounts;
    }
}
