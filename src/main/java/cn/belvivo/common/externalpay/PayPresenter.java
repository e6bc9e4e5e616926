/*
 * Operations the pay fragment drives: loading the bill with a coupon choice, loading the driver
 * menu, and checking order status.
 */
package cn.belvivo.common.externalpay;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class PayPresenter extends BaseLifeCyclePresenter {
    public abstract void loadPayBill(String orderNo, String couponNo, boolean useCoupon);

    public abstract void loadDriverMenu(String costCity, String orderNo, int sourceType);

    public abstract void loadOrderStatus(String orderNo, int status);
}
