package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.template.IRouteGroup;
import belvivo.sdk.router.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route root for the official-car module, registering only the business group.
 */
public class Router$$Root$$business implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("business", Router$$Group$$business.class);
  }
}
