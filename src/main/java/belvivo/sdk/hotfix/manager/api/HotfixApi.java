/*
 * Builds one Retrofit service for the given base url and wraps each request in an ApiCall.
 * getPatchInfo form-posts its fields to a path resolved against that base url.
 */
package belvivo.sdk.hotfix.manager.api;

import belvivo.sdk.hotfix.manager.bean.PatchDTO;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

/**
 * Requests of the hot-patch service at the hotfix host.
 */
public class HotfixApi {

    interface Service {
        @FormUrlEncoded
        @POST
        Observable<BaseEntity<PatchDTO>> getPatchInfo(@Url String path, @FieldMap Map<String, String> params);
    }

    private final Service service;

    public HotfixApi(String baseUrl) {
        service = RetrofitClient.getInstance().createService(baseUrl, Service.class);
    }

    /** Form-posts params to path, relative to the base url. */
    public ApiCall<BaseEntity<PatchDTO>> getPatchInfo(String path, Map<String, String> params) {
        return ApiCall.from(service.getPatchInfo(path, params));
    }
}
