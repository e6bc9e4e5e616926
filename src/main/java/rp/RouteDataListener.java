package rp;

import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * Asked by RouteHost for the spots the recommendation rule the place hit names (the rule id of
 * the drop-off answer's fence, empty when none was hit).
 */
public interface RouteDataListener {
    void onRequest(CaocaoLatLng point, String ruleId, RouteDataCallback callback);
}
