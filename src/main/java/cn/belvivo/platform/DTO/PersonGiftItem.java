/*
 * A Serializable value holder for one coupon row: six fields, each with a plain getter and setter
 * and no checks, so any field never set reads as null.
 */
package cn.belvivo.platform.DTO;

import java.io.Serializable;
import java.util.List;

/**
 * One coupon of the new-user gift pack, one row of PersonGiftAdapter.
 */
public class PersonGiftItem implements Serializable {

    /**
     * 券名称
     */
    private String couponTitle;

    /**
     * 有效期说明
     */
    private String effectiveDesc;

    /**
     * 使用限制文案
     */
    private String limitCopyWriter;

    /**
     * 可用的业务线名称，最多展示两个
     */
    private List<String> orderTypeNames;

    /**
     * 左侧上行文字（如面额）
     */
    private String leftText1;

    /**
     * 左侧下行文字（如使用门槛）
     */
    private String leftText2;

    public String getCouponTitle() {
        return couponTitle;
    }

    public void setCouponTitle(String couponTitle) {
        this.couponTitle = couponTitle;
    }

    /**
     * Returned exactly as set; nothing here formats or checks the text.
     */
    public String getEffectiveDesc() {
        return effectiveDesc;
    }

    public void setEffectiveDesc(String effectiveDesc) {
        this.effectiveDesc = effectiveDesc;
    }

    public String getLimitCopyWriter() {
        return limitCopyWriter;
    }

    public void setLimitCopyWriter(String limitCopyWriter) {
        this.limitCopyWriter = limitCopyWriter;
    }

    /**
     * Returns the stored list itself, possibly null; the setter keeps the caller's list rather
     * than a copy, so later changes to that list show here.
     */
    public List<String> getOrderTypeNames() {
        return orderTypeNames;
    }

    public void setOrderTypeNames(List<String> orderTypeNames) {
        this.orderTypeNames = orderTypeNames;
    }

    public String getLeftText1() {
        return leftText1;
    }

    /**
     * leftText1 and leftText2 are independent; either may be null while the other is set.
     */
    public void setLeftText1(String leftText1) {
        this.leftText1 = leftText1;
    }

    public String getLeftText2() {
        return leftText2;
    }

    public void setLeftText2(String leftText2) {
        this.leftText2 = leftText2;
    }
}
