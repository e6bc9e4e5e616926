/*
 * Describes one coupon entirely as strings, covering its id, name, amount and unit, usage rule,
 * and date and time descriptions. Nothing here parses or checks a value, so each field stays as
 * received.
 */
package cn.belvivo.intercity.module.confirm.entity;

import androidx.annotation.Keep;

@Keep
public class CouponsItem {

    /**
     * Here the id is a String, while BillFeeResult stores couponId as a long. Matching a coupon
     * between the two needs a conversion.
     */
    private String couponId;//优惠券id
    private String userDateDesc;//可用日期描述
    private String userTimeDesc;//可用时间段描述
    private String useRule;//使用规则
    /**
     * The amount is kept as text, for example "5", and has no numeric getter. Any sum or
     * comparison must first parse it, and read it together with amountUnit.
     */
    private String money;//优惠金额
    private String amountUnit;//优惠券单位
    private String useTypeDesc;
    private String couponName;//优惠券名称

    public String getAmountUnit() {
        return amountUnit;
    }

    public void setAmountUnit(String amountUnit) {
        this.amountUnit = amountUnit;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getUseRule() {
        return useRule;
    }

    public void setUseRule(String useRule) {
        this.useRule = useRule;
    }

    public String getUseTypeDesc() {
        return useTypeDesc;
    }

    public void setUseTypeDesc(String useTypeDesc) {
        this.useTypeDesc = useTypeDesc;
    }


    public String getUserDateDesc() {
        return userDateDesc;
    }

    public void setUserDateDesc(String userDateDesc) {
        this.userDateDesc = userDateDesc;
    }

    public String getUserTimeDesc() {
        return userTimeDesc;
    }

    public void setUserTimeDesc(String userTimeDesc) {
        this.userTimeDesc = userTimeDesc;
    }


}
