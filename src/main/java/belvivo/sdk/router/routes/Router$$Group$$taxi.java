/*
 * Puts the taxi group's two fragment routes into the atlas with priority -1 and Integer.MIN_VALUE;
 * only the detail route declares extras.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.taxi.module.main.TaxiMainFragment;
import cn.belvivo.taxi.module.traveldetail.TravelDetailFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers the "taxi" group: the taxi tab's fragment and the taxi order's detail fragment.
 */
public class Router$$Group$$taxi implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Both extras use code 8 here, while /rent/car/location declares orderStatus with code 3, so
    // the same extra name differs between routes.
    atlas.put("/taxi/frg_detail", RouteMeta.build(RouteType.FRAGMENT, TravelDetailFragment.class, "/taxi/frg_detail", "taxi", new HashMap<String, Integer>() {{put("orderNo", 8); put("orderStatus", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/taxi/main", RouteMeta.build(RouteType.FRAGMENT, TaxiMainFragment.class, "/taxi/main", "taxi", null, -1, Integer.MIN_VALUE));
  }
}
