/*
 * Registers the "trip" group into the caller's map: three FRAGMENT routes for OrderDetailFragment,
 * TripNannyListFragment and TripFragment, and one PROVIDER route for JourneryListRefreshService.
 * None of them declares extras.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.trip.module.TripFragment;
import cn.belvivo.trip.module.detail.OrderDetailFragment;
import cn.belvivo.trip.module.nanny.TripNannyListFragment;
import cn.belvivo.trip.service.JourneryListRefreshService;

import java.util.Map;

public class Router$$Group$$trip implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // "/trip/detail" and "/trip/trip" are already lowercase, so key and stored path match.
    // "/trip/journeryListRefresh" and "/trip/nannyList" differ from their stored paths only in
    // case.
    atlas.put("/trip/detail", RouteMeta.build(RouteType.FRAGMENT, OrderDetailFragment.class, "/trip/detail", "trip", null, -1, Integer.MIN_VALUE));
    atlas.put("/trip/journeryListRefresh", RouteMeta.build(RouteType.PROVIDER, JourneryListRefreshService.class, "/trip/journerylistrefresh", "trip", null, -1, Integer.MIN_VALUE));
    atlas.put("/trip/nannyList", RouteMeta.build(RouteType.FRAGMENT, TripNannyListFragment.class, "/trip/nannylist", "trip", null, -1, Integer.MIN_VALUE));
    atlas.put("/trip/trip", RouteMeta.build(RouteType.FRAGMENT, TripFragment.class, "/trip/trip", "trip", null, -1, Integer.MIN_VALUE));
  }
}
