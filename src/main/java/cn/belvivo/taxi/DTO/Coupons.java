/*
 * Holds a count of usable coupons and a JSON array text of CouponAndMothCard entries, which
 * getCouponAndMothCard parses again on every call.
 */
package cn.belvivo.taxi.DTO;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import cn.belvivo.common.travel.model.CouponAndMothCard;

public class Coupons {
    private int abledCounts;
    private String couponAndMothCard;
    public int getAbledCounts() {
        return abledCounts;
    }
    public CouponAndMothCard[] getCouponAndMothCard() {
         // A null or empty string returns this empty array. Otherwise the parsed list is copied
         // into a new array sized to the list.
         CouponAndMothCard[] cards={};
        if (TextUtils.isEmpty(couponAndMothCard)) {
            return cards;
        }
        return JSON.parseArray(this.couponAndMothCard, CouponAndMothCard.class).toArray(cards);
    }
    public void setAbledCounts(final int abledCounts) {
        this.abledCounts = abledCounts;
    }
    public void setCouponAndMothCard(final String couponAndMothCard) {
        this.couponAndMothCard = couponAndMothCard;
    }
}
