/*
 * Adds one FRAGMENT route, "/care/main", for CareMainFragment with no parameters; the separate
 * careCar group maps its own main key to an activity instead.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.care.product.main.CareMainFragment;

import java.util.Map;

public class Router$$Group$$care implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/care/main", RouteMeta.build(RouteType.FRAGMENT, CareMainFragment.class, "/care/main", "care", null, -1, -2147483648));
  }
}
