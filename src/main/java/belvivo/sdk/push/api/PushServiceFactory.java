/*
 * Lazily creates and caches one PushInfoService; only the first call's baseUrl is used, and later
 * values are ignored.
 */
package belvivo.sdk.push.api;

import com.belvivo.rxretrofit.RetrofitClient;

public class PushServiceFactory {
    private static PushInfoService service;

    public static PushInfoService getService(String baseUrl) {
        if (service == null) {
            service = RetrofitClient.getInstance().createService(baseUrl, PushInfoService.class);
        }
        return service;
    }
}
