/*
 * Payment page contract: show order status screens and toggle the pay button.
 */
package cn.belvivo.common.pay.order.ui;

import belvivo.cccx.wrapper.base.lifecycle.BaseView;

public interface PayView extends BaseView<PayBaseActivity> {

    /**
     * 展示订单各个状态的展示
     */
    void showOrderStatus(int orderStatus);

    void setPayEnabled(boolean enable);
}
