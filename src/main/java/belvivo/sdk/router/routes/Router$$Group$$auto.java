/*
 * Fills the caller's atlas with seventeen routes of the "auto" group: seven PROVIDER services,
 * nine ACTIVITY screens and one FRAGMENT. Each call to loadInto builds a new RouteMeta for every
 * entry. For routes that take arguments it also builds a new anonymous HashMap of parameter names
 * to integer codes. Keys are camel-case, and each stored path is the same string in lowercase.
 * Every entry passes the same two trailing arguments, -1 and -2147483648, and the method only
 * writes to the atlas; it never reads or clears it.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.autodrive.entrance.main.MainFragment;
import cn.belvivo.autodrive.entrance.xiaoma.ADXHomeActivity;
import cn.belvivo.autodrive.module.address.map.SearchMapActivity;
import cn.belvivo.autodrive.module.confirm.AdConfirmFragmentActivity;
import cn.belvivo.autodrive.module.confirm.AutoChooseCarService;
import cn.belvivo.autodrive.module.dispatch.DispatchActivity;
import cn.belvivo.autodrive.module.order.OrderDetailActivity;
import cn.belvivo.autodrive.module.order.cancel.CancelReasonActivity;
import cn.belvivo.autodrive.module.order.service.AutoCallPhoneService;
import cn.belvivo.autodrive.module.order.service.AutoCancelOrderService;
import cn.belvivo.autodrive.module.order.service.AutoContactCustomerService;
import cn.belvivo.autodrive.module.qr.AdQrScanActivity;
import cn.belvivo.autodrive.module.share.AutoShareActivity;
import cn.belvivo.autodrive.service.cancel.DriverCancelOrderService;
import cn.belvivo.autodrive.service.detail.ActionOrderDetailService;
import cn.belvivo.autodrive.service.detail.OpenOrderDetailService;

import java.util.Map;

public class Router$$Group$$auto implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // All seven PROVIDER entries here pass null as the parameter map, as do the three
    // argument-free ACTIVITY routes (main, scan, share) and the one FRAGMENT route.
    atlas.put("/auto/autoCarSelect", RouteMeta.build(RouteType.PROVIDER, AutoChooseCarService.class, "/auto/autocarselect", "auto", null, -1, -2147483648));
    atlas.put("/auto/cancelOrder", RouteMeta.build(RouteType.PROVIDER, AutoCancelOrderService.class, "/auto/cancelorder", "auto", null, -1, -2147483648));
    // Unlike the neighbouring cancelOrder and cancelTheCar keys, which resolve to services, this
    // key resolves to a screen and declares two parameters, orderNo and driverNo.
    atlas.put("/auto/cancelReason", RouteMeta.build(RouteType.ACTIVITY, CancelReasonActivity.class, "/auto/cancelreason", "auto", new java.util.HashMap<String, Integer>(){{put("orderNo", 8); put("driverNo", 8); }}, -1, -2147483648));
    atlas.put("/auto/cancelTheCar", RouteMeta.build(RouteType.PROVIDER, DriverCancelOrderService.class, "/auto/cancelthecar", "auto", null, -1, -2147483648));
    // The confirm and dispatch screens each declare a single parameter with code 9, named
    // mCallParams and dispatchParams.
    atlas.put("/auto/confirm", RouteMeta.build(RouteType.ACTIVITY, AdConfirmFragmentActivity.class, "/auto/confirm", "auto", new java.util.HashMap<String, Integer>(){{put("mCallParams", 9); }}, -1, -2147483648));
    atlas.put("/auto/contactCustomerService", RouteMeta.build(RouteType.PROVIDER, AutoContactCustomerService.class, "/auto/contactcustomerservice", "auto", null, -1, -2147483648));
    atlas.put("/auto/contactDriver", RouteMeta.build(RouteType.PROVIDER, AutoCallPhoneService.class, "/auto/contactdriver", "auto", null, -1, -2147483648));
    atlas.put("/auto/detail", RouteMeta.build(RouteType.PROVIDER, OpenOrderDetailService.class, "/auto/detail", "auto", null, -1, -2147483648));
    atlas.put("/auto/dispatch", RouteMeta.build(RouteType.ACTIVITY, DispatchActivity.class, "/auto/dispatch", "auto", new java.util.HashMap<String, Integer>(){{put("dispatchParams", 9); }}, -1, -2147483648));
    atlas.put("/auto/main", RouteMeta.build(RouteType.ACTIVITY, ADXHomeActivity.class, "/auto/main", "auto", null, -1, -2147483648));
    // This is the only FRAGMENT route in the group; its key extends "/auto/main" but resolves to a
    // different class from that activity route.
    atlas.put("/auto/mainFragment", RouteMeta.build(RouteType.FRAGMENT, MainFragment.class, "/auto/mainfragment", "auto", null, -1, -2147483648));
    // This is the largest parameter map in the group, with five names, and isStart is the only one
    // with code 0.
    atlas.put("/auto/mapSearch", RouteMeta.build(RouteType.ACTIVITY, SearchMapActivity.class, "/auto/mapsearch", "auto", new java.util.HashMap<String, Integer>(){{put("addressInfo", 9); put("cityName", 8); put("station", 9); put("isStart", 0); put("nearStation", 9); }}, -1, -2147483648));
    atlas.put("/auto/orderAction", RouteMeta.build(RouteType.PROVIDER, ActionOrderDetailService.class, "/auto/orderaction", "auto", null, -1, -2147483648));
    atlas.put("/auto/orderDetail", RouteMeta.build(RouteType.ACTIVITY, OrderDetailActivity.class, "/auto/orderdetail", "auto", new java.util.HashMap<String, Integer>(){{put("mOrderNo", 8); }}, -1, -2147483648));
    // This OrderDetailActivity has the same simple name as the imported one used on the previous
    // line, so it has to be written fully qualified; both routes declare the same single
    // parameter, mOrderNo.
    atlas.put("/auto/orderDetailSchumacher", RouteMeta.build(RouteType.ACTIVITY, cn.belvivo.autodrive.entrance.schumacher.order.OrderDetailActivity.class, "/auto/orderdetailschumacher", "auto", new java.util.HashMap<String, Integer>(){{put("mOrderNo", 8); }}, -1, -2147483648));
    atlas.put("/auto/scan", RouteMeta.build(RouteType.ACTIVITY, AdQrScanActivity.class, "/auto/scan", "auto", null, -1, -2147483648));
    atlas.put("/auto/share", RouteMeta.build(RouteType.ACTIVITY, AutoShareActivity.class, "/auto/share", "auto", null, -1, -2147483648));
  }
}
