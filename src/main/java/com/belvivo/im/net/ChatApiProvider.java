package com.belvivo.im.net;

import com.belvivo.im.websocket.BasicInfoManager;
import com.belvivo.rxretrofit.RetrofitClient;

public class ChatApiProvider {
    private static ChatApi api;

    /**
     * Lazily built and cached against the IM HTTP base address read on the first call; later changes
     * to it do not reach the cached instance. The check is not synchronized.
     */
    public static ChatApi getApi() {
        if (api == null) {
            api = RetrofitClient.getInstance().createApi(BasicInfoManager.getInstance().getHttpUrl(), ChatApi.class);
        }
        return api;
    }
}
