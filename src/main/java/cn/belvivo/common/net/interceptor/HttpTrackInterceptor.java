/*
 * Gives each request a trace id header, then times chain.proceed so that one log line ties the id
 * and the path to either the HTTP code or the error, along with the time taken.
 */
package cn.belvivo.common.net.interceptor;

import belvivo.sdk.log.Logger2;

import java.io.IOException;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求链路追踪：每个请求带上traceId请求头，并记录耗时与结果
 */
public class HttpTrackInterceptor implements Interceptor {
    private static final String TAG = "HttpTrackInterceptor";
    public static final String HEADER_TRACE_ID = "traceId";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String traceId = request.header(HEADER_TRACE_ID);
        // A traceId already set by the caller is kept. Otherwise a random UUID without its dashes,
        // 32 hex characters, is added to a rebuilt request, because a Request is immutable.
        if (traceId == null) {
            traceId = UUID.randomUUID().toString().replace("-", "");
            request = request.newBuilder().header(HEADER_TRACE_ID, traceId).build();
        }
        // The cost in milliseconds runs until proceed returns or throws, which happens before the
        // response body is read.
        long start = System.currentTimeMillis();
        try {
            Response response = chain.proceed(request);
            Logger2.logInfo(TAG, "traceId:" + traceId + " path:" + request.url().encodedPath()
                    + " httpCode:" + response.code() + " cost:" + (System.currentTimeMillis() - start));
            return response;
        } catch (IOException e) {
            Logger2.logError(TAG, "traceId:" + traceId + " path:" + request.url().encodedPath()
                    + " error:" + e.getMessage() + " cost:" + (System.currentTimeMillis() - start));
            throw e;
        }
    }
}
