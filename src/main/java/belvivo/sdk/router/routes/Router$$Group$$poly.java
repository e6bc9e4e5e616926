package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.poly.product.mian.PolyMainFragment;

import java.util.Map;

/**
 * Registers the "poly" route group: the aggregated-call tab's fragment (the confirm and dispatch
 * pages are not in the build yet).
 */
public class Router$$Group$$poly implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/poly/main", RouteMeta.build(RouteType.FRAGMENT, PolyMainFragment.class, "/poly/main", "poly", null, -1, -2147483648));
  }
}
