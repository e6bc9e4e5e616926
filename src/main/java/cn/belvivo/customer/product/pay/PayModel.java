/*
 * Pay API for the pay flow, backed by the Retrofit OrderApi service on EnvHelper's base URL. Each
 * override passes its arguments to one OrderApi endpoint and wraps the result with toApiCall.
 */
package cn.belvivo.customer.product.pay;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.common.pay.order.ui.PayApi;
import cn.belvivo.common.travel.model.CancelInfo;
import cn.belvivo.order.api.OrderApi;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.HashMap;

public class PayModel extends PayApi {

    /**
     * Static and reassigned by every constructor, so all instances use the service created most
     * recently.
     */
    private static OrderApi payApi;

    public PayModel() {
        payApi = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(),OrderApi.class);
    }

    @Override
    public ApiCall<BaseEntity<String>> createCouponOrder(HashMap<String, String> map) {
        return toApiCall(payApi.applyOrderPre(map));
    }

    @Override
    public ApiCall<BaseEntity<String>> confirmBill(String travelId) {
        return toApiCall(payApi.confirmBill(travelId));
    }

    @Override
    public ApiCall<BaseEntity<String>> payOrder(String payNo,String prePayId, String payType) {
        // Sends only payNo and prePayId to confirmPay.
        return toApiCall(payApi.confirmPay(payNo,prePayId));
    }

    @Override
    public ApiCall<BaseEntity<String>> fetchPullBill(String orderNo, String travelId, int orderType, String slat, double elat, double elng, String bizLine, boolean isOnlyCoupons) {
        // orderType is sent as a string; the fourth to sixth arguments are fixed as "", null and
        // 0, and slat, elat and elng are passed through.
        return toApiCall(payApi.pullBill(orderNo,travelId,orderType+"","",null,0,slat,elat,elng));
    }

    @Override
    public ApiCall<BaseEntity<String>> getTripInfo(long orderNo) {
        return toApiCall(payApi.queryJourney(orderNo));
    }

    @Override
    public ApiCall<BaseEntity<CancelInfo>> getCancelInfo(String orderId) {
        return toApiCall(payApi.queryCancelInfo(orderId));
    }
}
