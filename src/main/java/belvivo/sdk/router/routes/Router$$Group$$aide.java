package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.aide.AideMapFragment;
import cn.belvivo.aide.pages.main.AideHomeFragment;

import java.util.Map;

/**
 * Registers the "aide" group: the errands tab's fragment, the errand home, and an errand's own page.
 */
public class Router$$Group$$aide implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/aide/main", RouteMeta.build(RouteType.FRAGMENT, AideHomeFragment.class, "/aide/main", "aide", null, -1, Integer.MIN_VALUE));
    atlas.put("/aide/frg_detail", RouteMeta.build(RouteType.FRAGMENT, AideMapFragment.class, "/aide/frg_detail", "aide", null, -1, Integer.MIN_VALUE));
  }
}
