/*
 * Registers the fifteen routes of the "menu" group by putting one RouteMeta per path into the
 * atlas map the caller passes to loadInto. There are ten activities, three providers and two
 * fragments. Each entry pairs a route type with the class that serves it, the path, the group name
 * and an optional parameter map, followed by two trailing ints that are the same for every entry
 * here. Nothing is kept between calls, so each call builds fresh RouteMeta objects and parameter
 * maps.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.menu.module.charge.ChargeFragment;
import cn.belvivo.menu.module.feedback.FeedbackActivity;
import cn.belvivo.menu.module.freesecret.FreeSecretActivity;
import cn.belvivo.menu.module.main.MenuFragment;
import cn.belvivo.menu.module.orderDetail.OrderDetailActivity;
import cn.belvivo.menu.module.personal.PersonActivity;
import cn.belvivo.menu.module.setting.SettingActivity;
import cn.belvivo.menu.module.setting.addressSetting.AddressSettingActivity;
import cn.belvivo.menu.module.setting.icon.AppIconActivity;
import cn.belvivo.menu.module.setting.permission.PermissionActivity;
import cn.belvivo.menu.module.trip.MyTripActivity;
import cn.belvivo.menu.module.trip.NannyListActivity;
import cn.belvivo.menu.service.ChangeRechargeCardService;
import cn.belvivo.menu.service.ChargePageService;
import cn.belvivo.menu.service.VipCardFreshService;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$menu implements IRouteGroup {
  /**
   * Writes into the caller's map rather than returning one, so several groups can fill a single
   * atlas. Map.put replaces any entry already stored under the same key, and because the fifteen
   * keys here are distinct, the order of the puts does not change the result.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Routes without parameters pass null as the parameter map, as this one does.
    atlas.put("/menu/app_icon", RouteMeta.build(RouteType.ACTIVITY, AppIconActivity.class, "/menu/app_icon", "menu", null, -1, Integer.MIN_VALUE));
    // A PROVIDER entry; /menu/freshVipCard and /menu/mind_select below use the same route type.
    atlas.put("/menu/charge", RouteMeta.build(RouteType.PROVIDER, ChargePageService.class, "/menu/charge", "menu", null, -1, Integer.MIN_VALUE));
    // One of the two FRAGMENT entries, alongside /menu/main.
    atlas.put("/menu/chargefrag", RouteMeta.build(RouteType.FRAGMENT, ChargeFragment.class, "/menu/chargefrag", "menu", null, -1, Integer.MIN_VALUE));
    // The parameter map is an anonymous HashMap subclass whose instance initializer puts four
    // parameter names, each paired with an integer code passed to RouteMeta.build unchanged.
    // orderNo carries a different code from the other three.
    atlas.put("/menu/detail", RouteMeta.build(RouteType.ACTIVITY, OrderDetailActivity.class, "/menu/detail", "menu", new HashMap<String, Integer>() {{put("orderNo", 8); put("orderBiz", 3); put("orderLabel", 3); put("orderStatus", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/menu/feedback", RouteMeta.build(RouteType.ACTIVITY, FeedbackActivity.class, "/menu/feedback", "menu", new HashMap<String, Integer>() {{put("IMA_PATH", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/menu/freesecret", RouteMeta.build(RouteType.ACTIVITY, FreeSecretActivity.class, "/menu/freesecret", "menu", null, -1, Integer.MIN_VALUE));
    // The key keeps the camel case "/menu/freshVipCard", but the path stored in RouteMeta is all
    // lower case, "/menu/freshvipcard", so renaming the route means editing both strings.
    // nannyList, permissionList and setCommonAddress below are split the same way.
    atlas.put("/menu/freshVipCard", RouteMeta.build(RouteType.PROVIDER, VipCardFreshService.class, "/menu/freshvipcard", "menu", null, -1, Integer.MIN_VALUE));
    atlas.put("/menu/main", RouteMeta.build(RouteType.FRAGMENT, MenuFragment.class, "/menu/main", "menu", null, -1, Integer.MIN_VALUE));
    atlas.put("/menu/mind_select", RouteMeta.build(RouteType.PROVIDER, ChangeRechargeCardService.class, "/menu/mind_select", "menu", null, -1, Integer.MIN_VALUE));
    // Declares a single parameter, groupNo.
    atlas.put("/menu/nannyList", RouteMeta.build(RouteType.ACTIVITY, NannyListActivity.class, "/menu/nannylist", "menu", new HashMap<String, Integer>() {{put("groupNo", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/menu/permissionList", RouteMeta.build(RouteType.ACTIVITY, PermissionActivity.class, "/menu/permissionlist", "menu", null, -1, Integer.MIN_VALUE));
    atlas.put("/menu/personal", RouteMeta.build(RouteType.ACTIVITY, PersonActivity.class, "/menu/personal", "menu", null, -1, Integer.MIN_VALUE));
    // Declares a single parameter, flag, with the same code as groupNo above.
    atlas.put("/menu/setCommonAddress", RouteMeta.build(RouteType.ACTIVITY, AddressSettingActivity.class, "/menu/setcommonaddress", "menu", new HashMap<String, Integer>() {{put("flag", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/menu/setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/menu/setting", "menu", null, -1, Integer.MIN_VALUE));
    atlas.put("/menu/trip", RouteMeta.build(RouteType.ACTIVITY, MyTripActivity.class, "/menu/trip", "menu", null, -1, Integer.MIN_VALUE));
  }
}
