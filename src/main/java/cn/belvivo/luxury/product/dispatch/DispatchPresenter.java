package cn.belvivo.luxury.product.dispatch;

import cn.belvivo.common.mvp.BasePresenter;

/**
 * The luxury dispatch page's requests on its demand.
 */
public abstract class DispatchPresenter extends BasePresenter {

    public abstract void queryDispatchStatus(String demandNo);

    public abstract void cancelOrder(String demandNo);

    public abstract void continueDispatch(String demandNo);
}
