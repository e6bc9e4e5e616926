/*
 * Declares a callback that receives a caught exception; implementations are always handed a
 * non-null exception.
 */
package belvivo.sdk.fragmentation.helper;

import androidx.annotation.NonNull;

public interface ExceptionHandler {
    void onException(@NonNull Exception e);
}
