/*
 * A checked exception holding just a message; no cause is stored.
 */
package com.belvivo.rxretrofit.security.core;

/**
 * 渠道key获取失败，通过InterceptListener上报
 */
public class GetNativeKeyException extends Exception {
    public GetNativeKeyException(String message) {
        super(message);
    }
}
