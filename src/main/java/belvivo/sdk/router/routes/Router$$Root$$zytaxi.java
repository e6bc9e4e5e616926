/*
 * Binds "zytaxi" to its IRouteGroup class in the caller's map; the provider group with the same
 * suffix adds nothing.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.template.IRouteGroup;
import belvivo.sdk.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$zytaxi implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("zytaxi", Router$$Group$$zytaxi.class);
  }
}
