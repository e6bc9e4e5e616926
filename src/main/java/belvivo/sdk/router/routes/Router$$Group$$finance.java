/*
 * Adds one finance-group activity route to the supplied map with null parameters and the same
 * trailing -1 and Integer.MIN_VALUE that every entry in these groups passes.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.finance.home.FinanceHomeActivity;

import java.util.Map;

public class Router$$Group$$finance implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/finance/main", RouteMeta.build(RouteType.ACTIVITY, FinanceHomeActivity.class, "/finance/main", "finance", null, -1, -2147483648));
  }
}
