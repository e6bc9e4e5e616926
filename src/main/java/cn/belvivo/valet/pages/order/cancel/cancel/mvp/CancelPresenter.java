/*
 * Runs the valet cancel page's two requests. cancelOrder sends the order number together with the
 * status the view was opened with. queryOrderInfo loads the order afresh and hands it to the view
 * converted into an OrderInfo. A failure of either request reaches the view through onCancelError.
 */
package cn.belvivo.valet.pages.order.cancel.cancel.mvp;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import cn.belvivo.valet.api.ValetApi;
import cn.belvivo.valet.convert.ModelAdapters;
import cn.belvivo.valet.model.api.ApiOrder;
import cn.belvivo.valet.model.ui.OrderInfo;

/**
 * Cancels the valet order with the state the page was opened in, then loads the order again for
 * the page its new state opens.
 */
public class CancelPresenter extends CancelContract.Presenter {

    private final CancelContract.CancelView<OrderInfo> view;

    public CancelPresenter(CancelContract.CancelView<OrderInfo> view) {
        this.view = view;
    }

    @Override
    public void cancelOrder(final String orderNo) {
        // The status goes to the backend as text, so status 3 is sent as "3"; bindLifecycle ties
        // the request to this presenter's lifecycle.
        ValetApi.cancelOrder(orderNo, String.valueOf(view.getOrderStatus())).bindLifecycle(this)
                .subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String message) {
                        // A successful cancel passes the flags true and false along with the order
                        // number the caller gave.
                        view.onCancelResult(true, false, orderNo);
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        view.onCancelError(code, message);
                    }
                });
    }

    @Override
    public void queryOrderInfo(String orderNo) {
        ValetApi.getOrderDetail(orderNo).bindLifecycle(this).subscribe(new BaseBizSubscriber<ApiOrder>() {
            @Override
            protected void onCCSuccess(ApiOrder result) {
                // The raw ApiOrder goes through the shared order adapter before the view sees it.
                view.onCancelSuccess(ModelAdapters.getOrderAdapter().convert(result));
            }

            @Override
            protected void onFailed(int code, String message) {
                view.onCancelError(code, message);
            }
        });
    }
}
