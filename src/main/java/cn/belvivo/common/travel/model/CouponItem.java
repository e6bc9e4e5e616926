/*
 * Serializable holder for one coupon entry: a count, and a value string with its unit, all plain
 * fields with matching accessors.
 */
package cn.belvivo.common.travel.model;

import java.io.Serializable;

public class CouponItem implements Serializable {
    private int number;

    /**
     * The value stays a String, so no number is parsed or checked here.
     */
    private String couponValueStr;

    private String couponValueUnit;

    public int getNumber() {
        return number;
    }

    public String getCouponValueStr() {
        return couponValueStr;
    }

    public String getCouponValueUnit() {
        return couponValueUnit;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setCouponValueStr(String couponValueStr) {
        this.couponValueStr = couponValueStr;
    }

    public void setCouponValueUnit(String couponValueUnit) {
        this.couponValueUnit = couponValueUnit;
    }
}
