/*
 * Registers the four PROVIDER routes of the "specialCar" group into the caller's map, none of them
 * with extras. Keys use mixed-case paths such as "/specialCar/useCarNow", which reaches
 * UpdateDemandNoService, while each RouteMeta stores the lowercased path.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.customer.product.dispatch.service.RefreshVipPrivilgeService;
import cn.belvivo.customer.product.dispatch.service.UpdateDemandNoService;
import cn.belvivo.customer.provider.dynamic.LostItemSelectService;
import cn.belvivo.customer.provider.dynamic.ReloadMemeberDispatchService;

import java.util.Map;

public class Router$$Group$$specialCar implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group argument is "specialcar" in lowercase while the key prefix is "/specialCar/", so
    // the stored group name and the key prefix differ in case for every entry here.
    atlas.put("/specialCar/refreshVipPrivilge", RouteMeta.build(RouteType.PROVIDER, RefreshVipPrivilgeService.class, "/specialcar/refreshvipprivilge", "specialcar", null, -1, Integer.MIN_VALUE));
    atlas.put("/specialCar/reloadMemeberDispatch", RouteMeta.build(RouteType.PROVIDER, ReloadMemeberDispatchService.class, "/specialcar/reloadmemeberdispatch", "specialcar", null, -1, Integer.MIN_VALUE));
    atlas.put("/specialCar/selectLostItem", RouteMeta.build(RouteType.PROVIDER, LostItemSelectService.class, "/specialcar/selectlostitem", "specialcar", null, -1, Integer.MIN_VALUE));
    atlas.put("/specialCar/useCarNow", RouteMeta.build(RouteType.PROVIDER, UpdateDemandNoService.class, "/specialcar/usecarnow", "specialcar", null, -1, Integer.MIN_VALUE));
  }
}
