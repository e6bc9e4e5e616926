package cn.belvivo.valet.pages.order.cancel.reason;

import cn.belvivo.valet.model.api.ApiCancelReason;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.List;

/**
 * The valet reason page's data: the valet's cancel reasons and the reason sent for an order
 * (through {@link CancelReasonApi}).
 */
public class ReasonModel {

    private final CancelReasonApi api = new CancelReasonApi();

    public ApiCall<BaseEntity<List<ApiCancelReason>>> loadReasons() {
        return api.loadReasons();
    }

    public ApiCall<BaseEntity<String>> submitReason(String orderNo, int code, String desc) {
        return api.cancelOrder(orderNo, code, desc);
    }
}
