/*
 * Puts two fragment routes and one provider route into the atlas under group "luxury", each with
 * no extras, priority -1 and -2147483648 (Integer.MIN_VALUE).
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.luxury.product.dispatch.LuxuryDispatchFragment;
import cn.belvivo.luxury.product.main.LuxuryMainFragment;
import cn.belvivo.luxury.product.provider.H5CallPageService;

import java.util.Map;

/**
 * Registers the "luxury" route group: the luxury tab's fragment, the dispatch page and the H5
 * call-page service.
 */
public class Router$$Group$$luxury implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/luxury/dispatch", RouteMeta.build(RouteType.FRAGMENT, LuxuryDispatchFragment.class, "/luxury/dispatch", "luxury", null, -1, -2147483648));
    // The key keeps camel case, /luxury/h5CallPage, while the path stored in the meta is all lower
    // case, so the two strings are not equal.
    atlas.put("/luxury/h5CallPage", RouteMeta.build(RouteType.PROVIDER, H5CallPageService.class, "/luxury/h5callpage", "luxury", null, -1, -2147483648));
    atlas.put("/luxury/main", RouteMeta.build(RouteType.FRAGMENT, LuxuryMainFragment.class, "/luxury/main", "luxury", null, -1, -2147483648));
  }
}
