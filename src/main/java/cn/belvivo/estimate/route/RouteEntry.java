/*
 * Static entry points that build a fresh planner from RouteFactory on each call. planEstimate
 * requests a price estimate and planDriveRoute plans driving routes; results arrive only through
 * the given callback.
 */
package cn.belvivo.estimate.route;

import cn.belvivo.customer.confirm.common.route.RouteParams;
import cn.belvivo.estimate.callback.EstimateCallback;
import cn.belvivo.estimate.callback.RouteCallback;
import cn.belvivo.estimate.lifecycle.param.RouteRequest;

public class RouteEntry {

    public static void planEstimate(RouteRequest request, EstimateCallback lifeCycle) {
        new RouteFactory()
                .createRoutePlanner()
                .planRoute(request, lifeCycle);
    }

    public static void planDriveRoute(RouteParams params, RouteCallback callback) {
        new RouteFactory()
                .createRouteApi()
                .planARoute(params, callback);
    }

}
