/*
 * Declares the single entry point for asynchronous route planning, whose result is reported to a
 * RouteCallback.
 */
package cn.belvivo.customer.confirm.common.route;

import cn.belvivo.estimate.callback.RouteCallback;

public interface RouteApi {
  /**
   * 算路
   * @param listener
   */
  void planARoute(RouteParams routeParams, RouteCallback listener);
}
