/*
 * Picks the implementations behind RouteEntry, creating a new EstimateRoutePlanner or
 * DriveRoutePlanner on each call.
 */
package cn.belvivo.estimate.route;

import cn.belvivo.customer.confirm.common.route.RouteApi;
import cn.belvivo.estimate.lifecycle.param.RoutePlanner;

public class RouteFactory {

    public RoutePlanner createRoutePlanner() {
        return new EstimateRoutePlanner();
    }

    public RouteApi createRouteApi() {
        return new DriveRoutePlanner();
    }

}
