/*
 * Registers the single route of this group, pointing "/multHappyCar/finsh" at ZyOverActivity with
 * the parameters orderType and orderNo.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.zy.product.over.ZyOverActivity;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$multHappyCar implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps mixed case, but the path and group strings passed to build are lower-cased:
    // "/multhappycar/finsh" and "multhappycar".
    atlas.put("/multHappyCar/finsh", RouteMeta.build(RouteType.ACTIVITY, ZyOverActivity.class, "/multhappycar/finsh", "multhappycar", new HashMap<String, Integer>() {{put("orderType", 3); put("orderNo", 4); }}, -1, Integer.MIN_VALUE));
  }
}
