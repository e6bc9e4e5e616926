/*
 * Logs outgoing requests and text responses through Logger2, and for POST requests can also show
 * the request log as a toast. intercept logs the request according to its method and proceeds down
 * the chain. It then reads a text response body in full, logs it, and hands on a copy, because
 * reading consumes the original. When disabled, requests pass straight through with nothing
 * logged.
 */
package com.belvivo.rxretrofit.interceptor;

import android.content.Context;
import android.text.TextUtils;

import belvivo.sdk.log.Logger2;

import com.belvivo.rxretrofit.util.HttpUtils;
import com.belvivo.rxretrofit.util.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * HTTP日志显示拦截器
 */

public class UiLogInterceptor implements Interceptor {
    /**
     * Off by default; when false, intercept logs nothing at all.
     */
    private boolean enabled = false;
    private Context context;
    /**
     * Toasts are shown only for POST request logs, using context, which only the three-argument
     * constructor sets.
     */
    private boolean showToast;

    @Deprecated
    public UiLogInterceptor(boolean enabled) {
        // Logging is turned on or off by the argument.
        this.enabled = enabled;
        // Overwritten right after by the three-argument constructor.
        this.showToast = false;
    }

    /**
     * @param showToast 是否弹toast提示
     */
    public UiLogInterceptor(Context context, boolean enabled, boolean showToast) {
        // The three-argument constructor passes its enabled argument through here.
        this(enabled);
        this.context = context;
        this.showToast = showToast;
    }

    private HashMap<String, String> extractMultipartParams(MultipartBody oldRequest) {
        List<MultipartBody.Part> parts = oldRequest.parts();

        HashMap<String, String> params = new HashMap<>();
        for (MultipartBody.Part part : parts) {
            String contentDisposition = part.headers().get("Content-Disposition");
            // File parts are skipped, so file contents are never read into the log.
            if (HttpUtils.isFilePart(contentDisposition)) {
                continue;
            }

            String name = HttpUtils.getFieldName(contentDisposition);
            // Unnamed text parts are left out of the logged map.
            if (TextUtils.isEmpty(name)) continue;

            Buffer buffer = new Buffer();
            try {
                part.body().writeTo(buffer);
                buffer.flush();
                // Each part body is read into memory as UTF-8; a failed read just omits that
                // field.
                String value = new String(buffer.readUtf8());
                params.put(name, value);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return params;
    }

    /**
     * 请求日志显示
     */
    private void logRequest(Request request) {
        RequestBody requestBody = request.body();

        //参数方式
        //formdata方式
        if (requestBody instanceof FormBody) {
            HashMap<String, String> params = new HashMap<>();
            int size = ((FormBody) requestBody).size();
            for (int i = 0; i < size; i++) {
                // Names and values are logged in their encoded form, as the form will send them.
                params.put(((FormBody) requestBody).encodedName(i), ((FormBody) requestBody).encodedValue(i));
            }

            String log = "---request---\r\nmethod:POST" + "\r\nurl:" + request.url() + buildQueryString(params);
            Logger2.logInfo("UiInterceptor", log);
            if (showToast) {
                ToastUtils.show(context, log);
            }

        } else if (requestBody instanceof MultipartBody) {//multipart

            HashMap<String, String> params = extractMultipartParams((MultipartBody) requestBody);

            String log = "---request---\r\nmethod:POST(Multipart)" + "\r\nurl:" + request.url() + "\r\nparams:" + params.toString();
            Logger2.logInfo("UiInterceptor", log);
            if (showToast) {
                ToastUtils.show(context, log);
            }

        } else {
            //参数方式：@Body
            String log = "---request---\r\nmethod:POST" + "\r\nurl:" + request.url() + "\r\nRequestBody:" + requestBody;
            // Any other body, or none, is logged through its toString, which gives "null" for a
            // missing body.
            Logger2.logInfo("UiInterceptor", log);
            if (showToast) {
                ToastUtils.show(context, log);
            }

        }
    }

    private String buildQueryString(HashMap<String, String> map) {
        // An empty map adds nothing, so the logged URL has no "?".
        if (map == null || map.size() == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder("?");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }

        // Drops the trailing "&"; e.g. {a=1, b=2} gives "?a=1&b=2", in HashMap iteration order.
        String result = sb.substring(0, sb.length() - 1);

        return result;

    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!enabled) return chain.proceed(chain.request());
        Request request = chain.request();

        Logger2.logInfo("UiInterceptor", "---request---" + ",thread:" + Thread.currentThread());

        //请求参数打印
        String method = request.method();
        // Only POST and GET get a request log; responses to other methods are still logged.
        switch (method) {
            case "POST": {
                logRequest(request);
            }
            break;
            case "GET": {
                String log = "---request---\r\nmethod:GET" + "\r\nurl:" + request.url().toString();
                Logger2.logInfo("UiInterceptor", log);
            }
            break;
            default:
        }

        //返回参数打印
        Response proceed = chain.proceed(request);
        try {
            ResponseBody responseBody = proceed.body();
            MediaType contentType = responseBody.contentType();
            // Only top-level text types are logged, e.g. text/plain; application/json responses
            // are returned untouched.
            if (!"text".equals(contentType.type())) return proceed;
            // string() reads the whole body and closes it, so the response must be rebuilt below
            // before returning.
            String respText = responseBody.string();

            String log = "---response---\r\nurl:" + request.url() + "\r\nresponse:" + respText;
            Logger2.logInfo("UiInterceptor", log);

            // The copy reuses the same content type and text, so later handlers see an unread
            // body.
            ResponseBody newBody = ResponseBody.create(contentType, respText);
            return proceed.newBuilder().body(newBody).build();
        } catch (IOException e) {
            Logger2.logError("UiInterceptor", "---response---\r\nurl:" + request.url() + "\r\nerrpr:" + e.getMessage() + ",thread:" + Thread.currentThread());
            // I/O errors while reading the body are rethrown to the caller.
            throw e;
        } catch (Exception e) {
            // Any other failure, such as a missing content type, is only logged.
            e.printStackTrace();
            Logger2.logError("UiInterceptor", "---response---\r\nurl:" + request.url() + "\r\nerrpr:" + e.getMessage() + ",thread:" + Thread.currentThread());
        }

        // On other failures the original response is returned.
        return proceed;
    }
}
