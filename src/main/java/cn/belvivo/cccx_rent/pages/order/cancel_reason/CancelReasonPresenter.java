/*
 * Sends the cancel for one order with a reason id and a remark. It passes the result to the view:
 * onSuccess, or onError with the backend's code and message.
 */
package cn.belvivo.cccx_rent.pages.order.cancel_reason;

import android.app.Activity;

import cn.belvivo.cccx_rent.api.AuthInfoApi;
import cn.belvivo.cccx_rent.api.AuthInfoCallback;
import cn.belvivo.common.mvp.BasePresenter;

/**
 * Cancels the order with the chosen reason (rent/cancelOrder) and tells the page the outcome.
 */
public class CancelReasonPresenter extends BasePresenter {
    private final CancelReasonContract.View view;

    public CancelReasonPresenter(CancelReasonContract.View view) {
        this.view = view;
    }

    @Override
    public void start() {
    }

    public void submitCancel(String orderCode, String reasonId, String remark) {
        // The view is cast to Activity to build the callback, so only an Activity may implement
        // this view; any other implementation makes the cast throw.
        AuthInfoApi.cancelOrder(orderCode, reasonId, remark).bind(this).subscribe(new AuthInfoCallback<Object>((Activity) view, false) {
            @Override
            protected void onCCSuccess(Object result) {
                view.onSuccess();
            }

            @Override
            protected void onFailed(int code, String msg) {
                view.onError(code, msg);
            }
        });
    }
}
