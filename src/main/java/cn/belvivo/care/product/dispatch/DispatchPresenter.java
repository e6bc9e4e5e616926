/*
 * Declares the three demand operations the dispatch page asks of its presenter, implemented by
 * DispatchPresenterImpl.
 */
package cn.belvivo.care.product.dispatch;

import cn.belvivo.care.model.DemandDetail;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class DispatchPresenter extends BaseLifeCyclePresenter {
    abstract void cancelWithDetail(String demandNo,DemandDetail detail);
    abstract void revokeDemand(String demandNo);

    abstract void checkDemandState(String demandNo);
}
