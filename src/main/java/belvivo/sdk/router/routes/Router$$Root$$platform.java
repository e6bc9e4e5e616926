package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.template.IRouteGroup;
import belvivo.sdk.router.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route root for the platform module, registering the main and plat4 groups.
 */
public class Router$$Root$$platform implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("main", Router$$Group$$main.class);
    routes.put("plat4", Router$$Group$$plat4.class);
  }
}
