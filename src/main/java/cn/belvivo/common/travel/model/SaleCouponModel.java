/*
 * Serializable description of a coupon package for sale: a main title, sku and spu numbers, a city
 * code, a sale price, coupon counts and usage text. The package's individual coupons are held as a
 * list of SaleCouponItemModel.
 */
package cn.belvivo.common.travel.model;

import java.io.Serializable;
import java.util.List;

public class SaleCouponModel implements Serializable {

    /**
     * cityCode : 19
     * couponMany : 10
     * coupons : [{"carTypes":null,"couponAmount":"0.11","couponLimit":"0.00","goodsName":"10分钟出行优惠券","goodsNo":"G202109281632","leftTime":1650372565000,"maxMoney":15,"number":0,"skuNo":"T20000002","stockNo":"G2021092816320000001","timeBuckets":null,"unit":"张","weeksBuckets":null}]
     * mainTitle : 大包大揽向高铁
     * saleMoney : 88
     * skuNo : 111
     * spuNo : 111
     * totalCount : 10
     * useInfo : 1.不可与其他优惠券叠加使用
     2.有效期内可重复使用
     3.所选优惠券至使用时最后一张被收回时，剩余使用次数的优惠券不会被收回
     */
    private String mainTitle;
    private long saleMoney;
    private String skuNo;
    private String spuNo;
    private long couponMany;
    private int totalCount;
    private String cityCode;
    private String useInfo;
    private List<SaleCouponItemModel> coupons;

    public String getCityCode() {
        return cityCode;
    }

    public long getCouponMany() {
        return couponMany;
    }

    /**
     * Serializing this object also writes every item in the list, which needs each element to be
     * Serializable, as SaleCouponItemModel is, and the list implementation too; a null list stays
     * null.
     */
    public List<SaleCouponItemModel> getCoupons() {
        return coupons;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public long getSaleMoney() {
        return saleMoney;
    }

    /**
     * This skuNo belongs to the package and is separate from the skuNo on each item; in the sample
     * they differ, 111 against T20000002.
     */
    public String getSkuNo() {
        return skuNo;
    }

    public String getSpuNo() {
        return spuNo;
    }

    /**
     * totalCount is an int while couponMany is a long; both read 10 in the sample, and neither is
     * checked against the size of the coupons list.
     */
    public int getTotalCount() {
        return totalCount;
    }

    public String getUseInfo() {
        return useInfo;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCouponMany(long couponMany) {
        this.couponMany = couponMany;
    }

    public void setCoupons(List<SaleCouponItemModel> coupons) {
        this.coupons = coupons;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public void setSaleMoney(long saleMoney) {
        this.saleMoney = saleMoney;
    }

    public void setSkuNo(String skuNo) {
        this.skuNo = skuNo;
    }

    public void setSpuNo(String spuNo) {
        this.spuNo = spuNo;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setUseInfo(String useInfo) {
        this.useInfo = useInfo;
    }
}
