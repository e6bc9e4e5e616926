/*
 * Handles the loaded route list. Each emitted list goes, with the action's token, order number and
 * city code, to the presenter's estimate request, and any error clears the fragment's route list
 * with two nulls.
 */
package cn.belvivo.common.travel.component.selectroute;

import cn.belvivo.common.travel.model.SelectRouteInfo;

import java.util.List;

import rx.Subscriber;

class RouteResultSubscriber extends Subscriber<List<SelectRouteInfo>> {
    final RouteFetchAction action;

    RouteResultSubscriber(RouteFetchAction action) {
        this.action = action;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        action.presenter.fragment.onRouteListLoaded(null, null);
    }

    @Override
    public void onNext(List<SelectRouteInfo> selectRouteInfos) {
        action.presenter.requestEstimate(action.token, action.orderNo, action.cityCode, selectRouteInfos);
    }
}
