/*
 * Common contract for route planners: each implementation reports paths through the RouteCallback
 * rather than returning them from planRoute.
 */
package belvivo.sdk.strategy.planner2;

import android.content.Context;

import belvivo.sdk.strategy.base.route.CaocaoPoiLatLng;

import java.util.List;

public interface RoutePlanner {
    void planRoute(Context context, CaocaoPoiLatLng start, CaocaoPoiLatLng end, List<CaocaoPoiLatLng> waypoints, int strategy, boolean avoidFerry, RouteCallback callback);
}
