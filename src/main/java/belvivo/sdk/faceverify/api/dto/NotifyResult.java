/*
 * Holds the boolean outcome returned by the face result notification call; @Keep stops code
 * shrinking from removing or renaming it.
 */
package belvivo.sdk.faceverify.api.dto;

import androidx.annotation.Keep;

@Keep

public class NotifyResult {

     boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
