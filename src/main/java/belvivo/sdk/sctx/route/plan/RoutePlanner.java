/*
 * Prioritised planner that draws a route to a destination and clears it.
 */
package belvivo.sdk.sctx.route.plan;

import belvivo.sdk.map.base.model.CaocaoLatLng;

public interface RoutePlanner extends PriorityProvider {
    void planRoute(CaocaoLatLng destination);

    void clearRoute();
}
