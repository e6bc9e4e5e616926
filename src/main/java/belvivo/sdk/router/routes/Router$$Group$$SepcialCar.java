/*
 * Adds one ACTIVITY route, keyed "/SepcialCar/finishDetailVC", that points at OverActivity with a
 * two-entry parameter map.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.customer.product.over.OverActivity;

import java.util.Map;

public class Router$$Group$$SepcialCar implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each route builds its own parameter map, so the code orderNo gets here (4) is separate from
    // the code other groups give the same name.
    atlas.put("/SepcialCar/finishDetailVC", RouteMeta.build(RouteType.ACTIVITY, OverActivity.class, "/sepcialcar/finishdetailvc", "sepcialcar", new java.util.HashMap<String, Integer>(){{put("orderType", 3); put("orderNo", 4); }}, -1, -2147483648));
  }
}
