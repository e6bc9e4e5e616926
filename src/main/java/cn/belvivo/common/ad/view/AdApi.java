/*
 * Thin client over a VipEstimateApi Retrofit service built for the EnvHelper base address. The two
 * report calls wrap their service Observables in ApiCall, while getBestEstimate hands back the raw
 * Observable untouched.
 */
package cn.belvivo.common.ad.view;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.common.vip.estimate.VipEstimateApi;
import cn.belvivo.common.travel.model.SupVipBestEstimate;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.HashMap;

import rx.Observable;

public class AdApi {

    /**
     * Static, so each constructor call replaces the service shared by every instance, and calls
     * made before any AdApi is constructed find it null.
     */
    private static VipEstimateApi api;

    public AdApi() {
        api = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), VipEstimateApi.class);
    }

    private static <T> ApiCall<T> wrapObservable(Observable<T> observable) {
        return ApiCall.create(observable);
    }

    public ApiCall<BaseEntity<String>> reportClick(HashMap<String, String> params) {
        return wrapObservable(api.receiveCoupon(params));
    }

    public Observable<BaseEntity<SupVipBestEstimate>> getBestEstimate(String prodId, String classProp, String adCode, String params) {
        return api.fetchBestEstimate(prodId, classProp, adCode, params);
    }

    public ApiCall<BaseEntity<String>> reportClose(HashMap<String, String> params) {
        return wrapObservable(api.setRemindSetting(params));
    }

}
