/*
 * Registers one provider route in the intercity group; its map key and stored path are the same
 * string.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.intercity.service.detail.OpenOrderDetailService;

import java.util.Map;

/**
 * Registers the "intercity" group: the service that opens an intercity order's detail.
 */
public class Router$$Group$$intercity implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // As a PROVIDER, the class is handed out as a service rather than opened as a page; it
    // declares no extras.
    atlas.put("/intercity/detail", RouteMeta.build(RouteType.PROVIDER, OpenOrderDetailService.class, "/intercity/detail", "intercity", null, -1, Integer.MIN_VALUE));
  }
}
