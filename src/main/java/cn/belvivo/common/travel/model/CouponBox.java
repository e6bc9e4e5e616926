/*
 * Groups a coupon summary as plain fields plus a list of CouponItem entries; the getters hand back
 * exactly what the setters stored.
 */
package cn.belvivo.common.travel.model;

import java.util.List;

public class CouponBox {

    private String maxAmountDoc;
    /**
     * Typed CharSequence rather than String, so it can carry styled text, such as an Android
     * Spanned, as well as a plain string.
     */
    private CharSequence couponInfo;
    private String couponBoxInfo;
    private String saleMoney;
    private List<CouponItem> couponItems;

    public String getMaxAmountDoc() {
        return maxAmountDoc;
    }

    public String getCouponBoxInfo() {
        return couponBoxInfo;
    }

    public CharSequence getCouponInfo() {
        return couponInfo;
    }

    public String getSaleMoney() {
        return saleMoney;
    }

    /**
     * Returns the stored list itself; it is null until set.
     */
    public List<CouponItem> getCouponItems() {
        return couponItems;
    }

    public void setMaxAmountDoc(String maxAmountDoc) {
        this.maxAmountDoc = maxAmountDoc;
    }

    public void setCouponBoxInfo(String couponBoxInfo) {
        this.couponBoxInfo = couponBoxInfo;
    }

    public void setCouponInfo(CharSequence couponInfo) {
        this.couponInfo = couponInfo;
    }

    public void setSaleMoney(String saleMoney) {
        this.saleMoney = saleMoney;
    }

    public void setCouponItems(List<CouponItem> couponItems) {
        this.couponItems = couponItems;
    }
}
