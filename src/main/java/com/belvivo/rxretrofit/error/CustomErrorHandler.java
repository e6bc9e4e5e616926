/*
 * Contract for handling server error entities and throwables in place of the default conversion.
 */
package com.belvivo.rxretrofit.error;

import com.belvivo.rxretrofit.BaseEntity;

public interface CustomErrorHandler {
    ErrorInfo2 handleEntity(BaseEntity entity);
    ErrorInfo2 handleThrowable(Throwable throwable);
}
