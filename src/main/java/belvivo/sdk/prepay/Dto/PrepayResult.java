/*
 * Result of one prepay screen round trip: an outcome code, the PrepayConfig read back from the
 * result Intent, and a bind-free flag.
 */
package belvivo.sdk.prepay.Dto;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PrepayResult {

    private int result;
    private PrepayConfig config;
    /**
     * Defaults to false; only PrepayManagerV2.parseResult sets it, for its bind-free result code.
     */
    private boolean isBindFree;

    public static final int PREPAY_SUCCESS = 30;
    public static final int PREPAY_CANCEL = 31;

    public void setResult(int result) {
        this.result = result;
    }

    @Result
    public int getResult() {
        return result;
    }

    public void setConfig(PrepayConfig config) {
        this.config = config;
    }

    public PrepayConfig getConfig() {
        return config;
    }

    public boolean isBindFree() {
        return isBindFree;
    }

    public void setBindFree(boolean bindFree) {
        isBindFree = bindFree;
    }

    /**
     * SOURCE retention means this IntDef exists only for lint checks on getResult; setResult still
     * takes any int at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {PREPAY_SUCCESS, PREPAY_CANCEL})
    public @interface Result {

    }
}
