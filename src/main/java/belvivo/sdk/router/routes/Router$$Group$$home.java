/*
 * Adds the home group's single provider route. The key "/home/getWelfareView" keeps mixed case,
 * while the path given to RouteMeta is "/home/getwelfareview".
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.customer.provider.GetWelfareViewService;

import java.util.Map;

public class Router$$Group$$home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/home/getWelfareView", RouteMeta.build(RouteType.PROVIDER, GetWelfareViewService.class, "/home/getwelfareview", "home", null, -1, -2147483648));
  }
}
