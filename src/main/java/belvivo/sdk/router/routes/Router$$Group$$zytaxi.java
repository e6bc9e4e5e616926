/*
 * Registers four routes for the "zytaxi" group into the map given to loadInto: two fragments, one
 * activity and one provider.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.zytaxi.product.main.TaxiTripDetailFragment;
import cn.belvivo.zytaxi.product.pay.TaxiPayActivity;
import cn.belvivo.zytaxi.product.service.TaxiServiceFragment;
import cn.belvivo.zytaxi.provider.QueryOrderJumpService;

import java.util.Map;

public class Router$$Group$$zytaxi implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/zytaxi/detail", RouteMeta.build(RouteType.FRAGMENT, TaxiTripDetailFragment.class, "/zytaxi/detail", "zytaxi", null, -1, Integer.MIN_VALUE));
    atlas.put("/zytaxi/pay", RouteMeta.build(RouteType.ACTIVITY, TaxiPayActivity.class, "/zytaxi/pay", "zytaxi", null, -1, Integer.MIN_VALUE));
    // The key "/zytaxi/queryOrderJump" is lowercased to "/zytaxi/queryorderjump" for the stored
    // path. The class comes from the zytaxi provider package, not the zy one.
    atlas.put("/zytaxi/queryOrderJump", RouteMeta.build(RouteType.PROVIDER, QueryOrderJumpService.class, "/zytaxi/queryorderjump", "zytaxi", null, -1, Integer.MIN_VALUE));
    // This key already has no capitals, so the key and the stored path are identical.
    atlas.put("/zytaxi/service_page", RouteMeta.build(RouteType.FRAGMENT, TaxiServiceFragment.class, "/zytaxi/service_page", "zytaxi", null, -1, Integer.MIN_VALUE));
  }
}
