/*
 * Drives the wait page through single requests the page makes. queryOrderStatus and
 * queryNearbyCars add their subscriptions to requests, which stop unsubscribes and clears;
 * cancelOrder and recallCar are not kept there, so stop does not end them. The order's status goes
 * through handleOrderDetails, which the page may also call with details it got elsewhere. A cancel
 * shows a loading dialog, held in loading while the request runs, and on success posts the cancel
 * on the EventBus before the page leaves.
 */
package cn.belvivo.business.module.wait;

import android.app.Activity;
import android.app.Dialog;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;
import cn.belvivo.business.api.BusinessApi;
import cn.belvivo.business.api.BusinessApis;
import cn.belvivo.business.dto.event.OrderCancelEvent;
import cn.belvivo.business.dto.response.CallCarDTO;
import cn.belvivo.business.dto.response.Drivers;
import cn.belvivo.business.dto.response.NearDriversBean;
import cn.belvivo.business.dto.response.OrderDetails;
import cn.belvivo.common.mvp.BasePresenter;
import rx.Subscription;

/**
 * Presenter of the wait page: follows the order's status (1 waiting; 2, 3, 8, 9, 11, 12 a driver
 * took it; 4 it fell through), shows the free cars around the start, cancels the order and calls
 * again when no car took it.
 */
public class WaitResponsePresenter extends BasePresenter {

    private final WaitResponseContract.WaitResponseView view;
    private final BusinessApi api = BusinessApis.get();
    /**
     * Only the status and nearby-car requests are kept here.
     */
    private final List<Subscription> requests = new ArrayList<>();
    /**
     * The dialog of the cancel under way; null when none is shown.
     */
    private Dialog loading;

    public WaitResponsePresenter(WaitResponseContract.WaitResponseView view) {
        this.view = view;
    }

    @Override
    public void start() {
    }

    public void queryOrderStatus(String orderNo) {
        requests.add(ApiCall.call(api.queryOrderDetail(orderNo)).bind(this).subscribe(new BizSubscriber<OrderDetails>(false) {
            @Override
            protected void onCCSuccess(OrderDetails orderDetails) {
                if (orderDetails != null) {
                    handleOrderDetails(orderDetails);
                }
            }

            // Failures are ignored, leaving the page as it was.
            @Override
            protected void onFailed(int code, String message) {
            }
        }));
    }

    public void handleOrderDetails(OrderDetails orderDetails) {
        // Status 1 and any status not listed fall to default and change nothing, so the page keeps
        // waiting. For example, status 3 calls onOrderResponded, while status 4 offers a new call
        // for the order's number.
        switch (orderDetails.getOrderStatus()) {
            case 2:
            case 3:
            case 8:
            case 9:
            case 11:
            case 12:
                view.onOrderResponded();
                break;
            case 4:
                view.showNoCarDialog(String.valueOf(orderDetails.getOrderNo()));
                break;
            default:
                break;
        }
    }

    public void queryNearbyCars(double lat, double lng, String serviceType, String cityCode) {
        // The API takes cityCode before serviceType, the reverse of this method's parameters.
        requests.add(ApiCall.call(api.queryNearDrivers(lat, lng, cityCode, serviceType)).bind(this).subscribe(new BizSubscriber<Drivers>(false) {
            @Override
            protected void onCCSuccess(Drivers drivers) {
                // The list is built even for a null body or a null array, so the view is still
                // called, with an empty list.
                ArrayList<CaocaoMapElement> elements = new ArrayList<>();
                NearDriversBean[] near = drivers == null ? null : drivers.getNearByDriverVOs();
                if (near != null) {
                    for (NearDriversBean driver : near) {
                        elements.add(new CaocaoMapElement(driver.getDriverNo(), driver.getLat(), driver.getLng()));
                    }
                }
                view.showNearbyCars(elements);
            }

            @Override
            protected void onFailed(int code, String message) {
            }
        }));
    }

    /** Cancels the order (cancelType: the cancel code sent, 2 before a driver took it) and leaves the page. */
    public void cancelOrder(final String orderNo, final int cancelType, Activity activity) {
        // The dialog shows before the request, and both outcomes hide it.
        showLoading(activity);
        ApiCall.call(api.cancelOrder(orderNo, null, String.valueOf(cancelType))).bind(this).subscribe(new BizSubscriber<String>(false) {
            @Override
            protected void onCCSuccess(String result) {
                hideLoading();
                // The event carries the same cancelType sent to the backend, and it is posted
                // before pop.
                EventBus.getDefault().post(new OrderCancelEvent(cancelType));
                view.pop();
            }

            @Override
            protected void onFailed(int code, String message) {
                hideLoading();
                ToastUtil.error(message);
            }
        });
    }

    /**
     * The recall is not kept in requests, so stop does not end it. A null body shows nothing.
     */
    public void recallCar(String orderNo) {
        ApiCall.call(api.recallCar(orderNo)).bind(this).subscribe(new BizSubscriber<CallCarDTO>(false) {
            @Override
            protected void onCCSuccess(CallCarDTO call) {
                if (call != null) {
                    // The order number of the answer is passed on as text, together with its wait
                    // time.
                    view.onRecallSuccess(String.valueOf(call.getOrderNo()), call.getWaitTime());
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                ToastUtil.error(message);
            }
        });
    }

    /** Stops the status and car requests under way (the page was hidden). */
    public void stop() {
        for (Subscription subscription : requests) {
            subscription.unsubscribe();
        }
        requests.clear();
    }

    private void showLoading(Activity activity) {
        // A finishing activity gets no dialog, and the cancel then runs without one. Any earlier
        // dialog is dismissed first, so at most one is held.
        if (activity != null && !activity.isFinishing()) {
            hideLoading();
            loading = DialogUtil.makeLoadingDialog(activity, null, false);
            loading.show();
        }
    }

    private void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next showLoading starts fresh.
        loading = null;
    }
}
