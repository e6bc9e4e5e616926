/*
 * Registers two routes in the "ccrobotauto" group: an ACTIVITY route to ADSHomeActivity under
 * main, and a PROVIDER route to RefreshOrderDetailService under reloadCarControl.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.autodrive.entrance.schumacher.ADSHomeActivity;
import cn.belvivo.autodrive.service.detail.RefreshOrderDetailService;

import java.util.Map;

public class Router$$Group$$ccRobotAuto implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/ccRobotAuto/main", RouteMeta.build(RouteType.ACTIVITY, ADSHomeActivity.class, "/ccrobotauto/main", "ccrobotauto", null, -1, -2147483648));
    // Neither entry declares parameters, so both pass null where routes in other groups pass a
    // name-to-code map.
    atlas.put("/ccRobotAuto/reloadCarControl", RouteMeta.build(RouteType.PROVIDER, RefreshOrderDetailService.class, "/ccrobotauto/reloadcarcontrol", "ccrobotauto", null, -1, -2147483648));
  }
}
