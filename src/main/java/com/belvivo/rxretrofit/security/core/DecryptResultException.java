/*
 * A checked exception that carries only a message, with no cause attached.
 */
package com.belvivo.rxretrofit.security.core;

/**
 * 响应解密结果不是合法JSON，或响应为重试码，通过InterceptListener上报
 */
public class DecryptResultException extends Exception {
    public DecryptResultException(String message) {
        super(message);
    }
}
