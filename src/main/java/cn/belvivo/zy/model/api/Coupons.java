/*
 * Holds a coupon list as a raw JSON array string plus a usable count that is supplied separately;
 * getCouponAndMothCard() turns the string into objects on demand.
 */
package cn.belvivo.zy.model.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

public class Coupons {

    //对应 CouponAndMothCard 数组的 JSON
    private String couponAndMothCard;
    // 可用优惠券个数
    private int abledCounts;

    public int getAbledCounts() {
        return abledCounts;
    }

    /**
     * Null or empty text gives a zero-length array. Otherwise the array is parsed again on every
     * call, so edits to the returned items are not kept.
     */
    public CouponAndMothCard[] getCouponAndMothCard() {
        CouponAndMothCard[] list = new CouponAndMothCard[0];

        if (TextUtils.isEmpty(this.couponAndMothCard)) {
            return list;
        }

        return JSON.parseArray(this.couponAndMothCard, CouponAndMothCard.class).toArray(list);
    }

    public void setAbledCounts(int abledCounts) {
        this.abledCounts = abledCounts;
    }

    public void setCouponAndMothCard(String couponAndMothCard) {
        this.couponAndMothCard = couponAndMothCard;
    }
}
