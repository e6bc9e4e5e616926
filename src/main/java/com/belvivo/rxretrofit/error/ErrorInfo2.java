/*
 * Mutable holder pairing an error code with its display message.
 */
package com.belvivo.rxretrofit.error;

public class ErrorInfo2 {
    public int code;
    public String message;

    public ErrorInfo2(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
