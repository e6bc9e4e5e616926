/*
 * Carries the best coupon list for a store and the lowest daily price; minDailyPrice is a boxed
 * Long, so it may be null and must be checked before unboxing.
 */
package cn.belvivo.cccx_rent.dto;

import java.util.List;

public class StoreCouponsDto {

    private List<BestCouponInfoListBean> bestCouponInfoList;
    private Long minDailyPrice;

    public List<BestCouponInfoListBean> getBestCouponInfoList() {
        return bestCouponInfoList;
    }

    public void setBestCouponInfoList(List<BestCouponInfoListBean> bestCouponInfoList) {
        this.bestCouponInfoList = bestCouponInfoList;
    }

    public Long getMinDailyPrice() {
        return minDailyPrice;
    }

    public void setMinDailyPrice(Long minDailyPrice) {
        this.minDailyPrice = minDailyPrice;
    }

}
