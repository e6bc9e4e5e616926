package belvivo.sdk.asr.service;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The recognition backend at the voice module's base URL: it hands out the per-language engine
 * configuration (app key, token and its expiry) as a JSON string that AsrManager caches.
 */
public class CapService {

    interface CapApi {
        @Headers("e:1")
        @FormUrlEncoded
        @POST("cap/queryAsrConfig/1.0")
        Observable<BaseEntity<String>> requestLanguageConfig(@FieldMap Map<String, String> params);
    }

    private final CapApi api;

    public CapService(String baseUrl) {
        api = RetrofitClient.getInstance().create(baseUrl, CapApi.class);
    }

    public ApiCall<BaseEntity<String>> requestLanguageConfig(Map<String, String> params) {
        return new ApiCall<>(api.requestLanguageConfig(params));
    }
}
