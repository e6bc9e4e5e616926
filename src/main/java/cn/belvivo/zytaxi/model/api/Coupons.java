/*
 * Keeps the coupon list as raw JSON array text next to a separate abledCounts number, and parses
 * the text only when it is read.
 */
package cn.belvivo.zytaxi.model.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class Coupons {
    /**
     * couponAndMothCard : []
     * abledCounts : 0
     */
    private int abledCounts;
    private String couponAndMothCard;

    public int getAbledCounts() {
        return abledCounts;
    }

    /**
     * Null or empty text gives an empty array. Otherwise the text is parsed again on every call,
     * so each call returns new objects, and toArray sizes a correctly typed array from the list.
     */
    public CouponAndMothCard[] getCouponAndMothCard() {
        CouponAndMothCard[] result = new CouponAndMothCard[0];
        if (TextUtils.isEmpty(couponAndMothCard))
            return result;
        else {
            List<CouponAndMothCard> array = JSON.parseArray(couponAndMothCard, CouponAndMothCard.class);
            return array.toArray(result);
        }
    }

    public void setAbledCounts(int abledCounts) {
        this.abledCounts = abledCounts;
    }

    public void setCouponAndMothCard(String couponAndMothCard) {
        this.couponAndMothCard = couponAndMothCard;
    }

}
