/*
 * Takes the route-list observable built by the presenter's route loading and subscribes a result
 * subscriber to it. It carries the presenter, token, order number and city code so that subscriber
 * can request price estimates.
 */
package cn.belvivo.common.travel.component.selectroute;

import cn.belvivo.common.travel.model.SelectRouteInfo;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

class RouteFetchAction implements Action1<Observable<List<SelectRouteInfo>>> {
    final String token;
    final SelectRoutePresenter presenter;
    final String orderNo;
    final String cityCode;

    RouteFetchAction(SelectRoutePresenter presenter, String token, String orderNo, String cityCode) {
        this.presenter = presenter;
        this.token = token;
        this.orderNo = orderNo;
        this.cityCode = cityCode;
    }

    @Override
    public void call(Observable<List<SelectRouteInfo>> listObservable) {
        // The inner observable is subscribed here, on whatever thread delivered it, with no
        // scheduler added in this class.
        listObservable.subscribe(
                new RouteResultSubscriber(this));
    }

}
