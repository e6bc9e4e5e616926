/*
 * Serializable description of one coupon-package offer: money amounts as longs, identifiers and
 * texts as strings, and the list of NewSaleCouponItemModel entries it contains. All members are
 * plain accessors with no checks or computed values. The long fields read 0 when unset, and the
 * rest read null.
 */
package cn.belvivo.common.travel.model;

import java.io.Serializable;
import java.util.List;

public class NewSaleCouponModel implements Serializable {



    /**
     * 应付金额
     */
    private long amount;
    /**
     * 所属城市编码
     */
    private String cityCode;
    /**
     * 详细描述文案
     */
    private String itemDetail;
    /**
     * 当前金额最多可领券金额
     */
    private long maxAmount;
    /**
     * 抵扣券包信息
     */
    private List<NewSaleCouponItemModel> packages;
    /**
     * 已付金额
     */
    private long payPrice;
    /**
     * 推荐编码
     */
    private String recommendNo;
    /**
     * 商品编号
     */
    private String skuNo;
    /**
     * 活动编号
     */
    private String spuNo;
    /**
     * 标题描述
     */
    private String title;

    /**
     * Returns the stored value without conversion; amount, maxAmount and payPrice share this class
     * but nothing here relates them, so any rule between them, such as payPrice not exceeding
     * amount, is left to callers.
     */
    public long getAmount() {
        return amount;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getItemDetail() {
        return itemDetail;
    }

    public long getMaxAmount() {
        return maxAmount;
    }

    /**
     * Returns the stored list itself, so it is null when unset and any change through the returned
     * reference alters this model; each item works out its own amount and unit from its JSON
     * string.
     */
    public List<NewSaleCouponItemModel> getPackages() {
        return packages;
    }

    public long getPayPrice() {
        return payPrice;
    }

    public String getRecommendNo() {
        return recommendNo;
    }

    public String getSkuNo() {
        return skuNo;
    }

    public String getSpuNo() {
        return spuNo;
    }

    public String getTitle() {
        return title;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setItemDetail(String itemDetail) {
        this.itemDetail = itemDetail;
    }

    public void setMaxAmount(long maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setPackages(List<NewSaleCouponItemModel> packages) {
        this.packages = packages;
    }

    public void setPayPrice(long payPrice) {
        this.payPrice = payPrice;
    }

    public void setRecommendNo(String recommendNo) {
        this.recommendNo = recommendNo;
    }

    public void setSkuNo(String skuNo) {
        this.skuNo = skuNo;
    }

    public void setSpuNo(String spuNo) {
        this.spuNo = spuNo;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
