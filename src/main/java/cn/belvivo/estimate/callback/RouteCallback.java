/*
 * Receives the route results for all requested groups, or a failure.
 */
package cn.belvivo.estimate.callback;

import cn.belvivo.customer.confirm.common.route.RouteResult;

import java.util.List;

public interface RouteCallback {

    void onRoutesPlanned(List<RouteResult> routeResults);

    void onFail();

}
