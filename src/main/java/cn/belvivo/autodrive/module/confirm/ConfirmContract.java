/*
 * Declares the confirm page's view-presenter pair: the presenter takes the estimate and call
 * requests, each with the route result, and the view's callbacks carry their outcomes and the
 * page's other states back to the screen.
 */
package cn.belvivo.autodrive.module.confirm;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;
import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.sdk.strategy.base.route.CaocaoRouteResult;

import cn.belvivo.autodrive.module.confirm.entity.DriverRoute;
import cn.belvivo.autodrive.module.confirm.entity.EstimateRequest;

import cn.belvivo.autodrive.module.confirm.entity.CallCarParams;
import cn.belvivo.autodrive.module.confirm.entity.EstimatePriceInfo;
import cn.belvivo.autodrive.module.order.entity.AdUseCarInfo;

import java.util.List;

/**
 * The robotaxi confirm page (estimate and call) and its presenter.
 */
public interface ConfirmContract {

    interface View extends BaseView<Presenter> {

        void onAgreement(List<AdUseCarInfo> list);

        void callCarSuccess(CallCarParams callCarParams, String orderId);

        void callCarFail();

        void showEstimateInfoV2(EstimatePriceInfo estimatePriceInfo, String layout);

        void showEstimateFailCaocaoRoute(CaocaoRouteResult routeResult);

        void cityNotOpen();

        void finishCurrent();

        void showDistanceWarnDialog(String realDistance, String limitDistance, String title);

        void showLoadingFail(String message);
    }

    /**
     * An abstract class rather than an interface so it can extend BaseLifeCyclePresenter; because
     * its abstract methods are package-private, only a subclass in this package can implement
     * them.
     */
    abstract class Presenter extends BaseLifeCyclePresenter {

        /**
         * With no access modifier, only classes in the confirm package can call or override it.
         */
        abstract void callCar(CallCarParams params, CaocaoRouteResult routeResult);

        abstract void estimatePrice(EstimateRequest params, CaocaoRouteResult caocaoRouteResult, DriverRoute driverRoute);
    }
}
