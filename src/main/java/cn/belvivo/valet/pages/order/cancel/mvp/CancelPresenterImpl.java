/*
 * Loads the valet order before a cancel and keeps it in a field shared with cancelOrder.
 * loadOrderDetail stores the converted order. In ui states 1 and 2 it chains to the fee query; in
 * any other state it hands the order to the view. cancelOrder then sends that stored order's real
 * status. Every failure goes to onLoadFailed.
 */
package cn.belvivo.valet.pages.order.cancel.mvp;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.valet.api.ValetApi;
import cn.belvivo.valet.api.ValetOrderService;
import cn.belvivo.valet.convert.ModelAdapters;
import cn.belvivo.valet.model.api.ApiCancelInfo;
import cn.belvivo.valet.model.api.ApiOrder;
import cn.belvivo.valet.model.ui.OrderInfo;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.RetrofitClient;

/**
 * Loads the order before a cancel: while the driver comes or waits (ui states 1 and 2) the dialog
 * shows the cancel terms (a fee, when the backend says cancelling now costs one); in any other
 * state the order's page opens. The cancel sends the order's state as it was loaded.
 */
public class CancelPresenterImpl extends CancelPresenter {

    private final CancelView<OrderInfo> view;
    /**
     * The service is created once per presenter, against the base cap host from EnvHelper.
     */
    private final ValetOrderService service = RetrofitClient.getInstance()
            .createService(EnvHelper.getBaseCap(), ValetOrderService.class);
    /**
     * This is set by each successful load and read by cancelOrder, so a cancel is expected to
     * follow a load.
     */
    private OrderInfo order;

    public CancelPresenterImpl(CancelView<OrderInfo> view) {
        this.view = view;
    }

    @Override
    public void loadOrderDetail(final String orderNo) {
        ValetApi.getOrderDetail(orderNo).bindLifecycle(this).subscribe(new BaseBizSubscriber<ApiOrder>() {
            @Override
            protected void onCCSuccess(ApiOrder result) {
                order = ModelAdapters.getOrderAdapter().convert(result);
                // A null conversion ends the flow quietly: neither the fee query nor the view is
                // called.
                if (order == null) {
                    return;
                }
                int status = order.getUiOrderStatus();
                // For example, ui status 2 leads to the fee query, while status 5 opens the
                // order's page through onOrderInfoLoaded.
                if (status == 1 || status == 2) {
                    loadCancelFee(orderNo);
                } else {
                    view.onOrderInfoLoaded(order);
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                view.onLoadFailed(code, message);
            }
        });
    }

    private void loadCancelFee(String orderNo) {
        ApiCall.create(service.queryOrderCancelFee(orderNo)).bindLifecycle(this).subscribe(new BaseBizSubscriber<ApiCancelInfo>() {
            @Override
            protected void onCCSuccess(ApiCancelInfo info) {
                // A null answer, or one without a fee, shows the usual wording; only a fee shows
                // the backend's description.
                if (info != null && info.isHaveCancelFee()) {
                    view.showCancelWarning(info.getShowDesc());
                } else {
                    view.showCancelContent();
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                view.onLoadFailed(code, message);
            }
        });
    }

    @Override
    public void cancelOrder(String orderNo) {
        // The real status is sent, not the ui status that picked the branch above; without a
        // loaded order the status is sent as an empty string.
        String status = order == null ? "" : String.valueOf(order.getRealOrderStatus());
        ValetApi.cancelOrder(orderNo, status).bindLifecycle(this).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String message) {
                // Both flags are true here, and the backend's message is passed through.
                view.handleCancelResult(true, true, message);
            }

            @Override
            protected void onFailed(int code, String message) {
                view.onLoadFailed(code, message);
            }
        });
    }
}
