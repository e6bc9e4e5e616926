/*
 * Adds the customer group's eight routes to the map passed to loadInto: six FRAGMENT entries whose
 * classes are dispatch fragments and two PROVIDER services. None of them declares a parameter map,
 * and each entry uses group "customer" with the same trailing -1 and Integer.MIN_VALUE.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.customer.dispatch.CustomerDispatchFragment;
import cn.belvivo.customer.dispatch.reassign.ReassignDispatchFragment;
import cn.belvivo.customer.product.dispatch.CustomerDispatchOrderFragment;
import cn.belvivo.customer.product.dispatch.predict.PredictDispatchOrderFragment;
import cn.belvivo.customer.product.dispatch.rent.RentDispatchOrderFragment;
import cn.belvivo.customer.product.lost.dispatch.LostItemDispatchOrderFragment;
import cn.belvivo.customer.provider.GoHomeService;
import cn.belvivo.customer.provider.QueryOrderJumpService;

import java.util.Map;

/**
 * Keys in this group mix underscores with camel case. Lower-casing leaves guides_dispatch
 * unchanged but turns goHome into gohome, so key and path differ only for the camel-case routes.
 */
public class Router$$Group$$customer implements IRouteGroup {
  /**
   * Load routes to input
   *
   * @param atlas input
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key and path are identical here because the string has no capitals; the same holds for
    // the three underscore routes below.
    atlas.put("/customer/dispatch", RouteMeta.build(RouteType.FRAGMENT, CustomerDispatchFragment.class, "/customer/dispatch", "customer", null, -1, Integer.MIN_VALUE));
    atlas.put("/customer/goHome", RouteMeta.build(RouteType.PROVIDER, GoHomeService.class, "/customer/gohome", "customer", null, -1, Integer.MIN_VALUE));
    atlas.put("/customer/guides_dispatch", RouteMeta.build(RouteType.FRAGMENT, CustomerDispatchOrderFragment.class, "/customer/guides_dispatch", "customer", null, -1, Integer.MIN_VALUE));
    atlas.put("/customer/lost_item_dispatch", RouteMeta.build(RouteType.FRAGMENT, LostItemDispatchOrderFragment.class, "/customer/lost_item_dispatch", "customer", null, -1, Integer.MIN_VALUE));
    // predict_dispatch, reassign_dispatch and lost_item_dispatch each lead to a fragment class
    // from a different package. With a null parameter map, none of them declares any extras.
    atlas.put("/customer/predict_dispatch", RouteMeta.build(RouteType.FRAGMENT, PredictDispatchOrderFragment.class, "/customer/predict_dispatch", "customer", null, -1, Integer.MIN_VALUE));
    atlas.put("/customer/queryOrderJump", RouteMeta.build(RouteType.PROVIDER, QueryOrderJumpService.class, "/customer/queryorderjump", "customer", null, -1, Integer.MIN_VALUE));
    atlas.put("/customer/reassign_dispatch", RouteMeta.build(RouteType.FRAGMENT, ReassignDispatchFragment.class, "/customer/reassign_dispatch", "customer", null, -1, Integer.MIN_VALUE));
    // rentDispatch uses camel case where its neighbours use underscores, so its path is lowered to
    // "/customer/rentdispatch" while its key keeps the capital D.
    atlas.put("/customer/rentDispatch", RouteMeta.build(RouteType.FRAGMENT, RentDispatchOrderFragment.class, "/customer/rentdispatch", "customer", null, -1, Integer.MIN_VALUE));
  }
}
