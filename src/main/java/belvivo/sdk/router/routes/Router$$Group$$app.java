/*
 * Adds a single PROVIDER route for CCCXDegradeServiceImpl with no parameters; the key is already
 * all lowercase, so it is identical to the stored path.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.common.route.CCCXDegradeServiceImpl;

import java.util.Map;

public class Router$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/app/cccx/degrade", RouteMeta.build(RouteType.PROVIDER, CCCXDegradeServiceImpl.class, "/app/cccx/degrade", "app", null, -1, -2147483648));
  }
}
