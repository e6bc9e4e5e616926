/*
 * Puts one entry into the supplied map: the key "commonTravel" pointing at the matching
 * IRouteGroup subclass, stored as a Class object.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.template.IRouteGroup;
import belvivo.sdk.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$common_travel implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("commonTravel", Router$$Group$$commonTravel.class);
  }
}
