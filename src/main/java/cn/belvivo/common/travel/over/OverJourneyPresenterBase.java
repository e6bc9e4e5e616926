package cn.belvivo.common.travel.over;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

/**
 * <p>完单页Presenter</p>
 */
public abstract class OverJourneyPresenterBase extends BaseLifeCyclePresenter {
    /**
     * 加载订单信息
     *
     * @param orderNo 订单号
     */
    public abstract void loadOrder(String orderNo);
}
