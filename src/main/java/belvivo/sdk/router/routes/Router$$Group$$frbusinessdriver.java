/*
 * Adds one fragment route whose path has three segments, "/frbusinessdriver/audit/status". The
 * group argument is only the first segment, "frbusinessdriver".
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.rideshare.verify.home.DriverAuditStatusFragment;

import java.util.Map;

public class Router$$Group$$frbusinessdriver implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/frbusinessdriver/audit/status", RouteMeta.build(RouteType.FRAGMENT, DriverAuditStatusFragment.class, "/frbusinessdriver/audit/status", "frbusinessdriver", null, -1, -2147483648));
  }
}
