/*
 * Registers two routes: an ACTIVITY route to LostItemConfirmActivity that carries four named
 * parameters, and a PROVIDER route to LostItemContactDriverService that has none.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.customer.product.lost.LostItemConfirmActivity;
import cn.belvivo.customer.provider.dynamic.LostItemContactDriverService;

import java.util.Map;

public class Router$$Group$$articleLose implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The camel-case key "/articleLose/confirm" is stored against the path "/articlelose/confirm"
    // and group "articlelose", so key and path differ only by case.
    atlas.put("/articleLose/confirm", RouteMeta.build(RouteType.ACTIVITY, LostItemConfirmActivity.class, "/articlelose/confirm", "articlelose", new java.util.HashMap<String, Integer>(){{put("biz", 3); put("orderNo", 8); put("driverPhone", 8); put("driverNo", 8); }}, -1, -2147483648));
    atlas.put("/articleLose/contactdriver", RouteMeta.build(RouteType.PROVIDER, LostItemContactDriverService.class, "/articlelose/contactdriver", "articlelose", null, -1, -2147483648));
  }
}
