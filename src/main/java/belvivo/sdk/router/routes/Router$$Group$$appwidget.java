/*
 * Registers two PROVIDER routes in the "appwidget" group, one for CheckWidgetInstallService and
 * one for SetAppWidgetService; neither declares parameters.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.appwidget.service.CheckWidgetInstallService;
import cn.belvivo.appwidget.service.SetAppWidgetService;

import java.util.Map;

public class Router$$Group$$appwidget implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Map.put replaces any entry already under the same key, so running loadInto again on the same
    // atlas overwrites these entries instead of adding copies.
    atlas.put("/appwidget/checkinstall", RouteMeta.build(RouteType.PROVIDER, CheckWidgetInstallService.class, "/appwidget/checkinstall", "appwidget", null, -1, -2147483648));
    atlas.put("/appwidget/setdialog", RouteMeta.build(RouteType.PROVIDER, SetAppWidgetService.class, "/appwidget/setdialog", "appwidget", null, -1, -2147483648));
  }
}
