/*
 * Presenter whose subclasses load the rate record for a given order number.
 */
package cn.belvivo.common.rate.ui;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class RatePresenter extends BaseLifeCyclePresenter {

    /**
     * 获取评价记录数据
     *
     * @param orderNo
     */
    public abstract void loadRate(String orderNo);
}
