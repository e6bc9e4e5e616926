/*
 * Keeps a count and a JSON array string, which is turned into CouponAndMothCard objects only when
 * read.
 */
package cn.belvivo.common.travel.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

public class Coupons {
    private int abledCounts;
    /**
     * 优惠券
     */
    private String couponAndMothCard;

    public int getAbledCounts() {
        return abledCounts;
    }

    public CouponAndMothCard[] getCouponAndMothCard() {
        CouponAndMothCard[] temp = new CouponAndMothCard[]{};
        // Parses on every call, so each call returns new objects and edits to them are not kept. A
        // null or "" string gives an empty array; e.g. "[{},{}]" gives two elements.
        return TextUtils.isEmpty(couponAndMothCard) ? temp : JSON.parseArray(couponAndMothCard, CouponAndMothCard.class).toArray(temp);
    }

    public void setAbledCounts(int abledCounts) {
        this.abledCounts = abledCounts;
    }

    public void setCouponAndMothCard(String couponAndMothCard) {
        this.couponAndMothCard = couponAndMothCard;
    }
}
