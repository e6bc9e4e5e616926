package cn.belvivo.common.utils;

/**
 * Tells failures of the system (no network, timeout, TLS, parse errors: the negative codes of
 * ExceptionHandler2, and HTTP 5xx) apart from errors the business service answered with.
 */
public class ErrorCodeUtils {

    /**
     * Failures of the device's own connection (no network: -1002, timeout: -1006, the codes
     * ExceptionHandler2 gives them), which the detector doesn't count, as SocketErrorFilter does
     * for the long connection.
     */
    public static boolean isIgnoredCode(int code) {
        return code == -1002 || code == -1006;
    }

    public static boolean isSystemError(int code) {
        return code < 0 || (code >= 500 && code < 600);
    }
}
