/*
 * Registers one parameterless route, "/online_service/open", sending it to
 * CustomerServiceIMActivity as an activity in group "online_service".
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import com.belvivo.im.imui.ui.CustomerServiceIMActivity;

import java.util.Map;

public class Router$$Group$$online_service implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group string keeps its underscore and matches the first path segment exactly.
    atlas.put("/online_service/open", RouteMeta.build(RouteType.ACTIVITY, CustomerServiceIMActivity.class, "/online_service/open", "online_service", null, -1, Integer.MIN_VALUE));
  }
}
