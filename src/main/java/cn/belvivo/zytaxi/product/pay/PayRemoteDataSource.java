/*
 * Taxi implementation of the pay data source. Each method forwards to one CancelService endpoint
 * and wraps the returned Observable into an ApiCall through wrapObservable, so presenters can bind
 * it to a lifecycle and subscribe.
 */
package cn.belvivo.zytaxi.product.pay;

import cn.belvivo.common.travel.model.CancelInfo;
import cn.belvivo.zytaxi.api.CancelService;
import cn.belvivo.zytaxi.product.pay.base.PayDataSource;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.HashMap;

public class PayRemoteDataSource extends PayDataSource {
    /**
     * Static, so all instances share one service. Each constructor call replaces it with a new one
     * built against EnvHelper's base address.
     */
    private static CancelService orderService;

    public PayRemoteDataSource() {
        orderService = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), CancelService.class);
    }

    @Override
    public ApiCall<BaseEntity<String>> submitPayment(HashMap<String, String> params) {
        return wrapObservable(orderService.applyOrderPre(params));
    }

    @Override
    public ApiCall<BaseEntity<String>> confirmBillRequest(String orderNo) {
        return wrapObservable(orderService.confirmBill(orderNo));
    }

    @Override
    public ApiCall<BaseEntity<String>> confirmPayRequest(String orderNo, String payWay) {
        return wrapObservable(orderService.confirmPayV2(orderNo, payWay));
    }

    @Override
    public ApiCall<BaseEntity<String>> createPayOrder(String orderNo, String outTradeNo, int orderType, String payType) {
        // The int argument is sent as a string in the third position, and the last string goes
        // through as the final argument. loadTaxiBill passes its pay type and its coupon number,
        // or an empty string, here. The empty string, null and 0 are fixed values.
        return wrapObservable(orderService.pullBill(orderNo, outTradeNo, "" + orderType, "", null, 0, payType));
    }
    @Override
    public ApiCall<BaseEntity<String>> queryOrderInfo(long orderNo ) {
        return wrapObservable(orderService.journeyV2(orderNo));
    }

    @Override
    public ApiCall<BaseEntity<CancelInfo>> queryCancelInfo(String orderNo) {
        return wrapObservable(orderService.queryCancelInfo(orderNo));
    }

}
