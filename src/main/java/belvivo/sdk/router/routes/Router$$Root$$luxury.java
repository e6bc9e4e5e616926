package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.template.IRouteGroup;
import belvivo.sdk.router.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route root for the luxury module, registering only the luxury group.
 */
public class Router$$Root$$luxury implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("luxury", Router$$Group$$luxury.class);
  }
}
