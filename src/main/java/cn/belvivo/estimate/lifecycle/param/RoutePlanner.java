/*
 * Contract for sending a RouteRequest and reporting the estimate.
 */
package cn.belvivo.estimate.lifecycle.param;

import cn.belvivo.estimate.callback.EstimateCallback;

public interface RoutePlanner {
    void planRoute(RouteRequest request, EstimateCallback lifeCycle);
}
