/*
 * Registers two routes in the "ccd" group: "/ccd/home" resolves to the VDPushService provider
 * rather than a screen, and "/ccd/nationalCodeVC" resolves to the CountryListActivity screen;
 * neither declares parameters.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.valet.pages.country.CountryListActivity;
import cn.belvivo.valet.service.VDPushService;

import java.util.Map;

public class Router$$Group$$ccd implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/ccd/home", RouteMeta.build(RouteType.PROVIDER, VDPushService.class, "/ccd/home", "ccd", null, -1, -2147483648));
    atlas.put("/ccd/nationalCodeVC", RouteMeta.build(RouteType.ACTIVITY, CountryListActivity.class, "/ccd/nationalcodevc", "ccd", null, -1, -2147483648));
  }
}
