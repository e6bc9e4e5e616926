/*
 * A checked exception built from a message alone, without a cause.
 */
package com.belvivo.rxretrofit.security.core;

/**
 * 加密接口未返回有效结果，通过InterceptListener上报
 */
public class GetCapEncryptException extends Exception {
    public GetCapEncryptException(String message) {
        super(message);
    }
}
