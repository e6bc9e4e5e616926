/*
 * Registers six routes of the "external" group into a map the caller supplies, keyed by route
 * path: two fragments, two activities and two providers. Each entry is a RouteMeta that pairs the
 * target class with its path and group. The method only writes into the map it receives, so the
 * caller owns that map and chooses when this group is loaded.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.external.main.ExternalTripDetailFragment;
import cn.belvivo.external.module.over.ExternalOverJourneyActivity;
import cn.belvivo.external.module.rate.ExternalRateActivity;
import cn.belvivo.external.module.service.ExternalServiceFragment;
import cn.belvivo.external.provider.H5CallPageService;
import cn.belvivo.external.provider.QueryOrderJumpService;

import java.util.Map;

public class Router$$Group$$external implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/external/detail", RouteMeta.build(RouteType.FRAGMENT, ExternalTripDetailFragment.class, "/external/detail", "external", null, -1, -2147483648));
    // Four of these keys keep mixed case while the path given to RouteMeta is lowercased, for
    // example "/external/h5CallPage" against "/external/h5callpage". A lookup by key must match
    // the key's exact case, because String keys compare with equals.
    atlas.put("/external/h5CallPage", RouteMeta.build(RouteType.PROVIDER, H5CallPageService.class, "/external/h5callpage", "external", null, -1, -2147483648));
    atlas.put("/external/overJourney", RouteMeta.build(RouteType.ACTIVITY, ExternalOverJourneyActivity.class, "/external/overjourney", "external", null, -1, -2147483648));
    atlas.put("/external/queryOrderJump", RouteMeta.build(RouteType.PROVIDER, QueryOrderJumpService.class, "/external/queryorderjump", "external", null, -1, -2147483648));
    atlas.put("/external/rate", RouteMeta.build(RouteType.ACTIVITY, ExternalRateActivity.class, "/external/rate", "external", null, -1, -2147483648));
    atlas.put("/external/servicePage", RouteMeta.build(RouteType.FRAGMENT, ExternalServiceFragment.class, "/external/servicepage", "external", null, -1, -2147483648));
  }
}
