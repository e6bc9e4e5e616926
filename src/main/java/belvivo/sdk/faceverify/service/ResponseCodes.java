/*
 * Reports a response as retryable only when its code equals one of three fixed values; every other
 * code yields false.
 */
package belvivo.sdk.faceverify.service;

import com.belvivo.rxretrofit.BaseEntity;

public class ResponseCodes {

    public static boolean isRetryableError(BaseEntity response) {
        int code = response.code;
        return code == 201
                || code == 414
                || code == 40002;
    }
}
