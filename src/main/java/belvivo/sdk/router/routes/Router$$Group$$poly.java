package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.poly.product.confirm.PolyConfirmFragment;
import cn.belvivo.poly.product.dispatch.PolyDispatchFragment;
import cn.belvivo.poly.product.mian.PolyMainFragment;
import cn.belvivo.poly.provider.H5CallPageService;

import java.util.Map;

/**
 * Registers the "poly" route group: the aggregated-call tab's fragment, the confirm and the
 * dispatch wait, and the H5 page's way back to the confirm (/poly/h5CallPage).
 */
public class Router$$Group$$poly implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/poly/main", RouteMeta.build(RouteType.FRAGMENT, PolyMainFragment.class, "/poly/main", "poly", null, -1, -2147483648));
    atlas.put("/poly/confirm", RouteMeta.build(RouteType.FRAGMENT, PolyConfirmFragment.class, "/poly/confirm", "poly", null, -1, -2147483648));
    atlas.put("/poly/dispatch", RouteMeta.build(RouteType.FRAGMENT, PolyDispatchFragment.class, "/poly/dispatch", "poly", null, -1, -2147483648));
    atlas.put("/poly/h5CallPage", RouteMeta.build(RouteType.PROVIDER, H5CallPageService.class, "/poly/h5callpage", "poly", null, -1, -2147483648));
  }
}
