/*
 * Fetches the order's details, the driver's position and the trip under way, one request per call,
 * and hands each non-null result to the page through the contract's view. Failures are dropped
 * without a word, so the page keeps what it last showed. Each request's subscription is kept in
 * requests until stopRequests unsubscribes them all and empties the list. Nothing repeats here:
 * the caller decides when to ask again, and reloadOrder only runs loadOrder.
 */
package cn.belvivo.business.module.service;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.ArrayList;
import java.util.List;

import belvivo.sdk.map.base.model.CaocaoLatLng;
import cn.belvivo.business.api.BusinessApi;
import cn.belvivo.business.api.BusinessApis;
import cn.belvivo.business.dto.response.BusinessTripJouryInfo;
import cn.belvivo.business.dto.response.DriverLocation;
import cn.belvivo.business.dto.response.OrderDetails;
import cn.belvivo.common.mvp.BasePresenter;
import rx.Subscription;

/**
 * Presenter of the service page: the order, the driver's position on the way to the start, and
 * the trip under way; the requests stop when the page is hidden.
 */
public class OrderStatusPresenter extends BasePresenter {

    private final OrderStatusContract.OrderStatusView view;
    private final BusinessApi api = BusinessApis.get();
    /**
     * Subscriptions of every request started since the last stopRequests, finished ones included;
     * the list grows by one on each load or query call.
     */
    private final List<Subscription> requests = new ArrayList<>();

    public OrderStatusPresenter(OrderStatusContract.OrderStatusView view) {
        this.view = view;
    }

    @Override
    public void start() {
    }

    public void loadOrder(String orderNo) {
        requests.add(ApiCall.call(api.queryOrderDetail(orderNo)).bind(this).subscribe(new BizSubscriber<OrderDetails>(false) {
            @Override
            protected void onCCSuccess(OrderDetails orderDetails) {
                // A null body counts as nothing to show, and the view keeps the order it has.
                if (orderDetails != null) {
                    view.onOrderUpdated(orderDetails);
                }
            }

            @Override
            protected void onFailed(int code, String message) {
            }
        }));
    }

    /** Loads the order again (its status or driver changed on the driver's side). */
    public void reloadOrder(String orderNo) {
        loadOrder(orderNo);
    }

    public void queryDriverLocation(String orderNo) {
        requests.add(ApiCall.call(api.queryDriverLocation(orderNo)).bind(this).subscribe(new BizSubscriber<DriverLocation>(false) {
            @Override
            protected void onCCSuccess(DriverLocation location) {
                if (location != null) {
                    // One position report feeds both the map (position and heading) and the status
                    // check. The order status and driver number come from this report, not from
                    // the order's details.
                    view.updateDriverLocation(new CaocaoLatLng(location.getLat(), location.getLng()), location.getDirection());
                    view.onDriverStatusChanged(location.getOrderStatus(), location.getDriverNo());
                }
            }

            @Override
            protected void onFailed(int code, String message) {
            }
        }));
    }

    public void queryTripJourney(String orderNo) {
        requests.add(ApiCall.call(api.queryTripJourney(orderNo)).bind(this).subscribe(new BizSubscriber<BusinessTripJouryInfo>(false) {
            @Override
            protected void onCCSuccess(BusinessTripJouryInfo info) {
                if (info != null) {
                    view.showTripJourney(info);
                }
            }

            @Override
            protected void onFailed(int code, String message) {
            }
        }));
    }

    /**
     * Unsubscribing stops results still to come from reaching the view. Clearing lets the next
     * round of requests start from an empty list.
     */
    public void stopRequests() {
        for (Subscription subscription : requests) {
            subscription.unsubscribe();
        }
        requests.clear();
    }
}
