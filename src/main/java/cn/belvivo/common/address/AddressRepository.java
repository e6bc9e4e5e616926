/*
 * Builds form-post calls for an order's address operations: each method posts to a URL taken from
 * the PathUrl given at construction and wraps the resulting Observable with ApiCall.wrap. The
 * TravelApi service is static and reassigned by every constructor, so all instances share the most
 * recently created one.
 */
package cn.belvivo.common.address;

import cn.belvivo.common.network.api.TravelApi;
import cn.belvivo.common.travel.model.PathUrl;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.HashMap;

public class AddressRepository {
    protected static TravelApi api;
    protected PathUrl pathUrl;

    public AddressRepository(PathUrl pathUrl) {
        api = com.belvivo.rxretrofit.RetrofitClient.getInstance().createService(belvivo.cccx.wrapper.base.state.EnvHelper.getBaseCap(), TravelApi.class);
        this.pathUrl = pathUrl;
    }

    protected static <T> ApiCall<T> toApiCall(rx.Observable<T> observable) {
        return ApiCall.wrap(observable);
    }

    ApiCall<BaseEntity<String>> checkCanCall(HashMap<String, String> paramsMap) {
        return toApiCall(api.postFormToUrlA(pathUrl.getCheckCanCallUrl(), paramsMap));
    }

    /**
     * 修改目的地：the signed form goes to the order's update-address endpoint.
     */
    ApiCall<BaseEntity<String>> updateAddressByMap(HashMap<String, String> paramsMap) {
        return toApiCall(api.postFormToUrlA(pathUrl.getUpdateAddressUrl(), paramsMap));
    }

    /**
     * Unlike the other two calls, this one passes the order number and business number as separate
     * arguments rather than as a form map.
     */
    ApiCall<BaseEntity<String>> queryOrderDetail(String orderNo, int bizNo) {
        return toApiCall(api.postFormToUrlForOrder(pathUrl.getOrderDetailUrl(), orderNo, bizNo));
    }
}
