/*
 * Serializable coupon package item whose amount, limit text and unit are read from a JSON string
 * held in couponExtendDTO. Those values do not come from their own fields. Each of the three
 * getters parses the whole string again with fastjson on every call and picks out one key. Each
 * returns an empty string when that text is null or empty. The other fields use plain accessors.
 */
package cn.belvivo.common.travel.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class NewSaleCouponItemModel implements Serializable {


    /**
     * 有效车型
     */
    private String carTypes;
    /**
     * 优惠券面额
     */
    private String couponAmount;

    private String couponExtendDTO;

    /**
     * 优惠券限制说明
     */
    private String couponLimit;

    /**
     * 优惠券有效期
     */
    private long effectiveEnd;

    /**
     * 优惠券张数
     */
    private long number;
    /**
     * 商品编号
     */
    private String skuNo;

    /**
     * 有效时段
     */
    private String timeBuckets;
    /**
     * 优惠券单位
     */
    private String unit;

    /**
     * 生效星期
     */
    private String weeksBuckets;

    public String getCarTypes() {
        return carTypes;
    }

    public String getCouponAmount() {
        // Example: with couponExtendDTO set to {"couponValueStr":"5","couponValueUnit":"x"}, this
        // returns "5" and getUnit returns "x". A missing key yields null rather than an empty
        // string, and text that is not valid JSON makes fastjson throw.
        if (!TextUtils.isEmpty(couponExtendDTO)) {
            JSONObject json = JSON.parseObject(couponExtendDTO);
            // Guards against a null result from parseObject, in which case the method falls
            // through to the empty string.
            if (json != null) {
                return json.getString("couponValueStr");
            }
        }
        return "";
    }

    public String getCouponExtendDTO() {
        return couponExtendDTO;
    }

    /**
     * Taken from the key titleLv2 in couponExtendDTO, with the same parse steps and empty-string
     * fallback as getCouponAmount.
     */
    public String getCouponLimit() {
        if (!TextUtils.isEmpty(couponExtendDTO)) {
            JSONObject json = JSON.parseObject(couponExtendDTO);
            if (json != null) {
                return json.getString("titleLv2");
            }
        }
        return "";
    }

    public long getEffectiveEnd() {
        return effectiveEnd;
    }

    public long getNumber() {
        return number;
    }

    public String getSkuNo() {
        return skuNo;
    }

    public String getTimeBuckets() {
        return timeBuckets;
    }

    public String getUnit() {
        if (!TextUtils.isEmpty(couponExtendDTO)) {
            JSONObject json = JSON.parseObject(couponExtendDTO);
            if (json != null) {
                return json.getString("couponValueUnit");
            }
        }
        return "";
    }

    public String getWeeksBuckets() {
        return weeksBuckets;
    }

    public void setCarTypes(String carTypes) {
        this.carTypes = carTypes;
    }

    public void setCouponExtendDTO(String couponExtendDTO) {
        this.couponExtendDTO = couponExtendDTO;
    }

    public void setEffectiveEnd(long effectiveEnd) {
        this.effectiveEnd = effectiveEnd;
    }

    public void setNumber(long number) {
        this.number = number;
    }

    public void setSkuNo(String skuNo) {
        this.skuNo = skuNo;
    }

    public void setTimeBuckets(String timeBuckets) {
        this.timeBuckets = timeBuckets;
    }

    public void setWeeksBuckets(String weeksBuckets) {
        this.weeksBuckets = weeksBuckets;
    }
}
