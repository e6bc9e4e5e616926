/*
 * Pairs the dispatch wait's view callbacks with a presenter that cancels, continues or polls a
 * call by its demand number.
 */
package cn.belvivo.autodrive.module.dispatch;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;
import belvivo.cccx.wrapper.base.lifecycle.BaseView;

import cn.belvivo.autodrive.module.order.entity.AutoOrder;

/**
 * The robotaxi dispatch wait (a call looking for a car) and its presenter.
 */
public interface DispatchContract {

    interface View extends BaseView<Presenter> {

        void cancelSuccess();

        void dispatchSuccess(String orderNo);

        void getOrderDetailCallback(AutoOrder order);

        void showConfirmNoCarDialog(String demandNo, String message);

        void updateOrderNo(String demandNo);
    }

    abstract class Presenter extends BaseLifeCyclePresenter {

        /**
         * Public, like continueCall, while queryDemandState has no modifier, so only classes in
         * this package can call or override it.
         */
        public abstract void cancelCallCar(String demandNo);

        public abstract void continueCall(String demandNo);

        abstract void queryDemandState(String demandNo);
    }
}
