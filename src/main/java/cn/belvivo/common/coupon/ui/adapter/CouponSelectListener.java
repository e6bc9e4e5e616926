/*
 * Receives CouponListAdapter taps: either an enabled coupon's number or the not-use row.
 */
package cn.belvivo.common.coupon.ui.adapter;

public interface CouponSelectListener {
    void onCouponSelected(String couponNo);

    void onNotUseClicked();
}
