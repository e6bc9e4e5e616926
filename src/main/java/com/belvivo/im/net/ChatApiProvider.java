package com.belvivo.im.net;

import com.belvivo.im.ImSessionConfig;
import com.belvivo.rxretrofit.RetrofitClient;

public class ChatApiProvider {
    private static ChatApi api;

    /**
     * Lazily built and cached; the city code is read only on the first call, so later changes to
     * it do not reach the cached instance. The check is not synchronized.
     */
    public static ChatApi getApi() {
        if (api == null) {
            api = RetrofitClient.getInstance().createApi(ImSessionConfig.getCityCode(), ChatApi.class);
        }
        return api;
    }
}
