/*
 * Describes one add-on coupon package offered with a bill: display texts, its total amount and
 * sale price as long values, product numbers, the coupons inside and any existing pre-order
 * number. It only stores values; no method computes, formats or validates them.
 */
package cn.belvivo.common.travel.model;

import java.io.Serializable;
import java.util.List;

/**
 * 账单里可加购的券包：售价、券包总额（单位分）、说明文案和包含的券
 */
public class CouponBoxInfo implements Serializable {

    private String title;
    /**
     * 说明文案，其中的 {amount} 换成券包总额
     */
    private String remark;
    /**
     * Both amounts are longs in fen, so 5000 stands for 50.00 yuan; payPrice is what the package
     * sells for, and amount is its total value.
     */
    private long amount;
    private long payPrice;
    private String skuNo;
    private String spuNo;
    private String maxAmountDoc;
    private List<CouponItem> packages;
    /**
     * 已下的券包预订单号（没有时为空）
     */
    private String preCmallOrderNo;
    /**
     * 是否展示券包提示
     */
    private boolean showTip;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the raw text with the {amount} placeholder still in it, because nothing in this
     * class substitutes it.
     */
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public long getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(long payPrice) {
        this.payPrice = payPrice;
    }

    public String getSkuNo() {
        return skuNo;
    }

    public void setSkuNo(String skuNo) {
        this.skuNo = skuNo;
    }

    public String getSpuNo() {
        return spuNo;
    }

    public void setSpuNo(String spuNo) {
        this.spuNo = spuNo;
    }

    public String getMaxAmountDoc() {
        return maxAmountDoc;
    }

    public void setMaxAmountDoc(String maxAmountDoc) {
        this.maxAmountDoc = maxAmountDoc;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this object.
     * It is null until set.
     */
    public List<CouponItem> getPackages() {
        return packages;
    }

    public void setPackages(List<CouponItem> packages) {
        this.packages = packages;
    }

    public String getPreCmallOrderNo() {
        return preCmallOrderNo;
    }

    public void setPreCmallOrderNo(String preCmallOrderNo) {
        this.preCmallOrderNo = preCmallOrderNo;
    }

    public boolean isShowTip() {
        return showTip;
    }

    public void setShowTip(boolean showTip) {
        this.showTip = showTip;
    }
}
