/*
 * Parsing hook; a null result falls back to the built-in conversion.
 */
package com.belvivo.rxretrofit.error;

import com.belvivo.rxretrofit.BaseEntity;

public interface ErrorParser {
    ErrorInfo2 parseEntity(BaseEntity entity);
    ErrorInfo2 parseThrowable(Throwable throwable);
}
