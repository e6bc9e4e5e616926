/*
 * Serializable record for one coupon item within a coupon sale. It holds goods, sku and stock
 * numbers, a name and unit, and amount and limit as strings. It also holds left time, max money
 * and a count as longs, and car-type, time and week bucket fields as raw strings. Values are
 * stored and returned without checks.
 */
package cn.belvivo.common.travel.model;

import java.io.Serializable;

public class SaleCouponItemModel implements Serializable {
    /**
     * carTypes : null
     * couponAmount : 0.11
     * couponLimit : 0.00
     * goodsName : 10分钟出行优惠券
     * goodsNo : G202109281632
     * leftTime : 1650372565000
     * maxMoney : 15
     * number : 0
     * skuNo : T20000002
     * stockNo : G2021092816320000001
     * timeBuckets : null
     * unit : 张
     * weeksBuckets : null
     */

    private String carTypes;
    private String couponAmount;
    private String couponLimit;
    private String goodsName;
    private String goodsNo;
    private long leftTime;
    private long maxMoney;
    private long number;
    private String skuNo;
    private String stockNo;
    private String unit;
    private String timeBuckets;
    private String weeksBuckets;
    private String effectiveEnd;

    public String getCarTypes() {
        return carTypes;
    }

    /**
     * Amounts are strings, as with 0.11 and 0.00 in the sample, so they keep the exact digits
     * sent; arithmetic needs a parse step, while maxMoney is already a whole long such as 15.
     */
    public String getCouponAmount() {
        return couponAmount;
    }

    public String getCouponLimit() {
        return couponLimit;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    /**
     * A long holds values as large as the thirteen-digit sample, while an int would overflow past
     * 2147483647.
     */
    public long getLeftTime() {
        return leftTime;
    }

    public long getMaxMoney() {
        return maxMoney;
    }

    public long getNumber() {
        return number;
    }

    public String getSkuNo() {
        return skuNo;
    }

    public String getStockNo() {
        return stockNo;
    }

    /**
     * timeBuckets, weeksBuckets and carTypes are null in the sample and kept as plain strings, so
     * callers must handle null and parse any structure themselves.
     */
    public String getTimeBuckets() {
        return timeBuckets;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * effectiveEnd is not among the sample fields and stays null unless set.
     */
    public String getEffectiveEnd() {
        return effectiveEnd;
    }

    public String getWeeksBuckets() {
        return weeksBuckets;
    }

    public void setCarTypes(String carTypes) {
        this.carTypes = carTypes;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setCouponLimit(String couponLimit) {
        this.couponLimit = couponLimit;
    }

    public void setEffectiveEnd(String effectiveEnd) {
        this.effectiveEnd = effectiveEnd;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }

    public void setMaxMoney(long maxMoney) {
        this.maxMoney = maxMoney;
    }

    public void setNumber(long number) {
        this.number = number;
    }

    public void setSkuNo(String skuNo) {
        this.skuNo = skuNo;
    }

    public void setStockNo(String stockNo) {
        this.stockNo = stockNo;
    }

    public void setTimeBuckets(String timeBuckets) {
        this.timeBuckets = timeBuckets;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setWeeksBuckets(String weeksBuckets) {
        this.weeksBuckets = weeksBuckets;
    }
}
