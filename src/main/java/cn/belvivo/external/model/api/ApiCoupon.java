package cn.belvivo.external.model.api;

import cn.belvivo.common.travel.model.ui.BaseNewCouponInfo;

import java.util.List;

/**
 * The coupons of a partner order (aggrcall-order/getCouponList): how many apply, and the coupons.
 */
public class ApiCoupon {
    private int ableCounts;
    private List<BaseNewCouponInfo> umpCouponDTOS;

    public int getAbleCounts() { return ableCounts; }
    public void setAbleCounts(int ableCounts) { this.ableCounts = ableCounts; }
    public List<BaseNewCouponInfo> getUmpCouponDTOS() { return umpCouponDTOS; }
    public void setUmpCouponDTOS(List<BaseNewCouponInfo> umpCouponDTOS) { this.umpCouponDTOS = umpCouponDTOS; }
}
