/*
 * Fills the caller's map with two group names, "care" and "careCar", each bound to its IRouteGroup
 * class object rather than an instance.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.template.IRouteGroup;
import belvivo.sdk.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$care implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("care", Router$$Group$$care.class);
    routes.put("careCar", Router$$Group$$careCar.class);
  }
}
