/*
 * Adds two entries to the route map, "multHappyCar" and "zy", each pointing at its own IRouteGroup
 * class.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.template.IRouteGroup;
import belvivo.sdk.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$zy implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("multHappyCar", Router$$Group$$multHappyCar.class);
    routes.put("zy", Router$$Group$$zy.class);
  }
}
