/*
 * Source-only int annotation that limits an annotated order state to four constants, numbered 1 to
 * 4: pickup, wait, driving and over.
 */
package belvivo.sdk.sctx;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({
        SctxOrderState.STATE_PICKUP,
        SctxOrderState.STATE_WAIT,
        SctxOrderState.STATE_DRIVING,
        SctxOrderState.STATE_OVER,
})
public @interface SctxOrderState {
    int STATE_PICKUP = 1;
    int STATE_WAIT = 2;
    int STATE_DRIVING = 3;
    int STATE_OVER = 4;
}
