/*
 * Adds one route to the atlas: the path "/travel/main" maps to a fragment-type RouteMeta for
 * TravelHomeFragment in group "travel".
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.travel.home.TravelHomeFragment;

import java.util.Map;

/**
 * Registers the "travel" group: the independent-travel tab's fragment.
 */
public class Router$$Group$$travel implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/travel/main", RouteMeta.build(RouteType.FRAGMENT, TravelHomeFragment.class, "/travel/main", "travel", null, -1, Integer.MIN_VALUE));
  }
}
