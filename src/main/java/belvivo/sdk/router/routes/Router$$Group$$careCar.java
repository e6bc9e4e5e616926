/*
 * Registers two routes in the "carecar" group: guides_dispatch resolves to the
 * CareDispatchFragment fragment and main resolves to the CareMainActivity screen, and neither has
 * a parameter map.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.care.product.dispatch.CareDispatchFragment;
import cn.belvivo.care.product.main.CareMainActivity;

import java.util.Map;

public class Router$$Group$$careCar implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/careCar/guides_dispatch", RouteMeta.build(RouteType.FRAGMENT, CareDispatchFragment.class, "/carecar/guides_dispatch", "carecar", null, -1, -2147483648));
    // The stored path and group are the lowercase forms of the "careCar" key prefix.
    atlas.put("/careCar/main", RouteMeta.build(RouteType.ACTIVITY, CareMainActivity.class, "/carecar/main", "carecar", null, -1, -2147483648));
  }
}
