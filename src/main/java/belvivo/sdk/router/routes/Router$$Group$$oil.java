/*
 * Registers the two parameterless routes of the "oil" group into the caller's atlas:
 * OilMainActivity as an activity at "/oil/main" and OilJumpService as a provider at
 * "/oil/service/jump".
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.oil.charg.module.OilMainActivity;
import cn.belvivo.oil.charg.service.OilJumpService;

import java.util.Map;

public class Router$$Group$$oil implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/oil/main", RouteMeta.build(RouteType.ACTIVITY, OilMainActivity.class, "/oil/main", "oil", null, -1, Integer.MIN_VALUE));
    atlas.put("/oil/service/jump", RouteMeta.build(RouteType.PROVIDER, OilJumpService.class, "/oil/service/jump", "oil", null, -1, Integer.MIN_VALUE));
  }
}
