/*
 * Adds two keys, "im" and "online_service", to the route map; neither key repeats the "library"
 * suffix of this class's name.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.template.IRouteGroup;
import belvivo.sdk.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$library implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("im", Router$$Group$$im.class);
    routes.put("online_service", Router$$Group$$online_service.class);
  }
}
