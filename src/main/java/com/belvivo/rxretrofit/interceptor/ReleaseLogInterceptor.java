/*
 * Times each request through the rest of the chain and logs, through Logger2, the method, path and
 * status, or the IOException message; failures are rethrown unchanged.
 */
package com.belvivo.rxretrofit.interceptor;

import belvivo.sdk.log.Logger2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 线上环境的HTTP日志：只记录请求地址、状态码与耗时，不读取请求与响应内容
 */
public class ReleaseLogInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        try {
            Response response = chain.proceed(request);
            // encodedPath leaves out the host and query string, so query parameters never reach
            // the log.
            Logger2.logInfo("ReleaseLogInterceptor", request.method() + " " + request.url().encodedPath()
                    + " code:" + response.code() + " cost:" + (System.currentTimeMillis() - start) + "ms");
            return response;
        } catch (IOException e) {
            Logger2.logError("ReleaseLogInterceptor", request.method() + " " + request.url().encodedPath()
                    + " error:" + e.getMessage() + " cost:" + (System.currentTimeMillis() - start) + "ms");
            // Rethrowing keeps the failure visible to the caller after it is logged.
            throw e;
        }
    }
}
