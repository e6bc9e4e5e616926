package cn.belvivo.valet.pages.order.rate.presenter;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

/**
 * 评价presenter
 */
public abstract class RatePresenter extends BaseLifeCyclePresenter {
    /**
     * 获取评价config
     *
     * @param orderType
     * @param rateType
     */
    public abstract void loadRateList(int orderType, int rateType);

}
