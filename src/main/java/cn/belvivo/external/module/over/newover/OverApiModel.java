/*
 * Backs the order-over base model with real network calls. A CancelApiService is built once
 * against the environment's base URL. Each fetch or submit converts the order number to a string,
 * calls one service method and wraps the Retrofit call with toRequest.
 */
package cn.belvivo.external.module.over.newover;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.common.travel.module.over.base.OverModel;
import cn.belvivo.external.api.CancelApiService;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

public class OverApiModel extends OverModel {

    private final CancelApiService api2;

    public OverApiModel() {
        // All three methods below share this one service instance for the life of the model.
        api2 = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), CancelApiService.class);
    }

    @Override
    public ApiCall<BaseEntity<String>> fetchOrderDetail(long orderNo) {
        // The service takes the order number as a string, so the long is concatenated onto an
        // empty string.
        return toRequest(api2.queryOrderInfo("" + orderNo));
    }

    @Override
    public ApiCall<BaseEntity<String>> fetchRateContent(long orderNo) {
        return toRequest(api2.orderToEvaluate("" + orderNo));
    }

    @Override
    public ApiCall<BaseEntity<String>> submitRate(long orderNo, int orderScore, String goodLabel, String badLabel, String content, int isAnony) {
        return toRequest(api2.evaluateOrder("" + orderNo, orderScore, goodLabel, badLabel, content));
    }
}
