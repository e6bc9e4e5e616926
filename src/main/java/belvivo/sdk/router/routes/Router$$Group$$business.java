/*
 * Puts the business group's two fragment routes into the atlas map the router passes in, each with
 * no extras (null), priority -1 and Integer.MIN_VALUE as the last argument.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.business.main.BusinessMainFragment;
import cn.belvivo.business.module.side.SideBarFragment;

import java.util.Map;

/**
 * Registers the "business" group: the official-car tab's fragment and an order's side bar.
 */
public class Router$$Group$$business implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key and the stored path are the same string here, so the route's key and its path
    // match exactly.
    atlas.put("/business/main", RouteMeta.build(RouteType.FRAGMENT, BusinessMainFragment.class, "/business/main", "business", null, -1, Integer.MIN_VALUE));
    atlas.put("/business/frg_detail", RouteMeta.build(RouteType.FRAGMENT, SideBarFragment.class, "/business/frg_detail", "business", null, -1, Integer.MIN_VALUE));
  }
}
