/*
 * Adds one PROVIDER route, "/banner/packet", that resolves to OpenRedPackageService with no
 * parameter map; its key and stored path are the same string.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.customer.provider.OpenRedPackageService;

import java.util.Map;

public class Router$$Group$$banner implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/banner/packet", RouteMeta.build(RouteType.PROVIDER, OpenRedPackageService.class, "/banner/packet", "banner", null, -1, -2147483648));
  }
}
