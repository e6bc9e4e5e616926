/*
 * OkHttp interceptor that adds an oaid header taken from OaidReporter, then passes the request
 * down the chain.
 */
package belvivo.cccx.wrapper.base.net;

import android.text.TextUtils;

import belvivo.cccx.wrapper.base.device.OaidReporter;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 已取得OAID时以请求头oaid带上
 */
public class OaidInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String oaid = OaidReporter.getOaid();
        // The header is added only when an oaid is known and the caller has not set its own, so an
        // existing header is never overwritten.
        if (!TextUtils.isEmpty(oaid) && request.header("oaid") == null) {
            // Request is immutable, so a rebuilt copy replaces the local reference before
            // proceeding.
            request = request.newBuilder().header("oaid", oaid).build();
        }
        return chain.proceed(request);
    }
}
