package cn.belvivo.care.home;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.care.api.CareApi;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.HashMap;

/**
 * The care home's call: the one-tap call for the place the user stands (demand label 128, the
 * destination told to the driver), and the call again of a demand no car answered.
 */
class CareApiRepository {

    private final CareApi api;

    CareApiRepository() {
        api = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), CareApi.class);
    }

    ApiCall<BaseEntity<String>> fetchOrderInfo(HashMap<String, String> params) {
        return ApiCall.from(api.callDemandQuickly(params));
    }
}
