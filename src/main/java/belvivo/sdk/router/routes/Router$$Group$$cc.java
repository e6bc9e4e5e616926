/*
 * Adds a single ACTIVITY route, "/cc/setting/development", for DevelopmentActivity; the key has
 * three segments, but the stored group is only "cc", and no parameters are declared.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.menu.module.setting.development.DevelopmentActivity;

import java.util.Map;

public class Router$$Group$$cc implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/cc/setting/development", RouteMeta.build(RouteType.ACTIVITY, DevelopmentActivity.class, "/cc/setting/development", "cc", null, -1, -2147483648));
  }
}
