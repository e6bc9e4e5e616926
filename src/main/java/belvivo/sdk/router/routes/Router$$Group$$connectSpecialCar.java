/*
 * Registers one route, "/connectSpecialCar/notiManager", into the caller's map as a PROVIDER
 * backed by NoticeManagerService in group "connectspecialcar", with no parameter map.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.customer.provider.NoticeManagerService;

import java.util.Map;

public class Router$$Group$$connectSpecialCar implements IRouteGroup {
  /**
   * Load routes to input
   *
   * @param atlas input
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key and path differ only in letter case.
    atlas.put("/connectSpecialCar/notiManager", RouteMeta.build(RouteType.PROVIDER, NoticeManagerService.class, "/connectspecialcar/notimanager", "connectspecialcar", null, -1, Integer.MIN_VALUE));
  }
}
