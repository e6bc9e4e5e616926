package rp;

import belvivo.sdk.endrp.data.RpEndInfo;

/**
 * Answers a RouteDataListener's request: the recommended spots of the rule, or null for none.
 */
public interface RouteDataCallback {
    void onResult(RpEndInfo info);
}
