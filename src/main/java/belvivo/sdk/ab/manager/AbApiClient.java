/*
 * Creates an AbApi service for a given base URL and wraps its batch-lab call in an ApiCall.
 */
package belvivo.sdk.ab.manager;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import belvivo.sdk.ab.api.AbApi;

import rx.Observable;

import java.util.HashMap;

public class AbApiClient {

    private AbApi apiService;


    private static <T> ApiCall<T> toResult(Observable<T> observable) {
        return ApiCall.from(observable);
    }

    public ApiCall<BaseEntity<String>> queryLabs(String baseUrl, HashMap<String, String> params) {
        // Rebuilt on every call, overwriting the field, so each query can use its own base URL.
        apiService = RetrofitClient.getInstance().createService(baseUrl, AbApi.class);
        return toResult(apiService.queryBatchLab(params));
    }

}
