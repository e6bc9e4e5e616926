/*
 * Registers the "valet_driver" group: FRAGMENT routes to HomeFragment and
 * OrderDetailProxyFragment, and ACTIVITY routes to ValetHomeActivity, VDOrderOverActivity and
 * OrderRateActivity. The group name keeps its underscore. The lowercased stored paths match the
 * keys except for "/valet_driver/overJourney".
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.valet.home.HomeFragment;
import cn.belvivo.valet.home.ValetHomeActivity;
import cn.belvivo.valet.pages.order.detail.OrderDetailProxyFragment;
import cn.belvivo.valet.pages.order.over.base.base.VDOrderOverActivity;
import cn.belvivo.valet.pages.order.rate.OrderRateActivity;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$valet_driver implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/valet_driver/homefragment", RouteMeta.build(RouteType.FRAGMENT, HomeFragment.class, "/valet_driver/homefragment", "valet_driver", null, -1, Integer.MIN_VALUE));
    // "orderNo" is declared here with code 8, whereas the VDOrderOverActivity route below declares
    // it with code 4 alongside "orderType" with code 3. Each route builds its own map, so changing
    // the extra for one activity leaves the other unchanged.
    atlas.put("/valet_driver/main", RouteMeta.build(RouteType.ACTIVITY, ValetHomeActivity.class, "/valet_driver/main", "valet_driver", new HashMap<String, Integer>() {{put("orderNo", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/valet_driver/order_detail", RouteMeta.build(RouteType.FRAGMENT, OrderDetailProxyFragment.class, "/valet_driver/order_detail", "valet_driver", null, -1, Integer.MIN_VALUE));
    atlas.put("/valet_driver/overJourney", RouteMeta.build(RouteType.ACTIVITY, VDOrderOverActivity.class, "/valet_driver/overjourney", "valet_driver", new HashMap<String, Integer>() {{put("orderType", 3); put("orderNo", 4); }}, -1, Integer.MIN_VALUE));
    atlas.put("/valet_driver/rate", RouteMeta.build(RouteType.ACTIVITY, OrderRateActivity.class, "/valet_driver/rate", "valet_driver", null, -1, Integer.MIN_VALUE));
  }
}
