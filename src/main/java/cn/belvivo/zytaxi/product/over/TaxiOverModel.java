/*
 * Implements OverApi's bill, trip, order and rating calls for the taxi business. Each one
 * delegates to a CancelService Retrofit service built against EnvHelper's base URL, and wrapCall
 * wraps the result. Several endpoints take the order number as text, so the long is joined to an
 * empty string. queryOrder does not forward bizType.
 */
package cn.belvivo.zytaxi.product.over;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.zytaxi.api.CancelService;
import cn.belvivo.zytaxi.model.TaxiBillDetail;
import cn.belvivo.zytaxi.model.TaxiOrder;
import cn.belvivo.zytaxi.product.over.pay.OverApi;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

public class TaxiOverModel extends OverApi {

    private final CancelService api;

    /**
     * The service is created once per model, in this constructor, and shared by every call.
     */
    public TaxiOverModel() {
        api = RetrofitClient.getInstance()
                .createService(EnvHelper.getBaseUrl(), CancelService.class);
    }

    @Override
    public ApiCall<BaseEntity<TaxiBillDetail>> queryBillDetail(long orderNo) {
        return wrapCall(api.getBillDetailV2("" + orderNo));
    }

    @Override
    public ApiCall<BaseEntity<String>> queryTripInfo(long orderNo) {
        return wrapCall(api.journeyV2(orderNo));
    }

    @Override
    public ApiCall<BaseEntity<TaxiOrder>> queryOrder(long orderNo, int bizType) {
        return wrapCall(api.queryTripOrderDetail("" + orderNo));
    }

    @Override
    public ApiCall<BaseEntity<String>> queryRateInfo(long orderNo) {
        return wrapCall(api.toEvaluate(orderNo));
    }

    @Override
    public ApiCall<BaseEntity<String>> submitRate(long orderNo, int orderType, String tag, String enumString, String content, int whetherActivity) {
        return wrapCall(api.evaluate(orderNo, orderType, tag, enumString, content, whetherActivity));
    }
}
