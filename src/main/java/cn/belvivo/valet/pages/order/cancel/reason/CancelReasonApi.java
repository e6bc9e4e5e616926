/*
 * Wraps the two cancel-reason endpoints of ValetOrderService, built by RetrofitClient against
 * EnvHelper.getBaseCap(), and returns each as an ApiCall for the presenter to bind and subscribe.
 * Loading the list and submitting a choice are separate, independent calls.
 */
package cn.belvivo.valet.pages.order.cancel.reason;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import cn.belvivo.valet.api.ValetOrderService;
import cn.belvivo.valet.model.api.ApiCancelReason;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.List;

import rx.Observable;

/**
 * @description 取消原因model
 *
 */
public class CancelReasonApi {
    private ValetOrderService api = RetrofitClient.getInstance().create(EnvHelper.getBaseCap(), ValetOrderService.class);

    private static <T> ApiCall<T> toResult(Observable<T> of) {
        return ApiCall.from(of);
    }

    public ApiCall<BaseEntity<List<ApiCancelReason>>> loadReasons() {

        return toResult(api.getRevokeReasons());
    }


    /**
     * Sends the order number with the chosen reason id and its free text; the response body is a
     * String.
     */
    public ApiCall<BaseEntity<String>> cancelOrder(String orderNo, int revokeId, String revokeText) {
        return toResult(api.updateRevokeReason(orderNo, revokeId, revokeText));
    }

}
