/*
 * Builds the short-URL Retrofit service once per model and hands its Observable back wrapped in
 * ApiCall.
 */
package belvivo.sdk.webview.handler.api;

import cn.belvivo.common.DTO.ShortUrlDTO;
import belvivo.sdk.webview.jslauncher.UXJsBridgeManager;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

public class HandlerModel {
    private final HandlerAPI mAPI;

    public HandlerModel () {
        // The base URL is read from the bridge manager once, when the model is constructed.
        mAPI = RetrofitClient.getInstance().create(UXJsBridgeManager.getBaseUrl(), HandlerAPI.class);
    }

    public ApiCall<BaseEntity<ShortUrlDTO>> getShortUrl(String  url) {
        return ApiCall.wrap(mAPI.getShortUrl(url));
    }
}
