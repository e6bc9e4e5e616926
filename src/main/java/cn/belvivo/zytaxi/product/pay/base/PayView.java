package cn.belvivo.zytaxi.product.pay.base;

import belvivo.cccx.wrapper.base.lifecycle.BaseView;

/**
 * Contract the pay flow presenter calls back into.
 */
public interface PayView extends BaseView<PayBasePresenter> {
    /**
     * 取消 支付回调
     *
     * @param isCancel true 去取消  false 消失
     */
    void onCancelResult(boolean isCancel);

    /**
     * orderStatus is the server order status; the implementation treats 13 and 10 as cancel-check
     * cases.
     */
    void onPayResult(int orderStatus);
}
