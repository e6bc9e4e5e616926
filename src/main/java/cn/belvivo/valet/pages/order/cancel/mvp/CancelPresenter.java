package cn.belvivo.valet.pages.order.cancel.mvp;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

/**
 * The valet cancel dialog's requests: the order's latest state and cancel terms, and the cancel.
 */
public abstract class CancelPresenter extends BaseLifeCyclePresenter {

    public abstract void loadOrderDetail(String orderNo);

    public abstract void cancelOrder(String orderNo);

    @Override
    public void start() {
    }
}
