/*
 * Logs each failed exchange with its url. An IOException from the rest of the chain is logged and
 * thrown on to the caller, and a response outside 200..299 is logged and returned unchanged.
 */
package cn.belvivo.common.net.interceptor;

import belvivo.sdk.log.Logger2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 记录HTTP层的错误：非2xx状态码与网络异常，响应本身原样交给上层处理
 */
public class ErrorResponseInterceptor implements Interceptor {
    private static final String TAG = "ErrorResponseInterceptor";

    /**
     * Request keys whose errors are watched, from the "app_monitor_netError_config" setting
     * (set by LoadActivity).
     */
    private static volatile List<String> errorCodes = new ArrayList<>();

    public static void setErrorCodes(List<String> codes) {
        // A null list becomes empty and any other list is copied, so the caller's later edits
        // don't reach the field; the volatile write swaps the whole list at once.
        errorCodes = codes == null ? new ArrayList<String>() : new ArrayList<>(codes);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            Logger2.logError(TAG, "url:" + request.url() + " error:" + e.getClass().getSimpleName() + " " + e.getMessage());
            throw e;
        }
        if (!response.isSuccessful()) {
            Logger2.logError(TAG, "url:" + request.url() + " httpCode:" + response.code() + " " + response.message());
        }
        return response;
    }
}
