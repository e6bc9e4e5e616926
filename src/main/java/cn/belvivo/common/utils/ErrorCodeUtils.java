package cn.belvivo.common.utils;

/**
 * Tells failures of the system (no network, timeout, TLS, parse errors: the negative codes of
 * ExceptionHandler2, and HTTP 5xx) apart from errors the business service answered with.
 */
public class ErrorCodeUtils {

    public static boolean isSystemError(int code) {
        return code < 0 || (code >= 500 && code < 600);
    }
}
