/*
 * cancelOrder is the only request. Its subscription is bound to the presenter, and each of its two
 * outcomes goes to the listener given at construction. Nothing is cancelled by this class itself;
 * it only fetches the fee.
 */
package cn.belvivo.cccx_rent.pages.order.detail.reserve;

import android.app.Activity;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

import cn.belvivo.cccx_rent.api.AuthInfoApi;
import cn.belvivo.cccx_rent.api.AuthInfoCallback;
import cn.belvivo.cccx_rent.dto.CancelFeeDTO;

/**
 * The reserve task's requests: cancelling the order asks what it costs (rent/queryCancelFee) and
 * hands it to the page, or the backend's refusal.
 */
public class OrderReservePresenter extends BaseLifeCyclePresenter {
    private final OrderReserveContract.OrderReserveListener listener;

    public OrderReservePresenter(OrderReserveContract.OrderReserveListener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
    }

    public void cancelOrder(Activity activity, String orderCode) {
        // The fee reply goes straight to the listener unchanged; the order stays as it is until
        // the page acts on the user's answer.
        AuthInfoApi.queryCancelFee(orderCode).bind(this).subscribe(new AuthInfoCallback<CancelFeeDTO>(activity, true) {
            @Override
            protected void onCCSuccess(CancelFeeDTO result) {
                listener.showCancelDialog(result);
            }

            @Override
            protected void onFailed(int code, String msg) {
                // super.onFailed runs first to keep the callback's own failure handling, then the
                // listener gets the same code and message.
                super.onFailed(code, msg);
                listener.onError(code, msg);
            }
        });
    }
}
