/*
 * Callback carrying the number of the coupon whose use button was tapped.
 */
package cn.belvivo.common.coupon.dialog;

public interface OnCouponClickListener {
    void onCouponClick(String couponNo);
}
