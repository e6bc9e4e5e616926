/*
 * Starts a drive route calculation on an AMapNavi instance and returns its boolean result. It
 * prefers the multi-start call while the order state holds pending start points, and mutates that
 * state, so state must not be null.
 */
package com.amap.sctx.config.route;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviPoi;
import com.amap.sctx.config.order.DriverOrderState;

import java.util.List;

public final class RouteCalculator {

    public static boolean calculateRoute(AMapNavi navi, DriverOrderState state, NaviPoi start, NaviPoi end, List<NaviPoi> points, int strategy) {
        // Pending multiple start points are used once, then cleared
        if (state.multiStartPoints != null && !state.multiStartPoints.isEmpty()) {
            // On this path the single start argument is ignored; only the pending list,
            // destination, waypoints and strategy are passed.
            boolean result = navi.calculateDriveRouteWithMultiStart(state.multiStartPoints, end, points, strategy);
            state.multiStartPoints = null;
            return result;
        }
        // Reached when the pending list is null or empty, including right after a multi-start call
        // has cleared it.
        return navi.calculateDriveRoute(start, end, points, strategy);
    }
}
