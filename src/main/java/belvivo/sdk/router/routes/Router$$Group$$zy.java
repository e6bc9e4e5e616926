/*
 * Fills the map given to loadInto with the eighteen routes of the "zy" group: one activity
 * (ZyPayActivity), two fragments and fifteen provider entries. Each entry is built by
 * RouteMeta.build with the class to load, a lowercased copy of its key as the stored path, the
 * group name "zy" and no parameter map. Every key is distinct, so all eighteen entries survive the
 * call. Map.put overwrites any entry already present under one of these keys.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.zy.product.main.ZyTripDetailFragment;
import cn.belvivo.zy.product.pay.ZyPayActivity;
import cn.belvivo.zy.product.service.ZyServiceFragment;
import cn.belvivo.zy.provider.QueryOrderJumpService;
import cn.belvivo.zy.provider.QueryOrderService;
import cn.belvivo.zy.provider.dynamic.OptionalRouteCancelService;
import cn.belvivo.zy.provider.dynamic.OptionalRouteSelectService;
import cn.belvivo.zy.provider.dynamic.ServiceCarControlPop;
import cn.belvivo.zy.provider.dynamic.ServiceLocationZoomService;
import cn.belvivo.zy.provider.dynamic.ServiceOpenImService;
import cn.belvivo.zy.provider.dynamic.ServiceOrderGoBackService;
import cn.belvivo.zy.provider.dynamic.ServicePopCarCertificateService;
import cn.belvivo.zy.provider.dynamic.ServiceReloadMsgBarService;
import cn.belvivo.zy.provider.dynamic.ServiceReloadOrderService;
import cn.belvivo.zy.provider.dynamic.ServiceSendImService;
import cn.belvivo.zy.provider.dynamic.ServiceShowCollectDriverPopTipsService;
import cn.belvivo.zy.provider.dynamic.ServiceUseWaitLongerService;
import cn.belvivo.zy.provider.dynamic.ZyCashbackRefreshService;

import java.util.Map;

public class Router$$Group$$zy implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keys keep their camel case but the stored path is lowercased: "/zy/cashbackRefresh" becomes
    // "/zy/cashbackrefresh". The two strings therefore differ whenever a key contains capitals.
    atlas.put("/zy/cashbackRefresh", RouteMeta.build(RouteType.PROVIDER, ZyCashbackRefreshService.class, "/zy/cashbackrefresh", "zy", null, -1, Integer.MIN_VALUE));
    atlas.put("/zy/detail", RouteMeta.build(RouteType.FRAGMENT, ZyTripDetailFragment.class, "/zy/detail", "zy", null, -1, Integer.MIN_VALUE));
    // This is the only key here with three segments. Both of its lower segments are lowercased,
    // giving "/zy/injourney/carcontrolpop", while the group stays "zy".
    atlas.put("/zy/inJourney/carControlPop", RouteMeta.build(RouteType.PROVIDER, ServiceCarControlPop.class, "/zy/injourney/carcontrolpop", "zy", null, -1, Integer.MIN_VALUE));
    atlas.put("/zy/optionalRouteCancel", RouteMeta.build(RouteType.PROVIDER, OptionalRouteCancelService.class, "/zy/optionalroutecancel", "zy", null, -1, Integer.MIN_VALUE));
    atlas.put("/zy/optionalRouteSelect", RouteMeta.build(RouteType.PROVIDER, OptionalRouteSelectService.class, "/zy/optionalrouteselect", "zy", null, -1, Integer.MIN_VALUE));
    atlas.put("/zy/orderInfoOpenIm", RouteMeta.build(RouteType.PROVIDER, ServiceOpenImService.class, "/zy/orderinfoopenim", "zy", null, -1, Integer.MIN_VALUE));
    atlas.put("/zy/orderInfoSendIm", RouteMeta.build(RouteType.PROVIDER, ServiceSendImService.class, "/zy/orderinfosendim", "zy", null, -1, Integer.MIN_VALUE));
    // This is the only activity route in this group, and it points at ZyPayActivity.
    atlas.put("/zy/pay", RouteMeta.build(RouteType.ACTIVITY, ZyPayActivity.class, "/zy/pay", "zy", null, -1, Integer.MIN_VALUE));
    atlas.put("/zy/queryOrder", RouteMeta.build(RouteType.PROVIDER, QueryOrderService.class, "/zy/queryorder", "zy", null, -1, Integer.MIN_VALUE));
    // QueryOrderJumpService is imported from the zy provider package. A class with the same simple
    // name is registered by the zytaxi group, so the import alone decides which class this route
    // loads.
    atlas.put("/zy/queryOrderJump", RouteMeta.build(RouteType.PROVIDER, QueryOrderJumpService.class, "/zy/queryorderjump", "zy", null, -1, Integer.MIN_VALUE));
    atlas.put("/zy/serviceGoBack", RouteMeta.build(RouteType.PROVIDER, ServiceOrderGoBackService.class, "/zy/servicegoback", "zy", null, -1, Integer.MIN_VALUE));
    atlas.put("/zy/serviceLocation", RouteMeta.build(RouteType.PROVIDER, ServiceLocationZoomService.class, "/zy/servicelocation", "zy", null, -1, Integer.MIN_VALUE));
    // This is one of the two fragment entries; its key "/zy/servicePage" is stored with the path
    // "/zy/servicepage".
    atlas.put("/zy/servicePage", RouteMeta.build(RouteType.FRAGMENT, ZyServiceFragment.class, "/zy/servicepage", "zy", null, -1, Integer.MIN_VALUE));
    atlas.put("/zy/servicePopCarCertificate", RouteMeta.build(RouteType.PROVIDER, ServicePopCarCertificateService.class, "/zy/servicepopcarcertificate", "zy", null, -1, Integer.MIN_VALUE));
    atlas.put("/zy/serviceReloadMsgBar", RouteMeta.build(RouteType.PROVIDER, ServiceReloadMsgBarService.class, "/zy/servicereloadmsgbar", "zy", null, -1, Integer.MIN_VALUE));
    atlas.put("/zy/serviceReloadOrder", RouteMeta.build(RouteType.PROVIDER, ServiceReloadOrderService.class, "/zy/servicereloadorder", "zy", null, -1, Integer.MIN_VALUE));
    atlas.put("/zy/showCollectDriverPop", RouteMeta.build(RouteType.PROVIDER, ServiceShowCollectDriverPopTipsService.class, "/zy/showcollectdriverpop", "zy", null, -1, Integer.MIN_VALUE));
    atlas.put("/zy/useWaitLonger", RouteMeta.build(RouteType.PROVIDER, ServiceUseWaitLongerService.class, "/zy/usewaitlonger", "zy", null, -1, Integer.MIN_VALUE));
  }
}
