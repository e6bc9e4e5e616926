package com.belvivo.rxretrofit.security.core;

import okhttp3.Request;
import okhttp3.Response;

public interface InterceptListener {

    void onRequestError(Request request, int i, Exception e); //request error type：3 getKey错误， 4 调用加密接口错误

    void onResponseError(Response response, int i, Exception e); //response error type：1 解密结果为非json对象，2 响应结果为重试码
}
