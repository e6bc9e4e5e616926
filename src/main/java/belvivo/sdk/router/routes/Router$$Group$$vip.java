/*
 * Registers five routes under the "vip" group by putting one RouteMeta per path into the map
 * passed to loadInto: three activities and two fragments.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.customer.cancel.ConfirmCancelActivity;
import cn.belvivo.customer.mian.MainFragment;
import cn.belvivo.customer.product.pay.PayActivity;
import cn.belvivo.vip.main.TripDetailFragment;
import cn.belvivo.vip.main.VipServiceActivity;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$vip implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps the camel-case path, but the path stored in the RouteMeta is lowercased,
    // so "/vip/cancelOrder" is recorded as "/vip/cancelorder". This is the only entry here with a
    // parameter map, and its six keys all map to the value 8.
    atlas.put("/vip/cancelOrder", RouteMeta.build(RouteType.ACTIVITY, ConfirmCancelActivity.class, "/vip/cancelorder", "vip", new HashMap<String, Integer>() {{put("orderType", 8); put("groupType", 8); put("orderNo", 8); put("isGroup", 8); put("groupNo", 8); put("driverNo", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/vip/confirm", RouteMeta.build(RouteType.ACTIVITY, VipServiceActivity.class, "/vip/confirm", "vip", null, -1, Integer.MIN_VALUE));
    atlas.put("/vip/frg_detail", RouteMeta.build(RouteType.FRAGMENT, TripDetailFragment.class, "/vip/frg_detail", "vip", null, -1, Integer.MIN_VALUE));
    atlas.put("/vip/main", RouteMeta.build(RouteType.FRAGMENT, MainFragment.class, "/vip/main", "vip", null, -1, Integer.MIN_VALUE));
    atlas.put("/vip/pay", RouteMeta.build(RouteType.ACTIVITY, PayActivity.class, "/vip/pay", "vip", null, -1, Integer.MIN_VALUE));
  }
}
