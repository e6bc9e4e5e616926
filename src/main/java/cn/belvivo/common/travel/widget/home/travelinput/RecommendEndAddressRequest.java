/*
 * Creates a Retrofit service for TravelApi against the base address from EnvHelper, and exposes
 * one call that asks for recommended end addresses and returns it wrapped as an ApiCall for the
 * caller to subscribe to.
 */
package cn.belvivo.common.travel.widget.home.travelinput;

import cn.belvivo.common.network.api.TravelApi;
import cn.belvivo.common.travel.model.RecommendEndAddress;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class RecommendEndAddressRequest {
    /**
     * Static, so each new instance replaces the service that every instance uses.
     */
    private static TravelApi api;

    public RecommendEndAddressRequest() {
        api = RetrofitClient.getInstance()
                .createService(EnvHelper.getBaseCap(), TravelApi.class);
    }

    private static <T> ApiCall<T> wrapCall(Observable<T> observable) {
        return ApiCall.create(observable);
    }

    public ApiCall<BaseEntity<List<RecommendEndAddress>>> fetchRecommendEndAddresses(HashMap<String, String> params) {
        return wrapCall(api.suggestIndexAddress(params));
    }
}
