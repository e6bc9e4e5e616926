/*
 * Registers two PROVIDER routes in group "dynamicview": alertView resolves to DDDialogService and
 * alertViewController to DDPageService.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.dynamic.page.DDDialogService;
import belvivo.sdk.dynamic.page.DDPageService;
import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import java.util.Map;

public class Router$$Group$$dynamicView implements IRouteGroup {
  /**
   * Load routes to input
   *
   * @param atlas input
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The controller key begins with the alertView string, yet the two are separate map keys with
    // separate classes.
    atlas.put("/dynamicView/alertView", RouteMeta.build(RouteType.PROVIDER, DDDialogService.class, "/dynamicview/alertview", "dynamicview", null, -1, Integer.MIN_VALUE));
    atlas.put("/dynamicView/alertViewController", RouteMeta.build(RouteType.PROVIDER, DDPageService.class, "/dynamicview/alertviewcontroller", "dynamicview", null, -1, Integer.MIN_VALUE));
  }
}
